/*
 * Drives MainActivity under Robolectric. Each test builds an activity with open, picks spinner
 * items by their text with choose, then clicks a button. It checks the started activity, the
 * latest toast, the shared preferences or the UserCustom.ini written to emulated external storage.
 * Written files are decoded with Github and compared with SetterToFile output or with hand-written
 * lines, so these tests fix the file layout that MyFile.write produces. Marking a game package as
 * installed through the shadow package manager decides whether a click is accepted for the chosen
 * version.
 */
package eu.raldalix.hdtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every item whose text equals label gets selected, and an unknown label leaves the selection
     * unchanged without failing. Idling the main looper afterwards lets the posted selection
     * listener run before the caller asserts.
     */
    private static void choose(MainActivity activity, int id, String label) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(label)) spinner.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only checks that each spinner has some items, not what they are.
     */
    @Test
    public void opensWithSpinnersFilledAndAsksForStorage() {
        MainActivity activity = open(null);
        int[] ids = {R.id.versionSpinner, R.id.resolutionSpinner, R.id.styleSpinner, R.id.graphicsSpinner,
                R.id.shadowSpinner, R.id.AASpinner, R.id.fpsSpinner};
        for (int id : ids) {
            assertTrue(((Spinner) activity.findViewById(id)).getCount() > 0);
        }
        assertEquals("0.7", ((Spinner) activity.findViewById(R.id.versionSpinner)).getSelectedItem());
        // Both storage permissions go in one request, as a second request would be dropped.
        assertArrayEquals(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void choicesEnableAndDisableSpinners() {
        MainActivity activity = open(null);
        // "So Smooth" turns off style, shadow and AA, but resolution stays usable.
        choose(activity, R.id.graphicsSpinner, "So Smooth");
        assertFalse(activity.findViewById(R.id.styleSpinner).isEnabled());
        assertFalse(activity.findViewById(R.id.shadowSpinner).isEnabled());
        assertFalse(activity.findViewById(R.id.AASpinner).isEnabled());
        assertTrue(activity.findViewById(R.id.resolutionSpinner).isEnabled());

        // The lite label disables all five quality spinners and leaves only fps usable.
        choose(activity, R.id.versionSpinner, "0.5 (Lite)");
        int[] ids = {R.id.resolutionSpinner, R.id.styleSpinner, R.id.graphicsSpinner, R.id.shadowSpinner, R.id.AASpinner};
        for (int id : ids) {
            assertFalse(activity.findViewById(id).isEnabled());
        }
        assertTrue(activity.findViewById(R.id.fpsSpinner).isEnabled());
    }

    @Test
    public void playStartsTheChosenGameOnlyWhenInstalled() {
        MainActivity activity = open(null);
        // Start intents queued during setup are cleared, so the assertion that follows sees only
        // what the click started.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.playButton).performClick();
        // With no package installed, the click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo game = new PackageInfo();
        game.packageName = "com.tencent.ig";
        // An installed package alone is not enough; the launcher activity and its MAIN/LAUNCHER
        // filter are registered so a launcher lookup on the package resolves to this component.
        shadowOf(activity.getPackageManager()).installPackage(game);
        ComponentName launcher = new ComponentName("com.tencent.ig", "com.tencent.ig.Launcher");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        activity.findViewById(R.id.playButton).performClick();
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    /**
     * The same path MyFile.path builds, repeated so tests can read or block the file directly.
     */
    private static File gameFile(String pack) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + pack
                + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini");
    }

    /**
     * setup() runs create, start and resume first, so a package installed here is seen only by
     * later clicks, not during startup.
     */
    private static MainActivity open(String installed) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (installed != null) {
            PackageInfo game = new PackageInfo();
            game.packageName = installed;
            shadowOf(activity.getPackageManager()).installPackage(game);
        }
        return activity;
    }

    // the file's lines after its section line, decoded
    private static String decoded(File file) throws Exception {
        String text = new String(Files.readAllBytes(file.toPath()));
        // The section line must come first; everything after the first newline is decoded as one
        // block.
        assertTrue(text.startsWith("[UserCustom DeviceProfile]\n"));
        return new Github(text.substring(text.indexOf('\n') + 1)).decrypt();
    }

    private static String selected(MainActivity activity, int id) {
        return ((Spinner) activity.findViewById(id)).getSelectedItem().toString();
    }

    @Test
    public void modifyWritesTheChoicesForTheFullVersion() throws Exception {
        // The full package is installed, so the default version 0.7 is accepted.
        MainActivity activity = open("com.tencent.ig");
        choose(activity, R.id.graphicsSpinner, "HD");
        choose(activity, R.id.resolutionSpinner, "1920x1080");
        choose(activity, R.id.styleSpinner, "Realistic");
        choose(activity, R.id.shadowSpinner, "Disable");
        choose(activity, R.id.AASpinner, "Enable");
        activity.findViewById(R.id.button).performClick();

        // The expected text comes from the same SetterToFile call with the chosen labels, so this
        // checks the labels and their order passed by the activity, not the individual lines.
        SetterToFile expected = new SetterToFile("");
        expected.setSetter("1920x1080", "Realistic", "HD", "Disable", "Enable");
        String text = decoded(gameFile("com.tencent.ig"));
        assertEquals(expected.getText(), text);
    }

    @Test
    public void modifyRewritesTheLiteFpsLines() throws Exception {
        File file = gameFile("com.tencent.iglite");
        file.getParentFile().mkdirs();
        // Four fps lines at old values plus two other lines that must come through unchanged.
        String old = "r.PUBGDeviceFPSLow=20\nr.PUBGDeviceFPSMid=25\nr.PUBGDeviceFPSHigh=30\n"
                + "r.PUBGDeviceFPSHDR=30\nr.UserQualitySetting=0\nr.ShadowQuality=0\n";
        // Stored encoded after the section line, the layout write produces.
        Files.write(file.toPath(), ("[UserCustom DeviceProfile]\n" + new Github(old).encrypt()).getBytes());

        MainActivity activity = open("com.tencent.iglite");
        choose(activity, R.id.versionSpinner, "0.5 (Lite)");
        choose(activity, R.id.fpsSpinner, "60");
        activity.findViewById(R.id.button).performClick();

        // Each fps line becomes 60, while the other two lines keep their values and order.
        assertEquals("r.PUBGDeviceFPSLow=60\nr.PUBGDeviceFPSMid=60\nr.PUBGDeviceFPSHigh=60\n"
                + "r.PUBGDeviceFPSHDR=60\nr.UserQualitySetting=0\nr.ShadowQuality=0\n", decoded(file));
    }

    @Test
    public void wrongVersionWritesNoFile() {
        // Only the lite package is installed while the version stays at 0.7, so the click is
        // refused.
        MainActivity activity = open("com.tencent.iglite");
        activity.findViewById(R.id.button).performClick();
        assertEquals("Wrong game version", ShadowToast.getTextOfLatestToast());
        assertFalse(gameFile("com.tencent.ig").exists());
    }

    @Test
    public void failedWriteIsShown() throws Exception {
        // A plain file named like the package folder makes mkdirs in MyFile.write fail, so
        // FileWriter throws and the failure toast shows.
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
        data.mkdirs();
        new File(data, "com.tencent.ig").createNewFile();
        MainActivity activity = open("com.tencent.ig");
        activity.findViewById(R.id.button).performClick();
        assertEquals("Can't write the file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choicesAreSavedPerVersionAndShownAgain() {
        MainActivity activity = open(null);
        choose(activity, R.id.graphicsSpinner, "HDR");
        choose(activity, R.id.resolutionSpinner, "2560x1440");
        choose(activity, R.id.styleSpinner, "Soft");
        activity.findViewById(R.id.button).performClick();
        choose(activity, R.id.versionSpinner, "0.5 (Lite)");
        choose(activity, R.id.fpsSpinner, "40");
        activity.findViewById(R.id.button).performClick();
        // The choices are stored as strings under keys that include the version: "5" for HDR in
        // graphics and "3" for 40 fps.
        SharedPreferences settings = activity.getSharedPreferences("UserInfo", 0);
        assertEquals("5", settings.getString("graphics-(0.7)", ""));
        assertEquals("3", settings.getString("fps-(0.5)lite", ""));

        // A second activity reads the same preferences: the last-used version comes back selected,
        // and switching to 0.7 restores that version's own saved choices.
        MainActivity again = open(null);
        assertEquals("0.5 (Lite)", selected(again, R.id.versionSpinner));
        assertEquals("40", selected(again, R.id.fpsSpinner));
        choose(again, R.id.versionSpinner, "0.7");
        assertEquals("HDR", selected(again, R.id.graphicsSpinner));
        assertEquals("2560x1440", selected(again, R.id.resolutionSpinner));
        assertEquals("Soft", selected(again, R.id.styleSpinner));
    }
}
