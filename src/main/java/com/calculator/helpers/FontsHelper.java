package com.calculator.helpers;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's two typefaces. No font file ships with the app, so these are the system's regular and
 * bold faces.
 */
public class FontsHelper {

    private static FontsHelper instance;

    /**
     * The context is not used. Every call returns the same instance.
     */
    public static FontsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FontsHelper();
        }
        return instance;
    }

    public Typeface getFontMain() {
        return Typeface.DEFAULT;
    }

    public Typeface getFontBold() {
        return Typeface.DEFAULT_BOLD;
    }
}
