package com.belmerix.launcher3.view.animation;

import android.view.animation.Animation;

/**
 * Supplies empty start and end callbacks, so subclasses need only implement onAnimationRepeat.
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
