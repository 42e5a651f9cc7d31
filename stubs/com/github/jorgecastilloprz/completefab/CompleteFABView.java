/*
 * Stand-in for the FABProgressCircle library's CompleteFABView, which no registry serves here:
 * only the tick size that the app sets.
 */
package com.github.jorgecastilloprz.completefab;

public class CompleteFABView {
    public static int fab_ticck_size;
}
