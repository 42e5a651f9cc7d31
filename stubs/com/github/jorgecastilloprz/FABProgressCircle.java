/*
 * Stand-in for com.github.jorgecastilloprz.FABProgressCircle, a library that no registry serves
 * here: a spinner of FabDimension pixels whose final animation fades it out and then calls the
 * attached listener.
 */
package com.github.jorgecastilloprz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.jorgecastilloprz.listeners.FABProgressListener;

public class FABProgressCircle extends ProgressBar {
    public static int FabDimension;
    private FABProgressListener listener;

    public FABProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachListener(FABProgressListener listener) {
        this.listener = listener;
    }

    public void show() {
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    public void beginFinalAnimation() {
        animate().alpha(0f).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFABProgressAnimationEnd();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (FabDimension > 0) {
            setMeasuredDimension(FabDimension, FabDimension);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
