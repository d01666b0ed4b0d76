/*
 * Static helpers that build an AnimationGroup of ObjectAnimators on one view, set its duration,
 * attach the caller's listener and start it at once. The two pulse methods drive scaleX and scaleY
 * together between values[0] and values[1] and ask the group to reverse and repeat with no end.
 * fadeIn runs a single pass, taking alpha from 0 to 1 while translationY moves between the two
 * given values. Only the first two entries of values are read.
 */
package com.jaltavia.computerlauncher.win10launcher.animations;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.jaltavia.computerlauncher.win10launcher.bases.animation.AnimationGroup;
import com.jaltavia.computerlauncher.win10launcher.bases.animation.PropertyNames;

public class AnimationHelper {

    /**
     * Both axes use the same pair, so the view keeps its proportions while it grows and shrinks;
     * values must hold at least two entries, since values[1] is read without a length check.
     */
    public static void pulseTwoProperties(View target, int duration, Animator.AnimatorListener listener, float... values) {
        //Animation
        AnimationGroup animationSet = new AnimationGroup();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, PropertyNames.scaleXProperty, values[0], values[1]);
        animationSet.addAnimator(scaleX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, PropertyNames.scaleYProperty, values[0], values[1]);
        animationSet.addAnimator(scaleY);

        animationSet.setDuration(duration);
        // Reverse mode with infinite repeats sends the view from values[0] to values[1] and back,
        // for example 1.0 up to 1.1 and back to 1.0, with no end set here.
        animationSet.setRepeatMode(Animation.REVERSE);
        animationSet.setRepeatCount(Animation.INFINITE);
        //Start
        animationSet.addListener(listener);
        animationSet.start();
    }

    /**
     * The fade always goes from fully transparent to opaque, whatever is passed; values only sets
     * the slide, so 50 then 0 moves the view up 50 pixels into place as it appears. At least two
     * values are required.
     */
    public static void fadeIn(View target, long duration, Animator.AnimatorListener listener, float... values) {
        //Animation
        AnimationGroup animationSet = new AnimationGroup();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, PropertyNames.alphaProperty, 0.0f, 1.0f);
        animationSet.addAnimator(alpha);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(target, PropertyNames.translationYProperty, values[0], values[1]);
        animationSet.addAnimator(translationY);

        animationSet.setDuration(duration);
        animationSet.addListener(listener);
        // A repeat count of 0 asks for a single pass.
        animationSet.setRepeatCount(0);
        //Start
        animationSet.start();

    }

    /**
     * Animates both scaleX and scaleY from values[0] to values[1], reversing and repeating
     * indefinitely. With fewer than two values nothing is animated.
     */
    public static void pulseOneProperty(View target, int duration, Animator.AnimatorListener listener, float... values) {
        // Returning early also means the listener is never attached, so it receives no callbacks.
        if (values.length < 2) {
            return;
        }
        AnimationGroup animationSet = new AnimationGroup();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, PropertyNames.scaleXProperty, values[0], values[1]);
        animationSet.addAnimator(scaleX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, PropertyNames.scaleYProperty, values[0], values[1]);
        animationSet.addAnimator(scaleY);

        animationSet.setDuration(duration);
        animationSet.setRepeatMode(Animation.REVERSE);
        animationSet.setRepeatCount(Animation.INFINITE);
        animationSet.addListener(listener);
        animationSet.start();
    }
}
