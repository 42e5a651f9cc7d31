/*
 * Stand-in for com.github.ybq.android.spinkit.SpinKitView, a library that no registry serves
 * here: the platform's indeterminate spinner as the busy mark.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
