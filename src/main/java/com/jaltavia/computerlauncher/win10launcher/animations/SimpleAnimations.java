/*
 * Two one-shot slide helpers move a view along one axis from values[0] to values[1], animating
 * translationX or translationY inside an AnimationGroup with the caller's duration and listener,
 * and start it immediately. No repeat settings are made on the group. Each needs at least two
 * values, because both indexes are read without a length check.
 */
package com.jaltavia.computerlauncher.win10launcher.animations;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.bases.animation.AnimationGroup;
import com.jaltavia.computerlauncher.win10launcher.bases.animation.PropertyNames;

public class SimpleAnimations {
    
    
    public static void slideHorizontally(View view, int duration, Animator.AnimatorListener listener, float
            ...
                    values){
            AnimationGroup animationSet = new AnimationGroup();
            // Translation is a pixel offset from the view's laid-out position, so 0 then -200
            // slides it 200 pixels to the left.
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view, PropertyNames.translationXProperty, values[0], values[1]);
            animationSet.addAnimator(translationX);
            animationSet.setDuration(duration);
            animationSet.addListener(listener);
    
            animationSet.start();
            
    }
    
    public static void slideVertically(View view, int duration, Animator.AnimatorListener listener, float
            ...
                    values){
            //Animation
            AnimationGroup animationSet = new AnimationGroup();
            ObjectAnimator translationY = ObjectAnimator.ofFloat(view, PropertyNames.translationYProperty, values[0], values[1]);
            animationSet.addAnimator(translationY);
            
            animationSet.setDuration(duration);
            //Start
            animationSet.addListener(listener);
            animationSet.start();
    }
}
