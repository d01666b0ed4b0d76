/*
 * Runs drag-and-drop for launcher views by following a single touch gesture. onInterceptTouchEvent
 * records the down point, and startDragFromView or startDragAt then snapshots the source view into
 * a floating DragShadowView and sets dragging. From then on intercept returns true, so moves go to
 * onTouchEvent, which moves the shadow and sends enter, move and exit calls to the registered
 * DragTarget under the finger. On release, dropAt asks that target to accept the payload and
 * reports the outcome to the DropResultListener source. endDrag then restores the source view and
 * removes the shadow.
 */
package com.jaltavia.computerlauncher.win10launcher.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.jaltavia.computerlauncher.win10launcher.dragsupport.DragTarget;
import com.jaltavia.computerlauncher.win10launcher.dragsupport.DropResultListener;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.views.dragviews.DragShadowView;
import com.jaltavia.computerlauncher.win10launcher.views.dragviews.DragTileView;
import com.jaltavia.computerlauncher.win10launcher.views.partials.DesktopItemPopup;

import java.util.ArrayList;

public class DragController {
    /**
     * Passed as sourceFlag: with FLAG_HIDE_SOURCE, startDragFromView sets the source view to GONE,
     * and endDrag makes it VISIBLE again.
     */
    public static int FLAG_HIDE_SOURCE = 0;
    public static int FLAG_SHOW_SOURCE = 1;
    /**
     * Scratch rectangle reused by findDropTarget on every move, so no Rect is allocated per event.
     */
    private Rect hitRect = new Rect();

    /**
     * Scratch array shared by startDragFromView (view screen position), findDropTarget (target
     * screen position, then target-local point), dropAt and onTouchEvent; its contents hold only
     * until the next of these calls.
     */
    private final int[] sourceLocation = new int[2];
    private Context context;
    /**
     * Refreshed on each ACTION_DOWN and used as the upper bounds when clamping raw touch
     * coordinates.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private ArrayList<DragTarget> dropTargets = new ArrayList<>();

    private InputMethodManager inputMethodManager;
    private IBinder windowToken;
    /**
     * Set by startDragAt and cleared by endDrag or by an UP or CANCEL in onInterceptTouchEvent;
     * while false, onTouchEvent ignores events and onKeyEvent consumes nothing.
     */
    private boolean dragging;
    private Object dragInfo;
    private View sourceView;
    private DropResultListener dragSource;
    private DragShadowView dragShadow;
    /**
     * Target that was under the finger on the previous move, used to pair onDragEnter with
     * onDragExit; reset on each ACTION_DOWN.
     */
    private DragTarget lastTarget;
    private View rootView;

    /**
     * Clamped screen point of the last ACTION_DOWN; startDragAt anchors the shadow and the offsets
     * on it.
     */
    private float downX;
    private float downY;
    /**
     * Touch position inside the dragged view, passed to every target callback as xOffset and
     * yOffset.
     */
    private float offsetX;
    private float offsetY;
    private Vibrator vibrator;
    private DragListener dragListener;

    public DragController() {
    }

    private DropListener dropListener;
    /**
     * Tile whose background was last turned on during a move, so the next move can turn it off
     * first.
     */
    private DragTileView highlightedView;

    public DragController(Context context) {
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * max is exclusive: with max 1080, 1200 becomes 1079, -5 becomes 0 and 500 stays 500.
     */
    private static int clampToRange(int x, int min, int max) {
        if (x < min) return min;
        if (x >= max) return max - 1;
        return x;
    }

    /**
     * Snapshots the view through its drawing cache. Focus and pressed state are cleared first so
     * they do not show in the image. Returns null and logs if no cache could be built.
     */
    private Bitmap createDragBitmap(View v) {
        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);

        // An old cache may have been drawn on a coloured background, so it is thrown away and
        // rebuilt with the transparent one set above.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        Bitmap finBitmap = null;
        if (cacheBitmap == null) {
            Log.e("DragController", "failed getViewBitmap(" + v + ")", new RuntimeException());
        } else {
            // The copy is needed because destroyDrawingCache on the next line releases the cache
            // bitmap.
            finBitmap = Bitmap.createBitmap(cacheBitmap);
            v.destroyDrawingCache();
            v.setWillNotCacheDrawing(willNotCache);
            v.setDrawingCacheBackgroundColor(color);
        }
        return finBitmap;
    }

