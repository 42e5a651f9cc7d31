/*
 * A view Animation that, on each frame, sets the bar's progress by linear interpolation between
 * the two stored values.
 */
package com.dralera.phone.booster.memory.cleaner.util;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.natasa.progressviews.CircleProgressBar;

/**
 * Moves a CircleProgressBar's progress from one value to another over the animation's duration.
 */
public class ProgressBarAnimation extends Animation {
    private final CircleProgressBar progressBar;
    private final float from;
    private final float to;

    public ProgressBarAnimation(CircleProgressBar progressBar, float from, float to) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // interpolatedTime runs from 0 to 1 after the interpolator: going from 20 to 80, a time of
        // 0.5 gives 50.
        progressBar.setProgress(from + (to - from) * interpolatedTime);
    }
}
