/*
 * The same linear progress animation as ProgressBarAnimation, for a ring bar that takes
 * whole-number progress.
 */
package com.dralera.phone.booster.memory.cleaner.util;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

/**
 * Moves a RingProgressBar's progress from one value to another over the animation's duration.
 */
public class ProgressBarAnimationShade extends Animation {
    private final RingProgressBar progressBar;
    private final float from;
    private final float to;

    public ProgressBarAnimationShade(RingProgressBar progressBar, float from, float to) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // The cast truncates: going from 0 to 75, a time of 0.5 gives 37.5, set as 37. At 1.0 a
        // whole-number target is reached exactly.
        progressBar.setProgress((int) (from + (to - from) * interpolatedTime));
    }
}
