/*
 * Keeps one decoded Bitmap per icon name in a static array shared by the whole process, filled
 * lazily by the synchronized bitmap method or all at once by init. Each public getter picks a
 * fixed index into NAMES and wraps the shared bitmap in a new BitmapDrawable for the caller's
 * resources. Views therefore get separate drawables over one bitmap.
 */
package com.lorlaria.plugin.pb.ad;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The library's version and its icons. Each icon is a PNG that the jar carries beside this class,
 * decoded once and kept.
 */
public class IconProvider {
    private static final String VERSION = "1.0";
    /**
     * Order matters: each getter's index picks its name here, so inserting a name shifts every
     * later icon.
     */
    private static final String[] NAMES = {"x", "close", "back", "more", "reload", "fwd", "stop", "refresh"};
    private static final Bitmap[] BITMAPS = new Bitmap[NAMES.length];

    /**
     * Decodes every icon up front, so the ad's views get them without reading the jar.
     */
    public static void init(Application application) {
        for (int i = 0; i < NAMES.length; i++) {
            bitmap(i);
        }
    }

    public static String getSdkVersion() {
        return VERSION;
    }

    /**
     * Synchronized so that two threads asking for the same icon for the first time decode it only
     * once; the relative name resolves in this class's package.
     */
    private static synchronized Bitmap bitmap(int index) {
        if (BITMAPS[index] == null) {
            BITMAPS[index] = BitmapFactory.decodeStream(IconProvider.class.getResourceAsStream(NAMES[index] + ".png"));
        }
        return BITMAPS[index];
    }

    /**
     * Built with the context's resources, so the drawable takes that context's display density.
     */
    private static Drawable icon(Context context, int index) {
        return new BitmapDrawable(context.getResources(), bitmap(index));
    }

    /** Close button of the banner and of the full-screen ad. */
    public static Drawable getAdCloseIcon(Context context) {
        return icon(context, 0);
    }

    /** The browser's close icon. */
    public static Drawable getCloseIcon(Context context) {
        return icon(context, 1);
    }

    /** The browser's back icon. */
    public static Drawable getBackIcon(Context context) {
        return icon(context, 2);
    }

    /** The browser's more icon. */
    public static Drawable getMoreIcon(Context context) {
        return icon(context, 3);
    }

    /** The browser's reload icon. */
    public static Drawable getReloadIcon(Context context) {
        return icon(context, 4);
    }

    /** The browser's forward icon. */
    public static Drawable getForwardIcon(Context context) {
        return icon(context, 5);
    }

    /** The browser's stop icon. */
    public static Drawable getStopIcon(Context context) {
        return icon(context, 6);
    }

    /** The browser's refresh icon. */
    public static Drawable getRefreshIcon(Context context) {
        return icon(context, 7);
    }
}
