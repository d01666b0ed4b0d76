/*
 * Looks up drawables by name in the app's own package, through the context from
 * AppLauncher.getAppContext. Three more method names all return that same lookup. drawableToBitmap
 * turns any drawable into a bitmap.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Icons by the drawable names the store keeps, and drawables as bitmaps.
 */
public class IconResolver {

    /** The drawable of that name, or 0 when there is none. */
    public static int getIconResId(String name) {
        // The name is a bare resource name. It is looked up under the drawable type in this app's
        // package only, not in other installed packages.
        return AppLauncher.getAppContext().getResources().getIdentifier(name, "drawable",
                AppLauncher.getAppContext().getPackageName());
    }

    public static int getIconResource(String name) {
        return getIconResId(name);
    }

    public static int getResourceId(String name) {
        return getIconResId(name);
    }

    public static int resolveIconResourceId(String name) {
        return getIconResId(name);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that already holds a bitmap is answered with that bitmap directly,
        // without drawing.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as colours, report -1; they get a 1×1 bitmap, so
        // createBitmap never sees a zero or negative size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
