/*
 * Stand-in for the FABProgressCircle library's listener, which no registry serves here.
 */
package com.github.jorgecastilloprz.listeners;

public interface FABProgressListener {
    void onFABProgressAnimationEnd();
}
