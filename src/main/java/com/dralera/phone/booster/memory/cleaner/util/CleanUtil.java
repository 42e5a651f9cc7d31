package com.dralera.phone.booster.memory.cleaner.util;

import android.app.ActivityManager;
import android.content.Context;

public class CleanUtil {
    /**
     * Ends the background processes of one package. ContextUtil.sApplicationContext must be set.
     */
    public static void killAppProcesses(String packageName) {
        ActivityManager activityManager = (ActivityManager)
                ContextUtil.sApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses(packageName);
    }
}
