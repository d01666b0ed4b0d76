/*
 * Hosts the lock screen as a view inflated from partial_lock_screen, whose ViewPager holds two
 * pages. One is the preview screen; the other is either an empty ScreenContainer or the password
 * screen, chosen from the lock and password settings. create() stores the target container through
 * setTag. show() places this view in that container and builds the pages, and hide() empties the
 * container and stops the preview's battery receiver. The page listener chosen in setupPages gets
 * this object and, as the pager scrolls, changes its background alphas and its onPassPage and
 * firstPage flags.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.views.patials;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.adapter.LockScreenPagerAdapter;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class LockScreenPartial extends RelativeLayout {

    private Context context;
    private ScreenContainer screenContainer;
    private PreviewScreenPartial previewScreen;
    private PassScreenPartial passScreen;
    private LockScreenPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Package-visible so the page listeners can fade these two images.
     */
    ImageView backgroundBlur;
    ImageView backgroundImage;
    /**
     * Written by PreviewPageChangeListener as the pager moves.
     */
    boolean onPassPage = true;
    /**
     * Never reset here, so the one-time blur happens once per LockScreenPartial, even across later
     * show() calls.
     */
    boolean firstPage = true;
    private ImageView backgroundDefault;

    /**
     * Filled only through setTag; show and hide fail if it was never set.
     */
    private ViewGroup container;
    private boolean shown;

    public LockScreenPartial(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public LockScreenPartial(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public static LockScreenPartial create(Context context, ViewGroup container) {
        LockScreenPartial lockscreenView = (LockScreenPartial)
                LayoutInflater.from(context).inflate(R.layout.partial_lock_screen, null);
        // Because setTag is overridden, tagging with the container also stores it in the container
        // field.
        lockscreenView.setTag(container);
        return lockscreenView;
    }

    private void refresh() {
        bindViews();
        setupPages();
    }

    // show Layout Lock Screen
    public void show() {
        this.shown = true;
        // Clears whatever the container held, including an earlier lock view, so only this one is
        // shown.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.addView(this);
        // Runs after addView, and each call makes new pages and a new adapter, including a new
        // PreviewScreenPartial that registers its own battery receiver.
        refresh();
        requestLayout();
    }

    // hide Layout Lockscreen
    public void hide() {
        // previewScreen exists only after show() has run setupPages, so hide must follow show.
        shown = false;
        if (this.container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // unregister Battery Receiver
        previewScreen.unregisterBatteryReceiver();
    }

    public boolean isShowing() {
        return shown;
    }

    // initialize views
    public void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.vpg_main_acitivity__show);
        backgroundImage = (ImageView) findViewById(R.id.imv_main_activity__background);
        backgroundBlur = (ImageView) findViewById(R.id.imv_main_activity__background_blur);
        backgroundDefault = (ImageView) findViewById(R.id.imv_main_activity__background_default);
        // Adds the library's over-scroll effect at the pager's edges.
        OverScrollDecoratorHelper.setUpOverScroll(viewPager);
    }

    public void setupPages() {
        // All three pages are built every time, although each branch below adds only two of them.
        screenContainer = new ScreenContainer(context);
        previewScreen = new PreviewScreenPartial(context);
        passScreen = new PassScreenPartial(context);

        // The adapter is attached only inside the two branches below; with the lock setting off,
        // neither runs and the pager gets no adapter.
        pagerAdapter = new LockScreenPagerAdapter(getContext());
        // Check show ScreenContainer, PreviewScreen
        if (ThemeColors.isLockEnabled(getContext()) && !ThemeColors.isPasswordEnabled(getContext())) {
            // add ScreenContainer, PreviewScreen
            pagerAdapter.addPage(screenContainer);
            pagerAdapter.addPage(previewScreen);
            viewPager.setAdapter(pagerAdapter);
            // Opens on index 1, the preview page, so the user drags toward index 0 to reach the
            // other page.
            viewPager.setCurrentItem(1);
            Log.e("LockScreenPartial", "ViewScreen: vao day");
            // This listener unlocks as soon as the drag toward the empty page passes its
            // threshold.
            viewPager.setOnPageChangeListener(new PageScrollListener(this));
        } else if (ThemeColors.isLockEnabled(getContext()) && ThemeColors.isPasswordEnabled(getContext())) {
            // add PassScreen, PreviewScreen
            pagerAdapter.addPage(passScreen);
            pagerAdapter.addPage(previewScreen);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(1);
            // This listener only fades and blurs the background; unlocking is left to the password
            // page.
            viewPager.setOnPageChangeListener(new PreviewPageChangeListener(this));
        }
    }

    public void refreshPreview() {
        // Needs the previewScreen made by setupPages, so call it only after show().
        previewScreen.updateWifiIcon();
        // and the date, so a lock put up on a later day shows that day
        previewScreen.updateDate();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void setTag(Object tag) {
        // Only ViewGroup tags replace container; other tags are stored and leave it unchanged.
        if (tag instanceof ViewGroup)
            container = (ViewGroup) tag;
        super.setTag(tag);
    }
}
