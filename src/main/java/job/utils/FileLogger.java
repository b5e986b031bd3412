/*
 * Appends log lines to one file per day in a Logs folder under the app's external files directory.
 * init must run first to set the shared logPath. Until then, or if no external directory exists,
 * the level methods only report to Logcat and write nothing. Each level method passes its
 * one-letter level to writeLog, which builds the line and appends it.
 */
package job.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描 述:    通过    FileLogger.init(this)  开启日志输出文件
 * <p>
 * 注意：相关路径均为全局静态变量，如需改变请修改相关变量
 */

@Deprecated
public class FileLogger {
    private static String TAG = "LogToFile";
    private static String logPath;
    private final static char VERBOSE = 'v', DEBUG = 'd', INFO = 'i', WARN = 'w', ERROR = 'e';

    /**
     * Both SimpleDateFormat instances are shared and not thread-safe. They are used only inside
     * the synchronized writeLog, so access stays serial.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private static String getExternalPath(Context mContext) {
        try {
            return mContext.getExternalFilesDir(null).getPath();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            return null;
        }

    }

    /**
     * 初始化日志存储位置
     */
    public static void init(Context mContext) {
        // A failed lookup leaves logPath as it was, so a later init with no storage keeps the
        // earlier folder.
        if (getExternalPath(mContext) != null) {
            logPath = getExternalPath(mContext) + "/Logs";
        }
    }

    /**
     * 保存info信息
     *
     * @param tag  相关标记
     * @param text 保存信息
     */
    public static void i(String tag, String text) {
        writeLog(INFO, tag, text);
    }

    /**
     * 保存verbose信息
     *
     * @param tag  相关标记
     * @param text 保存信息
     */
    public static void v(String tag, String text) {
        writeLog(VERBOSE, tag, text);
    }

    /**
     * 保存warn信息
     *
     * @param tag  相关标记
     * @param text 保存信息
     */
    public static void w(String tag, String text) {
        writeLog(WARN, tag, text);
    }


    /**
     * 保存debug信息
     *
     * @param tag  相关标记
     * @param text 保存信息
     */
    public static void d(String tag, String text) {
        writeLog(DEBUG, tag, text);
    }

    /**
     * 保存error信息
     *
     * @param tag  相关标记
     * @param text 保存信息
     */
    public static void e(String tag, String text) {
        writeLog(ERROR, tag, text);
    }

    /**
     * 输出日志文件的共性方法
     */
    private static synchronized void writeLog(char type, String tag, String text) {
        if (logPath == null) {
            Log.e(TAG, "logPath == null \uff0c\u672a\u521d\u59cb\u5316LogToFile");
            return;
        }
        String date = dateFormat.format(new Date());
        // 日志名称
        String fileName = logPath + "/log_" + date + ".log";
        // Each line is the timestamp, level letter, tag and text joined by spaces and ending in a
        // newline. The timestamp uses underscores and dashes, not colons.
        String log = timeFormat.format(new Date()) + " " + type + " " + tag + " " + text + "\n";


        // The folder is created on the first write, not in init.
        File mFile = new File(logPath);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }

        // The file is opened and closed on every call, so nothing stays buffered between writes.
        // Write errors are printed and dropped.
        BufferedWriter bufWriter = null;
        try {
            // BufferedWriter for performance, true to set append to file flag
            bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, true)));

            bufWriter.write(log);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufWriter != null) {
                try {
                    bufWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
