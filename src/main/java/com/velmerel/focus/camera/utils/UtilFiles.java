package com.velmerel.focus.camera.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UtilFiles {

    public interface FileSavedCallback {
        void onFileSaved(String path);
    }

    /**
     * Unzips an archive from the assets into outDir, keeping the entries' paths and overwriting
     * files already there. A failure is logged and leaves what was written so far.
     */
    public static void upZipFile(Context context, String assetPath, String outDir) {
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(assetPath))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        fos.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(Logger.TAG, "upZipFile " + assetPath, e);
        }
    }

    /**
     * A new file named by the current time, in the app's folder of a public directory
     * (Environment.DIRECTORY_PICTURES for photos, DIRECTORY_MOVIES for videos).
     */
    public static File newMediaFile(String directoryType, String extension) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(directoryType), "FocusCamera");
        dir.mkdirs();
        return new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + extension);
    }
}
