package com.dralera.phone.booster.memory.cleaner.util;

import android.content.Context;

/**
 * The application context, set by the screens before the parts that have no context of their own
 * (CleanUtil, ProcessScanTask) run.
 */
public class ContextUtil {
    public static Context sApplicationContext;
}
