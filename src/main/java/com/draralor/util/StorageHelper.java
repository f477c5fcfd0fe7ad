package com.draralor.util;

import android.content.Context;
import android.graphics.Bitmap;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class StorageHelper {

    private StorageHelper() {}

    /**
     * Saves the bitmap as avatar.jpg in the app's private "avatar" folder.
     *
     * @param finalBitmap image to save
     * @param context     Context of app
     */
    public void saveAvatar(Bitmap finalBitmap, Context context) {
        File root = context.getDir("avatar", Context.MODE_PRIVATE);
        if (!root.exists()) {
            root.mkdir();
        }
        File file = new File(root, "avatar.jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. Each save overwrites the previous
            // avatar.jpg.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            FileLogger.instance.error(
                    "LOGS_IELTS_WORDPOWER",
                    "EXCEPTION MESSAGE: " + e.getMessage()
            );
        }
    }

    public File getLogFile(Context context) {
        File rootFile =
                getStorageFolder("Log Files", context);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        String logDate = dateFormat.format(Calendar.getInstance().getTime());
        // This must match the name FileLogger writes. It returns today's file, which may not exist
        // yet.
        String path = rootFile.getAbsolutePath() + "/" + logDate + "_ielts_wordpower-log.txt";
        return new File(path);
    }

    public String getAvatarPath(Context context) {
        File root = context.getDir("avatar", Context.MODE_PRIVATE);
        File file = new File(root, "avatar.jpg");
        // Returns an empty string, not null, when no avatar has been saved.
        return file.exists() ? file.toString() : "";
    }

    /**
     * Returns the named folder inside the app's external files folder, or the external files folder
     * itself when the name is blank or the folder can't be created.
     *
     * @param folderName: name of storage folder
     * @param context: Context of app
     */
    public File getStorageFolder(String folderName, Context context) {
        File folder = context.getExternalFilesDir(null);
        // A name made only of whitespace counts as blank. Otherwise the name is used untrimmed.
        if (folderName.length() > 0 && StringsKt.trim((CharSequence) folderName).toString().length() > 0) {
            File childFolder = new File(folder, folderName);
            // If the folder can't be made, files go into the parent folder instead.
            if (childFolder.exists() || childFolder.mkdirs()) {
                folder = childFolder;
            }
        }
        // getExternalFilesDir returns null when shared storage is unavailable, and that null ends
        // here in an exception.
        if (folder == null) {
            throw new NullPointerException();
        }
        return folder;
    }

    public static final StorageHelper instance = new StorageHelper();
}
