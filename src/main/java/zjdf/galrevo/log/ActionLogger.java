/*
 * One append-mode writer opened in the constructor is shared by log and close. After a failed open
 * or a close, every log call returns without writing.
 */
package zjdf.galrevo.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import job.utils.DateUtils;

/**
 * Appends the user's file and picture picks, one line each (time, action code, detail), to
 * Logs/actions.log in the app's files, for tracing failed uploads.
 */
public class ActionLogger {

    private Writer writer;

    public ActionLogger(Context context) {
        File base = context.getExternalFilesDir(null);
        // Falls back to internal files when getExternalFilesDir returns null.
        File dir = new File(base != null ? base : context.getFilesDir(), "Logs");
        dir.mkdirs();
        try {
            // true opens the file in append mode, so earlier lines stay; if opening fails, writer
            // stays null.
            writer = new FileWriter(new File(dir, "actions.log"), true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void log(String action, String detail) {
        if (writer == null) {
            return;
        }
        try {
            writer.write(DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + " " + action + " " + detail + "\n");
            // Flushed after every line, so each entry reaches the file even if close is never
            // called.
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Set to null even when close throws, so close can be called again and later log calls
        // return early.
        writer = null;
    }
}
