/*
 * Page listener for the layout with a password page at index 0 and the preview at index 1. It
 * tracks in the owner whether the leftmost visible page is index 1 and fades the owner's
 * background image with the scroll offset. The first time the offset passes 0.8, it also blurs the
 * blur image in place, once per owner.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.views.patials;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ImageView;

import jp.wasabeef.blurry.Blurry;

import com.jaltavia.computerlauncher.win10launcher.R;

class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    final LockScreenPartial owner;

    PreviewPageChangeListener(LockScreenPartial partial) {
        this.owner = partial;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Clamped because the offset goes straight into setAlpha, which works in 0..1.
        if (positionOffset < 0) {
            positionOffset = 0;
        }
        if (positionOffset > 1) {
            positionOffset = 1;
        }
        // onPassPage is true only when the leftmost visible page is index 1; onPageSelected
        // applies the same rule when the pager settles.
        if (position == 1) {
            owner.onPassPage = true;
        } else {
            owner.onPassPage = false;
        }

        // blur the background once, the first time the page is nearly scrolled over
        if (owner.firstPage && positionOffset > 0.8) {
            // Blurry captures the blur view and writes the blurred copy back into the same view
            // off the main thread, with radius 50 on an image sampled down by 5.
            Blurry.with(owner.getContext())
                    .radius(50)
                    .sampling(5)
                    .async()
                    .capture(owner.findViewById(R.id.imv_main_activity__background_blur))
                    .into((ImageView) owner.findViewById(R.id.imv_main_activity__background_blur));
            owner.backgroundImage.setAlpha(positionOffset);
            owner.firstPage = false;
            Log.e("LockScreenPartial", "onPageSelected: selected");
        } else {
            // Dragging from the preview toward the password page reports position 0 with the
            // offset falling from 1 toward 0, so the image fades as the password page comes in; at
            // 0.3, alpha is 0.3.
            owner.backgroundImage.setAlpha(positionOffset);
            // An offset of 0 means the pager rests on a page: on index 1, alpha is set back to 1,
            // and on index 0, alpha stays 0.
            if (positionOffset == 0) {
                if (owner.onPassPage) {
                    owner.backgroundImage.setAlpha(1f);
                }
            }
        }

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            owner.onPassPage = true;
        } else {
            owner.onPassPage = false;
        }
    }
}
