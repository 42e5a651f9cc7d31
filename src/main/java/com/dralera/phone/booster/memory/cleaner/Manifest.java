package com.dralera.phone.booster.memory.cleaner;

/**
 * Constant names for the permissions this app declares or requests.
 */
public final class Manifest
{
    public static final class permission {
        /**
         * Scoped under the app's own package name.
         */
        public static final String C2D_MESSAGE="com.dralera.phone.booster.memory.cleaner.permission.C2D_MESSAGE";
        /** Allows an application to clear the caches of
           all installed applications on the device. */
        public static final String CLEAR_APP_CACHE="android.permission.CLEAR_APP_CACHE";
    }
}
