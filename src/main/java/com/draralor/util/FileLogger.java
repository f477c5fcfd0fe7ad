/*
 * Sends each debug or error message to logcat. When external storage is mounted, it also appends
 * the message as a timestamped line to a file named by the day, in the "Log Files" folder from
 * StorageHelper. The first write of a day creates that file and puts a header at the top with the
 * device id and the user's first and last name from UserPreferences. Callers go through the shared
 * instance, and each call opens the file in append mode, writes, and closes it again.
 */
package com.draralor.util;

import android.os.Environment;
import android.util.Log;

import com.draralor.BaseApplication;
import com.draralor.preferences.UserPreferences;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Logs to logcat and appends each line to a daily log file in the app's external files folder.
 * Log file name format: yyyyMMdd + "_ielts_wordpower-log.txt"
 */
public final class FileLogger {

    private FileLogger() {}

    private void writeLogToFile(String tag, String message) {
        // Without mounted external storage the message reaches only logcat.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String logTime = dateFormat.format(Calendar.getInstance().getTime());
            SimpleDateFormat datFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            String logDate = datFormat.format(Calendar.getInstance().getTime());
            File rootFile =
                    StorageHelper.instance.getStorageFolder(
                            "Log Files",
                            BaseApplication.getInstance()
                    );
            // The yyyyMMdd stamp changes the file name each day, so the header is written once per
            // day.
            String path = rootFile.getAbsolutePath() + "/" + logDate + "_ielts_wordpower-log.txt";
            File file = new File(path);
            if (!file.exists()) {
                // a new file starts with the device and user info
                BufferedWriter fw = null;
                try {
                    // Header errors are only printed, and the log line below is still tried.
                    file.createNewFile();
                    fw = new BufferedWriter(new FileWriter(file, true));
                    fw.append("DEVICE INFO");
                    fw.append(" ");
                    fw.append(new UserPreferences().getDeviceId());
                    fw.newLine();
                    fw.append("USER ID");
                    fw.append(" ");
                    fw.append(new UserPreferences().getFirstName() + " " + new UserPreferences().getLastName());
                    fw.newLine();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Catching Exception instead of IOException also covers fw still being null
                    // when the writer could not be opened.
                    try {
                        fw.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            BufferedWriter fw = null;
            try {
                fw = new BufferedWriter(new FileWriter(file, true));
                // Each line has the form "yyyy-MM-dd HH:mm:ss tag message".
                fw.append(logTime);
                fw.append(" ");
                fw.append(tag);
                fw.append(" ");
                fw.append(message);
                fw.newLine();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The single shared logger; the constructor is private, so this is the only instance.
     */
    public static final FileLogger instance = new FileLogger();

    public void debug(String tag, String message) {
        Log.d(tag, message);
        writeLogToFile(tag, message);
    }

    /**
     * Error messages go to the same file as debug ones, and the line carries no level marker.
     */
    public void error(String tag, String message) {
        Log.e(tag, message);
        writeLogToFile(tag, message);
    }
}
