/*
 * Turns animation progress into a bounce: a cosine, damped exponentially by amplitude, that
 * overshoots and settles on 1.
 */
package com.dralera.phone.booster.memory.cleaner;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator
{
    double mAmplitude = 1;
    double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency)
    {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    public float getInterpolation(float time)
    {
        // Time 0 gives 0; with amplitude 0.2 and frequency 20, time 1 gives about 1 − 0.0067 ×
        // 0.41 ≈ 0.997.
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
