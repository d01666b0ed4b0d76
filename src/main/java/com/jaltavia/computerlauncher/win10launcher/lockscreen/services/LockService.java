/*
 * Keeps a full-screen lock overlay in a system window for as long as the service runs. onCreate
 * builds the ScrollPagerPartial overlay and its LockScreenPartial, adds the overlay hidden to the
 * WindowManager, registers ScreenStateReceiver for screen on and off broadcasts, and disables the
 * system keyguard, and onDestroy reverses each of these. showLock and hideLock toggle the
 * overlay's visibility together with the locked flag that isLocked reports. The static instance is
 * set in onCreate and cleared in onDestroy, which lets other classes reach the running service
 * through getInstance.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.services;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.jaltavia.computerlauncher.win10launcher.lockscreen.recievers.ScreenStateReceiver;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.views.patials.LockScreenPartial;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.views.patials.ScrollPagerPartial;

public class LockService extends Service {
    private static LockService instance = null;
    private ScrollPagerPartial overlayView;
    /**
     * True only between a showLock call and the next hideLock call.
     */
    private boolean locked = false;
    private Context appContext;
    private WindowManager windowManager;
    private LockScreenPartial lockScreenPartial;
    private WindowManager.LayoutParams layoutParams;
    private ScreenStateReceiver screenReceiver;
    private KeyguardManager.KeyguardLock keyguardLock;

    public static LockService getInstance() {
        if (instance == null) {
            instance = new LockService();
        }
        return instance;
    }

    /**
     * Called from onDestroy to restore the system keyguard that onCreate disables, through the
     * same lock that disabled it.
     */
    private void enableKeyguard() {
        keyguardLock.reenableKeyguard();
    }

    /**
     * Keeps the lock it creates in keyguardLock, because re-enabling the keyguard later must go
     * through that same lock.
     */
    private void disableKeyguard() {
        keyguardLock = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).newKeyguardLock("IN");
        keyguardLock.disableKeyguard();
    }

    /**
     * Screen on and off broadcasts reach only receivers registered at runtime, so the receiver is
     * registered here and not in the manifest.
     */
    private void registerScreenReceiver() {
        this.screenReceiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(this.screenReceiver, filter);
    }

    /**
     * Makes the overlay visible, jumps the pager to page 1 without animation, refreshes the
     * preview, and marks the service locked.
     */
    public void showLock() {
        this.overlayView.setVisibility(View.VISIBLE);
        this.lockScreenPartial.getViewPager().setCurrentItem(1, false);
        this.lockScreenPartial.refreshPreview();
        this.locked = true;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void hideLock() {
        this.overlayView.setVisibility(View.GONE);
        this.locked = false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        this.appContext = getApplicationContext();
        this.windowManager = (WindowManager) this.appContext.getSystemService(WINDOW_SERVICE);
        this.overlayView = new ScrollPagerPartial(this);
        lockScreenPartial = LockScreenPartial.create(this, this.overlayView);
        lockScreenPartial.show();
        this.layoutParams = new WindowManager.LayoutParams();
        // overlay window type: application overlay on API 26+, a toast window before
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        this.layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_LAYOUT_IN_SCREEN places the window over the whole screen ignoring decorations, and
        // FLAG_FULLSCREEN hides the status bar while the overlay is shown.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // The origin is zero and the size is MATCH_PARENT, so the gravity has no visible effect on
        // placement.
        this.layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
        // the overlay covers the whole screen
        this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // the overlay is added once and then only shown or hidden
        this.windowManager.addView(this.overlayView, this.layoutParams);
        // The overlay starts hidden and unlocked until showLock is called.
        hideLock();
        registerScreenReceiver();
        Log.e("LockService", "onCreate: ");
        disableKeyguard();
    }

    @Override
    public void onDestroy() {
        // The keyguard is restored first, before the overlay is removed.
        enableKeyguard();
        if (lockScreenPartial.isShown()) {
            lockScreenPartial.hide();
        }
        // The overlay added in onCreate goes with the service, so a restart adds only its own.
        this.windowManager.removeView(this.overlayView);
        this.windowManager = null;
        instance = null;
        // Paired with registerScreenReceiver in onCreate, so the receiver lives exactly as long as
        // the service.
        unregisterReceiver(this.screenReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts the service after killing it, and onCreate then rebuilds the overlay.
        return START_STICKY;
    }
}
