/*
 * Applies one of four Roboto weights to a TextView by loading the matching file from the app's
 * assets under fonts/. Each public method only names a file. setFont creates a new Typeface from
 * the assets on every call and keeps no cache.
 */
package com.valdadex.kids.memory.game.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets a Roboto typeface, loaded from assets/fonts, on a text view.
 */
public class Fonts {

    private static void setFont(Context mContext, TextView textView, String fontFile) {
        textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontFile));
    }

    public static void setFontRobotoThin(Context mContext, TextView textView) {
        setFont(mContext, textView, "Roboto-Thin.ttf");
    }

    public static void setFontRobotoRegular(Context mContext, TextView textView) {
        setFont(mContext, textView, "Roboto-Regular.ttf");
    }

    public static void setFontRobotoMedium(Context mContext, TextView textView) {
        setFont(mContext, textView, "Roboto-Medium.ttf");
    }

    public static void setFontRobotoBold(Context mContext, TextView textView) {
        setFont(mContext, textView, "Roboto-Bold.ttf");
    }
}
