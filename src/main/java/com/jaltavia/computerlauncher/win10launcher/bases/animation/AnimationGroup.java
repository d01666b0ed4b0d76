/*
 * Collects ObjectAnimators and plays them together through one AnimatorSet. Duration and listeners
 * are set on the set itself, while repeat mode and count are pushed to each collected animator,
 * since AnimatorSet has no repeat setting of its own. start reads the list when it is called, so
 * animators must be added first.
 */
package com.jaltavia.computerlauncher.win10launcher.bases.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import java.util.ArrayList;

public class AnimationGroup
{
    private AnimatorSet animatorSet;

    private ArrayList<Animator> animators;

    public AnimationGroup()
    {
        animatorSet = new AnimatorSet();
        animators = new ArrayList<Animator>();
    }

    public void start()
    {
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    public void setRepeatMode(int repeatMode)
    {

        // Reaches only animators added so far; ones added later keep their own setting.
        for (int i = 0; i < animators.size(); i++) {
            ((ObjectAnimator) animators.get(i)).setRepeatMode(repeatMode);
        }
    }

    public void setDuration(long duration)
    {
        animatorSet.setDuration(duration);
    }

    public void addListener(Animator.AnimatorListener listener)
    {
          animatorSet.addListener(listener);
    }

    public void addAnimator(ObjectAnimator animator)
    {
        this.animators.add(animator);
    }

    public void setRepeatCount(int repeat)
    {

        for (int i = 0; i < animators.size(); i++) {
            ((ObjectAnimator) animators.get(i)).setRepeatCount(repeat);
        }
    }
}
