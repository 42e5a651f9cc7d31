package com.dralera.phone.booster.memory.cleaner.Adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows a whole number, counting up to it from a start value when animation is
 * enabled.
 */
public class Indeed_NumberAnimTextView extends TextView {
    private long mDuration = 1000;
    private boolean mIsEnableAnim = true;

    public Indeed_NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both strings must hold whole numbers; the text ends on numberEnd.
     */
    public void setNumberString(String numberStart, final String numberEnd) {
        final long from = Long.parseLong(numberStart);
        final long to = Long.parseLong(numberEnd);
        if (!mIsEnableAnim) {
            setText(numberEnd);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                setText(fraction == 1f ? numberEnd : String.valueOf(from + (long) ((to - from) * fraction)));
            }
        });
        animator.start();
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setEnableAnim(boolean enableAnim) {
        mIsEnableAnim = enableAnim;
    }
}
