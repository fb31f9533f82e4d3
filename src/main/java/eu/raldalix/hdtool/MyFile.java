/*
 * Reads and writes the game's UserCustom.ini on external storage for one version label.
 * getModifiedText reads the file, drops every line starting with '[' and decodes the rest through
 * Github. write puts a fixed section line followed by the text field into the file. Because the
 * text field starts empty and only setText changes it, calling write without setText first leaves
 * a file holding only the section line.
 */
package eu.raldalix.hdtool;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The game's UserCustom.ini for one version: reads it decoded and writes the encoded text back.
 */
public class MyFile {
    private Context context;
    private String version;
    private String text = "";

    public MyFile(Context context, Activity activity, String version) {
        this.context = context;
        this.version = version;
    }

    // Any label other than "0.7" maps to the lite package, as in MainActivity.
    private File path(String version) {
        // The match is exact, so any other label, including a misspelled "0.7", resolves to the
        // lite folder; a null version throws here.
        String pack = version.equals("0.7") ? "com.tencent.ig" : "com.tencent.iglite";
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + pack
                + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini");
    }

    /**
     * The file's lines without its section lines, decoded to plain key=value lines.
     */
    public String getModifiedText() {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path(version)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A line starting with '[' is skipped wherever it appears, so the section line
                // that write adds never reaches the decoder; the newline is appended again because
                // readLine strips it.
                if (!line.startsWith("[")) sb.append(line + "\n");
            }
        } catch (IOException e) {
            Log.e("MyFile", "can't read the file: " + e.getMessage());
            // A missing or unreadable file gives an empty string, and only a log entry records it.
            return "";
        }
        return new Github(sb.toString()).decrypt();
    }

    public void setText(String t) {
        text = t;
    }

    public void write(String version) {
        File file = path(version);
        // The result is ignored, so a folder that can't be made shows up as the IOException from
        // FileWriter below.
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            // FileWriter truncates, so the section line and text replace everything the file held
            // before.
            writer.write("[UserCustom DeviceProfile]\n" + text);
        } catch (IOException e) {
            Log.e("MyFile", "can't write the file: " + e.getMessage());
            Toast.makeText(context, "Can't write the file", Toast.LENGTH_SHORT).show();
        }
    }
}
