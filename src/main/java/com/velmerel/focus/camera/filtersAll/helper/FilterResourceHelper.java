package com.velmerel.focus.camera.filtersAll.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Locale;

/**
 * Thumbnails and display names of the filters. The thumbnails are `<lowercase enum name>.png` in
 * the files folder, where OnOpenActivity unzips them.
 */
public class FilterResourceHelper {
    public static Bitmap getFilterThumbFromFile(Context context, FilterType filterType) {
        File file = new File(context.getFilesDir(), filterType.name().toLowerCase(Locale.US) + ".png");
        return BitmapFactory.decodeFile(file.getPath());
    }

    /**
     * The enum name in words, without a trailing _FILTER: FAST_BLUR_FILTER gives "Fast Blur".
     */
    public static String getSimpleName(FilterType filterType) {
        StringBuilder name = new StringBuilder();
        for (String word : filterType.name().replaceAll("_FILTER$", "").toLowerCase(Locale.US).split("_")) {
            name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }
}
