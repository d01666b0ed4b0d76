/*
 * Draws a pair of animated, theme-tinted layouts on the task bar and listens for broadcasts about
 * theme and Cortana state. Each constructor calls registerReceivers, which inflates the layout and
 * registers the two receivers. These receivers are fields, so the same context should later be
 * passed to unregisterReceivers. onFinishInflate tints the press and normal backgrounds with the
 * stored theme color and starts their looping pulse animations.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.animations.AnimationHelper;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.receiver.CortanaStateReceiver;
import com.jaltavia.computerlauncher.win10launcher.receiver.CustomIntentReceiver;

public class TaskBarCortanaAnimationPartial extends LinearLayout {
    RelativeLayout pressLayout;
    RelativeLayout normalLayout;
    GradientDrawable pressBackground;
    GradientDrawable normalBackground;

    private CustomIntentReceiver customReceiver;
    private CortanaStateReceiver cortanaStateReceiver;
    private ViewGroup parentView;

    public TaskBarCortanaAnimationPartial(Context context) {
        super(context);
        registerReceivers(context);
    }

    public TaskBarCortanaAnimationPartial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        registerReceivers(context);
    }
    public TaskBarCortanaAnimationPartial(Context context, ViewGroup parentView){
        super(context);
        this.parentView = parentView;
        registerReceivers(context);
    }
    /**
     * The null checks keep a repeated call from registering a second receiver pair on this
     * instance, although each call inflates the layout again.
     */
    public void registerReceivers(Context context){
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.partial_task_bar_cortana_animation, this);
        }
        if(customReceiver==null){
            customReceiver = new CustomIntentReceiver(new ThemeChangeListener(this));
            context.registerReceiver(customReceiver, new IntentFilter("vn.ikame.computerlauncher.CUSTOM_INTENT"));
        }
        if(cortanaStateReceiver==null){
            // One receiver object is registered under two filters, so it gets both Cortana actions
            // and a single unregister call removes it for both.
            cortanaStateReceiver = new CortanaStateReceiver(new CortanaStateCallback(this));
            context.registerReceiver(cortanaStateReceiver, new IntentFilter("vn.ikame.computerlauncher.CUSTOM_STATE_CORTANA"));
            context.registerReceiver(cortanaStateReceiver, new IntentFilter("vn.ikame.computerlauncher.CUSTOM_STATE_OPEN_CORTANA"));
        }
    }

    /**
     * Must come after registerReceivers on the same context. Android throws
     * IllegalArgumentException for a receiver that is not registered there.
     */
    public void unregisterReceivers(Context context) {
        context.unregisterReceiver(customReceiver);
        context.unregisterReceiver(cortanaStateReceiver);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pressLayout = (RelativeLayout) findViewById(R.id.rll_partial_cortana_animation__press);
        normalLayout = (RelativeLayout) findViewById(R.id.rll_partial_cortana_animation__normal);
        // Color.parseColor throws for a string it cannot parse, so the stored theme color has to
        // be in a form such as "#RRGGBB".
        if(ThemeColors.getThemeColor(getContext())!=null){
            pressBackground = (GradientDrawable) pressLayout.getBackground();
            pressBackground.setStroke(10, Color.parseColor(ThemeColors.getThemeColor(getContext())));
            normalBackground = (GradientDrawable) normalLayout.getBackground();
            // The stroke widths are in pixels: 10 around the pressed ring and 0 on the normal one.
            // The normal ring is then drawn at alpha 50 of 255, about 20 percent opacity.
            normalBackground.setStroke(0, Color.parseColor(ThemeColors.getThemeColor(getContext())));
            normalBackground.setAlpha(50);
        }
        // Both pulses use a 3000 ms cycle, and the pressed layout's call gets an empty value
        // array.
        AnimationHelper.pulseTwoProperties(normalLayout, 3000, new NormalAnimationListener(this), 0.7f, 0.6f);
        AnimationHelper.pulseOneProperty(pressLayout, 3000, new PressAnimationListener(this), new float[]{});
    }
}
