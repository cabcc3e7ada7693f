package com.velmerel.focus.camera.filtersAll.helper;

import android.content.Context;
import android.graphics.Bitmap;

public class FilterResourceHelper {
    public static Bitmap getFilterThumbFromFile(Context context, FilterType filterType) { return null; }
    public static String getSimpleName(FilterType filterType) { return null; }
}
