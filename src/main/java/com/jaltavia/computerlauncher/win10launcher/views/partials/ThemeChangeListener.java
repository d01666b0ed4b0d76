/*
 * Reapplies the theme color to a TaskBarCortanaAnimationPartial's pressed and normal backgrounds
 * when its custom intent arrives, writing the partial's fields directly.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.receiver.CustomIntentListener;

class ThemeChangeListener implements CustomIntentListener {
    final TaskBarCortanaAnimationPartial partial;

    ThemeChangeListener(TaskBarCortanaAnimationPartial partial) {
        this.partial = partial;
    }

    @Override
    public void onCustomIntent() {
        // Both backgrounds must be GradientDrawables, or the casts throw.
        partial.pressBackground = (GradientDrawable) partial.pressLayout.getBackground();
        partial.pressBackground.setStroke(10, Color.parseColor(ThemeColors.getThemeColor(partial.getContext())));
        partial.normalBackground = (GradientDrawable) partial.normalLayout.getBackground();
        // A stroke width of 0 draws no border in the normal state. setAlpha takes 0–255, so 50 is
        // about 20% opacity.
        partial.normalBackground.setStroke(0, Color.parseColor(ThemeColors.getThemeColor(partial.getContext())));
        partial.normalBackground.setAlpha(50);
    }
}
