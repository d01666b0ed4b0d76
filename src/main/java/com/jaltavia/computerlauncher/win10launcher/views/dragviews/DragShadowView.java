/*
 * Builds a cropped copy of part of a bitmap and floats it in a window of its own. show adds the
 * window with the touch point at the registration offset, move repositions it as the finger goes,
 * and remove takes it away. One layout-params object is shared by these calls, so show must come
 * before move.
 */
package com.jaltavia.computerlauncher.win10launcher.views.dragviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The floating copy of a dragged tile, in a window of its own that follows the finger. The touch
 * point stays at registrationX, registrationY of the image.
 */
public class DragShadowView extends ImageView {
    private final int registrationX;
    private final int registrationY;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

    /**
     * Copies the part left, top, width, height of bitmap, which the caller recycles at once.
     */
    public DragShadowView(Context context, Bitmap bitmap, int registrationX, int registrationY, int left, int top, int width, int height) {
        super(context);
        this.registrationX = registrationX;
        this.registrationY = registrationY;
        Bitmap copy = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing the source shifted by -left, -top crops it: with left 30 and top 50, source
        // pixel (30, 50) lands at (0, 0) of the copy.
        new Canvas(copy).drawBitmap(bitmap, -left, -top, null);
        setImageBitmap(copy);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * A null token is filled in by the activity's window manager.
     */
    public void show(IBinder windowToken, int touchX, int touchY) {
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.token = windowToken;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Not touchable, so touches fall through to the views below and the drag keeps receiving
        // them; not focusable, so keys stay with the activity; the layout flags let the shadow
        // pass the screen edges.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.TRANSLUCENT;
        // A touch at 200, 300 with registration 40, 60 puts the window's top-left corner at 160,
        // 240.
        params.x = touchX - registrationX;
        params.y = touchY - registrationY;
        windowManager.addView(this, params);
    }

    public void move(int touchX, int touchY) {
        params.x = touchX - registrationX;
        params.y = touchY - registrationY;
        windowManager.updateViewLayout(this, params);
    }

    public void remove() {
        // A view added to the window manager has a parent, so a remove before show, or a second
        // remove, does nothing.
        if (getParent() != null) {
            windowManager.removeView(this);
        }
    }
}
