/*
 * Caches application labels by package name, so each package's label is loaded from the
 * PackageManager once and later lookups return the stored string.
 */
package com.dralera.phone.booster.memory.cleaner.Utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Hashtable;

public class AppNames {
    static final Hashtable<String, String> APP_NAME_CACHE = new Hashtable<>();

    public static String getLabel(PackageManager packageManager, PackageInfo packageInfo) {
        if (APP_NAME_CACHE.containsKey(packageInfo.packageName)) {
            return APP_NAME_CACHE.get(packageInfo.packageName);
        }
        // On a miss the label is loaded, stored and returned, so a label that changes later still
        // comes back as the first cached value.
        String label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
        APP_NAME_CACHE.put(packageInfo.packageName, label);
        return label;
    }
}
