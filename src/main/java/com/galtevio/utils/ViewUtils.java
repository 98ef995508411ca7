package com.galtevio.utils;

import android.graphics.Typeface;

/**
 * View helpers shared by adapters.
 */
public class ViewUtils {

    /**
     * The app font for suggestion rows; set by RealDocsApplication at start.
     */
    public static Typeface typeFace;
}
