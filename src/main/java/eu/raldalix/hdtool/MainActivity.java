/*
 * Screen where the user picks a version and graphics options in seven spinners, then writes them
 * into a settings file or launches the app that matches the chosen version. Chosen spinner
 * positions are saved in the "UserInfo" preferences under keys that depend on the version, and are
 * restored both on creation and whenever the version spinner fires. checkButtons enables or
 * disables option spinners from the version and graphics choices. makeFile later reads the enabled
 * state to decide which values it writes. The modify button writes the file only when the package
 * for the chosen version is installed, and may show an interstitial ad first. It saves the spinner
 * positions in every case.
 */
package eu.raldalix.hdtool;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * The spinners are shared by onCreate, the listeners, makeFile and checkButtons. They are
     * assigned in onCreate, so any other method needs onCreate to have run first.
     */
    private Spinner verspinner;
    private Spinner resSpinner;
    private Spinner styleSpinner;
    private Spinner graphspinner;
    private Spinner shadowSpinner;
    private Spinner antiAAspin;
    private Spinner fpsSpinner;

    private InterstitialAd mInterstitialAd;

    /**
     * Cached selection texts. Each method reads the spinner again before using them, so a stale
     * value is never relied on.
     */
    String graphText;
    String versionTExt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImageView imageView = findViewById(R.id.imageView);
        // Captured by the modify listener, so it has to stay effectively final. When true, the
        // interstitial is never shown.
        boolean debug=false;
        imageView.setImageResource(R.drawable.pubg_girl);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        Button modifyButton = findViewById(R.id.button);
        Button playButton = findViewById(R.id.playButton);

        resSpinner = findViewById(R.id.resolutionSpinner);
        styleSpinner = findViewById(R.id.styleSpinner);
        graphspinner = findViewById(R.id.graphicsSpinner);
        shadowSpinner = findViewById(R.id.shadowSpinner);
        antiAAspin = findViewById(R.id.AASpinner);
        verspinner = findViewById(R.id.versionSpinner);
        fpsSpinner = findViewById(R.id.fpsSpinner);

        graphText = graphspinner.getSelectedItem().toString();

        SharedPreferences settings = getSharedPreferences("UserInfo", MODE_PRIVATE);

        // "version" is written only by the modify button, so nothing is restored before the first
        // save. Each stored value is a decimal string of the spinner's selected item id, turned
        // back into a selection with parseInt.
        if (settings.contains("version") == true) {
            String ver = settings.getString("version", "");
            verspinner.setSelection(Integer.parseInt(ver));

            versionTExt = verspinner.getSelectedItem().toString();
            // The "0.7" version restores six spinners. "0.5 (Lite)" restores only graphics and
            // fps, which are the only keys saved for it.
            if (versionTExt.equals("0.7") == true) {
                if (settings.contains("style-(0.7)") == true) {
                    String style = settings.getString("style-(0.7)", "");
                    styleSpinner.setSelection(Integer.parseInt(style));
                }
                if (settings.contains("resolution-(0.7)") == true) {
                    String res = settings.getString("resolution-(0.7)", "");
                    resSpinner.setSelection(Integer.parseInt(res));
                }

                if (settings.contains("aa-(0.7)") == true) {
                    String aa = settings.getString("aa-(0.7)", "");
                    antiAAspin.setSelection(Integer.parseInt(aa));
                }
                if (settings.contains("graphics-(0.7)") == true) {
                    String gr = settings.getString("graphics-(0.7)", "");
                    graphspinner.setSelection(Integer.parseInt(gr));
                }
                if (settings.contains("shadows-(0.7)") == true) {
                    String sha = settings.getString("shadows-(0.7)", "");
                    shadowSpinner.setSelection(Integer.parseInt(sha));
                }
                if (settings.contains("fps-(0.7)") == true) {
                    String fps = settings.getString("fps-(0.7)", "");
                    fpsSpinner.setSelection(Integer.parseInt(fps));
                }
            } else if (versionTExt.equals("0.5 (Lite)") == true) {
                if (settings.contains("graphics-(0.5)lite") == true) {
                    String gr = settings.getString("graphics-(0.5)lite", "");
                    graphspinner.setSelection(Integer.parseInt(gr));
                }
                if (settings.contains("fps-(0.5)lite") == true) {
                    String fps = settings.getString("fps-(0.5)lite", "");
                    fpsSpinner.setSelection(Integer.parseInt(fps));
                }

            }

        }

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // A failed load is ignored. isLoaded then stays false, and the modify button skips the ad
        // but still writes the file.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        // A permission is asked for only when the system reports that no rationale is needed;
        // otherwise nothing is requested here. Both go in one request with code 1, as only one
        // request can run at a time.
        List<String> needed = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE") == false) {
                needed.add("android.permission.READ_EXTERNAL_STORAGE");
            }
        }

        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                needed.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
        if (!needed.isEmpty()) {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[0]), 1);
        }

        graphspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                checkButtons();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Runs on every version selection, including the first one made by the framework, so the
        // saved options for the newly chosen version are put back into the spinners. The version
        // spinner itself is left as it is.
        verspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SharedPreferences settings = getSharedPreferences("UserInfo", MODE_PRIVATE);
                if (settings.contains("version") == true) {
                    versionTExt = verspinner.getSelectedItem().toString();
                    if (versionTExt.equals("0.7") == true) {
                        if (settings.contains("style-(0.7)") == true) {
                            String style = settings.getString("style-(0.7)", "");
                            styleSpinner.setSelection(Integer.parseInt(style));
                        }
                        if (settings.contains("resolution-(0.7)") == true) {
                            String res = settings.getString("resolution-(0.7)", "");
                            resSpinner.setSelection(Integer.parseInt(res));
                        }

                        if (settings.contains("aa-(0.7)") == true) {
                            String aa = settings.getString("aa-(0.7)", "");
                            antiAAspin.setSelection(Integer.parseInt(aa));
                        }
                        if (settings.contains("graphics-(0.7)") == true) {
                            String gr = settings.getString("graphics-(0.7)", "");
                            graphspinner.setSelection(Integer.parseInt(gr));
                        }
                        if (settings.contains("shadows-(0.7)") == true) {
                            String sha = settings.getString("shadows-(0.7)", "");
                            shadowSpinner.setSelection(Integer.parseInt(sha));
                        }
                        if (settings.contains("fps-(0.7)") == true) {
                            String fps = settings.getString("fps-(0.7)", "");
                            fpsSpinner.setSelection(Integer.parseInt(fps));
                        }
                    } else if (versionTExt.equals("0.5 (Lite)") == true) {
                        if (settings.contains("graphics-(0.5)lite") == true) {
                            String gr = settings.getString("graphics-(0.5)lite", "");
                            graphspinner.setSelection(Integer.parseInt(gr));
                        }
                        if (settings.contains("fps-(0.5)lite") == true) {
                            String fps = settings.getString("fps-(0.5)lite", "");
                            fpsSpinner.setSelection(Integer.parseInt(fps));
                        }

                    }

                }

                // Read again here, because the block above runs only when "version" has been
                // saved, and checkButtons needs the current text anyway.
                versionTExt = verspinner.getSelectedItem().toString();
                checkButtons();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Sets the enabled state once, from the selections made above, before any listener has
        // fired.
        checkButtons();

        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                versionTExt = verspinner.getSelectedItem().toString();

                // Any version text other than "0.7" maps to the lite package.
                String ver = versionTExt.equals("0.7") ? "com.tencent.ig" : "com.tencent.iglite";
                final List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(0);
                Boolean ableToWrite = false;
                // Scans the installed applications for an exact package name match. At the first
                // match, the ad is shown if ready, the file is written and the loop stops.
                for (ApplicationInfo packageInfo : packages) {
                    if (packageInfo.packageName.equals(ver)) {

                        if (mInterstitialAd.isLoaded()&&!debug) {
                            mInterstitialAd.show();
                            Log.d("TAG", "ad appeared");
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }

                        makeFile();
                        ableToWrite = true;
                        break;
                    }
                }

                if (!ableToWrite) {
                    Toast.makeText(getApplicationContext(), "Wrong game version", Toast.LENGTH_SHORT).show();
                }

                // The chosen positions are saved whether or not the file was written, so they are
                // restored on the next start even after a failed attempt.
                SharedPreferences settings = getSharedPreferences("UserInfo", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // Stored as a string, which matches the parseInt used when restoring.
                editor.putString("version", String.valueOf(verspinner.getSelectedItemId()));
                if (versionTExt.equals("0.7") == true) {
                    editor.putString("style-(0.7)", String.valueOf(styleSpinner.getSelectedItemId()));
                    editor.putString("resolution-(0.7)", String.valueOf(resSpinner.getSelectedItemId()));
                    editor.putString("aa-(0.7)", String.valueOf(antiAAspin.getSelectedItemId()));
                    editor.putString("graphics-(0.7)", String.valueOf(graphspinner.getSelectedItemId()));
                    editor.putString("shadows-(0.7)", String.valueOf(shadowSpinner.getSelectedItemId()));
                    editor.putString("fps-(0.7)", String.valueOf(fpsSpinner.getSelectedItemId()));
                } else if (versionTExt.equals("0.5 (Lite)") == true) {
                    editor.putString("graphics-(0.5)lite", String.valueOf(graphspinner.getSelectedItemId()));
                    editor.putString("fps-(0.5)lite", String.valueOf(fpsSpinner.getSelectedItemId()));
                }
                editor.apply();
            }


        });

        // getLaunchIntentForPackage returns null when there is no launchable activity for the
        // package. The exception thrown in that case is caught and a toast is shown.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageManager pm = getPackageManager();
                try {
                    versionTExt = verspinner.getSelectedItem().toString();
                    Intent app;
                    if (versionTExt.equals("0.7")) {
                        app = pm.getLaunchIntentForPackage("com.tencent.ig");
                    } else {
                        app = pm.getLaunchIntentForPackage("com.tencent.iglite");
                    }

                    if (app != null) {
                        app.addCategory(Intent.CATEGORY_LAUNCHER);
                        startActivity(app);
                    } else {
                        throw new PackageManager.NameNotFoundException();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Wrong game version", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The order matters. MyFile supplies the current text, SetterToFile applies the chosen values,
     * Github encodes the result, and only then is it handed back to MyFile and written. For "0.7"
     * five values are passed. For "0.5 (Lite)" fps, graphics and resolution are passed. For any
     * other version the text is encoded without changes.
     */
    public void makeFile() {
        versionTExt = verspinner.getSelectedItem().toString();
        MyFile file = new MyFile(getApplicationContext(), this, versionTExt);
        String t = file.getModifiedText();
        SetterToFile setterToFile = new SetterToFile(t);

        String resolution = resSpinner.getSelectedItem().toString();
        String style = styleSpinner.getSelectedItem().toString();
        String graph = graphspinner.getSelectedItem().toString();
        String shadow = shadowSpinner.getSelectedItem().toString();
        String aa = antiAAspin.getSelectedItem().toString();
        String fps = fpsSpinner.getSelectedItem().toString();

        // A disabled spinner still has a selection, so its value is replaced. Graphics becomes an
        // empty string and shadow becomes "Disable". With "0.5 (Lite)" the graphics spinner is
        // disabled, so liteSetter receives "" for graph.
        graph = (graphspinner.isEnabled() == false) ? "" : graph;
        shadow = (shadowSpinner.isEnabled() == false) ? "Disable" : shadow;
        versionTExt = verspinner.getSelectedItem().toString();
        if (versionTExt.equals("0.7")) {
            setterToFile.setSetter(resolution, style, graph, shadow, aa);
        } else if (versionTExt.equals("0.5 (Lite)")) {
            setterToFile.liteSetter(fps, graph, resolution);
        }

        t = setterToFile.getText();

        Log.e("TEST", "before file encryption");
        Github encrypter = new Github(t);
        t = encrypter.encrypt();
        Log.e("TEST", "after file encryption");

        file.setText(t);
        Log.e("TEST", "before file writing");

        versionTExt = verspinner.getSelectedItem().toString();
        file.write(versionTExt);


    }

    /**
     * For "0.7" it enables all five option spinners, then narrows them down by the graphics
     * choice. "So Smooth" disables style, shadow and anti-aliasing. "Smooth HD" disables only
     * shadow. The other listed choices, and any unlisted one, leave all five enabled. For "0.5
     * (Lite)" all five are disabled, and fps and version stay as they were.
     */
    public void checkButtons() {
        versionTExt = verspinner.getSelectedItem().toString();
        graphText = graphspinner.getSelectedItem().toString();
        if (versionTExt.equals("0.7") == true) {
            styleSpinner.setEnabled(true);
            resSpinner.setEnabled(true);
            antiAAspin.setEnabled(true);
            graphspinner.setEnabled(true);
            shadowSpinner.setEnabled(true);

            // These checks run after everything has been enabled, so each case only has to turn
            // off what it does not use. The graphics spinner itself is never disabled on this
            // path.
            if (graphText.equals("So Smooth")) {
                styleSpinner.setEnabled(false);
                resSpinner.setEnabled(true);
                shadowSpinner.setEnabled(false);
                antiAAspin.setEnabled(false);
            }
            if (graphText.equals("Smooth HD")) {
                styleSpinner.setEnabled(true);
                resSpinner.setEnabled(true);
                shadowSpinner.setEnabled(false);
                antiAAspin.setEnabled(true);
            }
            if (graphText.equals("HDR") || graphText.equals("HD") || graphText.equals("Balanced") || graphText.equals("Smooth")) {
                styleSpinner.setEnabled(true);
                resSpinner.setEnabled(true);
                antiAAspin.setEnabled(true);
                graphspinner.setEnabled(true);
                shadowSpinner.setEnabled(true);
            }
        } else if (versionTExt.equals("0.5 (Lite)") == true) {
            styleSpinner.setEnabled(false);
            resSpinner.setEnabled(false);
            antiAAspin.setEnabled(false);
            graphspinner.setEnabled(false);
            shadowSpinner.setEnabled(false);
        }
    }
}