    /**
     * Returns the registered target whose on-screen bounds contain (x, y), or null. On a hit,
     * dropCoordinates holds the point in that target's local coordinates.
     */
    private DragTarget findDropTarget(int x, int y, int[] dropCoordinates) {
        DragTarget dropTarget = null;
        Rect rect = hitRect;

        ArrayList<DragTarget> dropTargets = this.dropTargets;
        // Walks from the last registered target back to the first, so the most recently added
        // target wins where targets overlap.
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DragTarget target = dropTargets.get(i);
            target.getHitRect(rect);
            target.getLocationOnScreen(dropCoordinates);
            // getHitRect gives bounds in parent coordinates; shifting by screen position minus
            // left and top moves them to screen space. Example: left 100, top 200, screen position
            // (100, 260) shifts the rect by (0, 60).
            rect.offset(dropCoordinates[0] - target.getLeft(), dropCoordinates[1] - target.getTop());
            if (rect.contains(x, y)) {
                // Converts to target-local coordinates: a touch at (150, 300) on a target at
                // screen (100, 260) gives (50, 40).
                dropCoordinates[0] = x - dropCoordinates[0];
                dropCoordinates[1] = y - dropCoordinates[1];
                dropTarget = target;
                break;
            }
        }

        return dropTarget;
    }

    /**
     * Returns false only when no target lies under (x, y). The source is told through
     * onItemDropped whether the target accepted, and dropListener hears only accepted drops.
     */
    private boolean dropAt(float x, float y) {
        boolean success = false;

        int[] dropCoordinates = sourceLocation;
        DragTarget target = findDropTarget((int) x, (int) y, dropCoordinates);
        if (target != null) {
            // Exit comes before acceptsDrop so the target can clear any hover state before it
            // handles the drop.
            target.onDragExit(dragSource, dropCoordinates[0], dropCoordinates[1], (int) offsetX, (int) offsetY, dragShadow, dragInfo);

            if (target.acceptsDrop(dragSource, dropCoordinates[0], dropCoordinates[1], (int) offsetX, (int) offsetY, dragShadow, dragInfo)) {
                success = true;
                target.onDrop(dragSource, dropCoordinates[0], dropCoordinates[1], (int) offsetX, (int) offsetY, dragShadow, dragInfo);
                dragSource.onItemDropped((View) target, true);
                if (dropListener != null) {
                    dropListener.onDrop(dragSource, target, dragInfo);
                }
            } else {
                success = true;
                dragSource.onItemDropped((View) target, false);
            }
        }

        return success;
    }

    /**
     * Runs only once per drag because dragging guards it. onDragCancelled is sent on every end,
     * whether or not a drop happened.
     */
    private void endDrag() {
        if (dragging) {
            dragging = false;

            if (sourceView != null) {
                sourceView.setVisibility(View.VISIBLE);
            }

            if (dragListener != null) {
                dragListener.onDragCancelled();
            }

            if (dragShadow != null) {
                dragShadow.remove();
                dragShadow = null;
            }
        }
    }

    private void refreshDisplayMetrics() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * Ends the drag without calling dropAt, so no target or source hears of a drop.
     */
    public void cancelDrag() {
        this.endDrag();
    }

    /**
     * viewX and viewY are the source view's screen position, so offsetX is the touch point
     * inside the view. Down at 350 over a view at 300 gives 50. Relies on downX and downY from the
     * last ACTION_DOWN.
     */
    public void startDragAt(View v, int viewX, int viewY, int bitmapLeft, int bitmapTop, int width, int height, DropResultListener dragSource, Object dragInfo, int sourceFlag) {
        // The input method manager is fetched on first use, and the soft keyboard is hidden so it
        // does not cover the drag.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);

        if (dragListener != null) {
            dragListener.onDragStarted(dragSource, dragInfo, sourceFlag);
        }

        // The registration point is the touch position inside the view; DragShadowView uses it to
        // keep the image at the same spot under the finger.
        int registrationX = (int) downX - viewX;
        int registrationY = (int) downY - viewY;
        offsetX = downX - viewX;
        offsetY = downY - viewY;
        dragging = true;
        this.dragSource = dragSource;
        this.dragInfo = dragInfo;
        sourceView = v;
        // The shadow uses this freshly built bitmap, not the one the caller may have made.
        Bitmap bitmap = createDragBitmap(v);
        dragShadow = new DragShadowView(context, bitmap, registrationX, registrationY, bitmapLeft, bitmapTop, width, height);
        dragShadow.show(windowToken, (int) downX, (int) downY);
    }

    public void addDropTarget(DragTarget target) {
        dropTargets.add(target);
    }

    public void setDragListener(DragListener l) {
        dragListener = l;
    }

    public void setDropListener(DropListener l) {
        dropListener = l;
    }

    /**
     * Consumes every key event while a drag is in progress.
     */
    public boolean onKeyEvent(KeyEvent event) {
        return dragging;
    }

    /**
     * Never intercepts ACTION_DOWN. After a drag starts, it returns true for later events so the
     * rest of the gesture reaches onTouchEvent.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;

        int action = ev.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // The metrics must be refreshed before the clamping below, which uses them as bounds.
            refreshDisplayMetrics();
            Log.e("DragController", "onInterceptTouchEvent: ACTION_DOWN " + sourceView);
        }

        int screenX = clampToRange((int) ev.getRawX(), 0, displayMetrics.widthPixels);
        int screenY = clampToRange((int) ev.getRawY(), 0, displayMetrics.heightPixels);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.e("DragController", "onInterceptTouchEvent: ACTION_DOWN1 " + sourceView);
                // Stores the gesture's starting point for a startDragAt that may follow.
                downX = screenX;
                downY = screenY;
                lastTarget = null;
                return intercept;
            case MotionEvent.ACTION_CANCEL:
                Log.e("DragController", "onInterceptTouchEvent: ACTION_CANCEL " + sourceView);
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dropAt(screenX, screenY);
                }
                this.endDrag();
                Log.e("DragController", "onInterceptTouchEvent: ACTION_UP " + sourceView);
                break;

            case MotionEvent.ACTION_MOVE:
                Log.e("DragController", "onInterceptTouchEvent: ACTION_MOVE " + sourceView);
                break;
            default:
                break;
        }

        // UP and CANCEL end any drag, so false is returned; any other action is intercepted only
        // while dragging.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            this.dragging = false;
        } else {
            intercept = this.dragging;
        }

        return intercept;
    }

    public boolean dispatchUnhandledMove(View focused, int direction) {
        // Returns false when no root view is set.
        return this.rootView != null && this.rootView.dispatchUnhandledMove(focused, direction);
    }

    /**
     * Returns false if the source disables dragging or no snapshot could be made. Otherwise it
     * starts the drag at the view's screen position, with the full snapshot as the shadow size.
     */
    public boolean startDragFromView(View v, DropResultListener source, Object dragInfo, int flagHideSource) {
        boolean success = false;
        int screenX;
        int screenY;
        if (!source.isDragEnabled()) {
            return success;
        }
        sourceView = v;
        Bitmap bitmap = createDragBitmap(v);

        if (bitmap != null) {
            success = true;
            int[] position = sourceLocation;
            v.getLocationOnScreen(position);
            screenX = position[0];
            screenY = position[1];
            startDragAt(v, screenX, screenY, 0, 0, bitmap.getWidth(), bitmap.getHeight(), source, dragInfo, flagHideSource);
            // This bitmap was needed only for its size; startDragAt built its own for the shadow.
            bitmap.recycle();
            if (flagHideSource == DragController.FLAG_HIDE_SOURCE) {
                v.setVisibility(View.GONE);
            }
        }

        return success;
    }

    public void clearDropTargets() {
        // Replaces the list instead of emptying it, so any caller still holding the old list keeps
        // its entries.
        dropTargets = new ArrayList<>();
    }

    /**
     * Handles the gesture once a drag is active. It returns false when no drag is active, and
     * after UP or CANCEL, since dragging is false by then.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return false;
        }

        int action = event.getAction();

        int x = clampToRange((int) event.getRawX(), 0, displayMetrics.widthPixels);
        int y = clampToRange((int) event.getRawY(), 0, displayMetrics.heightPixels);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                refreshDisplayMetrics();
                Log.d("DragController", "onTouchEvent: aaaaaaaaaaaa");
                Log.d("DragController", "onTouchEvent: ACTION_DOWN aaa");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("test", "mMotionDownX = " + (event.getRawX() - x));
                // The shadow follows the raw, unclamped touch point, while target lookup uses the
                // clamped one.
                dragShadow.move((int) event.getRawX(), (int) event.getRawY());

                int[] point = sourceLocation;
                DragTarget dropTarget = findDropTarget(x, y, point);
                if (dropTarget != null) {
                    Log.d("test", "1");
                    Log.e("DragController", "onTouchEvent: aaa=" + Math.abs(downX - x));
                    // After 7 pixels of horizontal travel from the down point, the desktop item
                    // popup is cleared and dismissed.
                    if (Math.abs(downX - x) >= 7) {
                        DesktopItemPopup.getInstance(context).clearItems();
                        DesktopItemPopup.getInstance(context).dismiss();
                    }
                    // The finger stayed over the same target: the old highlight is turned off, a
                    // tile whose item type is 2 is highlighted, and onDragMove is sent.
                    if (lastTarget == dropTarget) {

                        if (dropTarget instanceof DragTileView) {
                            DragTileView tile = (DragTileView) dropTarget;
                            BaseItem model = (BaseItem) tile.getTag();
                            if (highlightedView != null) {
                                highlightedView.setShowBackground(false);
                            }

                            if (model != null && model.getItemType() == 2) {
                                tile.setShowBackground(true);
                                highlightedView = tile;
                            }

                        }
                        dropTarget.onDragMove(dragSource, point[0], point[1], (int) offsetX, (int) offsetY, dragShadow, dragInfo);
                        Log.d("test", "2");

                    } else {
                        // The finger moved to a new target: the previous one, if any, gets
                        // onDragExit and the new one gets onDragEnter. No onDragMove is sent on
                        // this first event.
                        if (lastTarget != null) {
                            Log.d("test", "3");
                            lastTarget.onDragExit(dragSource, point[0], point[1], (int) offsetX, (int) offsetY, dragShadow, dragInfo);
                        }
                        Log.d("test", "4");

                        dropTarget.onDragEnter(dragSource, point[0], point[1], (int) offsetX, (int) offsetY, dragShadow, dragInfo);

                    }
                } else if (lastTarget != null) {
                    Log.d("test", "5");
                    lastTarget.onDragExit(dragSource, point[0], point[1], (int) offsetX, (int) offsetY, dragShadow, dragInfo);
                }
                // Stored so the next move can tell whether the target changed; null when the
                // finger is over no target.
                lastTarget = dropTarget;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dropAt(x, y);
                }
                // dropAt has already overwritten sourceLocation, so the target is found again; a
                // type-2 tile still under the finger loses its highlight.
                DragTarget dropTarget2 = findDropTarget(x, y, sourceLocation);
                if (lastTarget == dropTarget2 && dropTarget2 instanceof DragTileView) {
                    DragTileView tile = (DragTileView) dropTarget2;
                    BaseItem model = (BaseItem) tile.getTag();
                    if (model != null && model.getItemType() == 2) {
                        tile.setShowBackground(false);
                    }
                }

                endDrag();

                break;
            case MotionEvent.ACTION_CANCEL:
                this.cancelDrag();
                break;
        }

        return this.dragging;

    }
}
