/*
 * Maps a battery level to a fixed estimated remaining-time string and saves it through
 * SharedPreference. Each of the five static methods sorts the level into one of ten bands of ten
 * points (90 and above, then 80 to 89, and so on down to below 10) and writes that band's string;
 * the modes differ only in their tables. mode_mid_extension writes through setMidMode_ext, and the
 * other four write through setBattery_hour, so the last of those four to run sets the stored
 * battery-hour value.
 */
package com.dralera.phone.booster.memory.cleaner.change_battery;

import android.content.Context;

public class CalBatteryHour {
    /**
     * Every call replaces this with a new SharedPreference bound to the given context, and no
     * method reads it before reassigning it.
     */
    static SharedPreference sharedPreference_obj;

    /**
     * The upper check in each branch repeats what the earlier branch already excluded, so only the
     * lower bound decides: level 85 fails >= 90, passes >= 80 and stores "16 h 45 m".
     */
    public static void mode_off_battery(Context context, int i) {
        sharedPreference_obj = new SharedPreference(context);
        if (i >= 90) {
            sharedPreference_obj.setBattery_hour("18 h 25 m");
        } else if (i < 90 && i >= 80) {
            sharedPreference_obj.setBattery_hour("16 h 45 m");
        } else if (i < 80 && i >= 70) {
            sharedPreference_obj.setBattery_hour("15 h 18 m");
        } else if (i < 70 && i >= 60) {
            sharedPreference_obj.setBattery_hour("13 h 19 m");
        } else if (i < 60 && i >= 50) {
            sharedPreference_obj.setBattery_hour("10 h 49 m");
        } else if (i < 50 && i >= 40) {
            sharedPreference_obj.setBattery_hour("8 h 53 m");
        } else if (i < 40 && i >= 30) {
            sharedPreference_obj.setBattery_hour("6 h 10 m");
        } else if (i < 30 && i >= 20) {
            sharedPreference_obj.setBattery_hour("4 h 25 m");
        } else if (i < 20 && i >= 10) {
            sharedPreference_obj.setBattery_hour("2 h 05 m");
        } else if (i < 10) {
            sharedPreference_obj.setBattery_hour("1 h 28 m");
        }
    }

    /**
     * Uses the same integer bands as mode_off_battery with longer times; 100 or more stores "30 h
     * 20 m" and 5 stores "3 h 38 m".
     */
    public static void mode_mid_battery(Context context, int i) {
        sharedPreference_obj = new SharedPreference(context);
        if (i >= 90) {
            sharedPreference_obj.setBattery_hour("30 h 20 m");
        } else if (i < 90 && i >= 80) {
            sharedPreference_obj.setBattery_hour("27 h 30 m");
        } else if (i < 80 && i >= 70) {
            sharedPreference_obj.setBattery_hour("24 h 56 m");
        } else if (i < 70 && i >= 60) {
            sharedPreference_obj.setBattery_hour("22 h 45 m");
        } else if (i < 60 && i >= 50) {
            sharedPreference_obj.setBattery_hour("19 h 00 m");
        } else if (i < 50 && i >= 40) {
            sharedPreference_obj.setBattery_hour("16 h 25 m");
        } else if (i < 40 && i >= 30) {
            sharedPreference_obj.setBattery_hour("12 h 55 m");
        } else if (i < 30 && i >= 20) {
            sharedPreference_obj.setBattery_hour("9 h 50 m");
        } else if (i < 20 && i >= 10) {
            sharedPreference_obj.setBattery_hour("6 h 20 m");
        } else if (i < 10) {
            sharedPreference_obj.setBattery_hour("3 h 38 m");
        }
    }

    /**
     * Takes a float, so 89.5 stays in the 80 band and stores "41 h 55 m" instead of being rounded
     * up to the top band.
     */
    public static void mode_max_battery(Context context, float f) {
        sharedPreference_obj = new SharedPreference(context);
        if (f >= 90.0f) {
            sharedPreference_obj.setBattery_hour("44 h 46 m");
        } else if (f < 90.0f && f >= 80.0f) {
            sharedPreference_obj.setBattery_hour("41 h 55 m");
        } else if (f < 80.0f && f >= 70.0f) {
            sharedPreference_obj.setBattery_hour("39 h 26 m");
        } else if (f < 70.0f && f >= 60.0f) {
            sharedPreference_obj.setBattery_hour("36 h 49 m");
        } else if (f < 60.0f && f >= 50.0f) {
            sharedPreference_obj.setBattery_hour("32 h 54 m");
        } else if (f < 50.0f && f >= 40.0f) {
            sharedPreference_obj.setBattery_hour("29 h 43 m");
        } else if (f < 40.0f && f >= 30.0f) {
            sharedPreference_obj.setBattery_hour("24 h 20 m");
        } else if (f < 30.0f && f >= 20.0f) {
            sharedPreference_obj.setBattery_hour("19 h 30 m");
        } else if (f < 20.0f && f >= 10.0f) {
            sharedPreference_obj.setBattery_hour("12 h 20 m");
        } else if (f < 10.0f) {
            sharedPreference_obj.setBattery_hour("5 h 30 m");
        }
    }

    /**
     * The only method that writes through setMidMode_ext. For example, 45.0 fails the bands above
     * 40 and stores "6 h 45 m".
     */
    public static void mode_mid_extension(Context context, float f) {
        sharedPreference_obj = new SharedPreference(context);
        if (f >= 90.0f) {
            sharedPreference_obj.setMidMode_ext("11 h 55 m");
        } else if (f < 90.0f && f >= 80.0f) {
            sharedPreference_obj.setMidMode_ext("10 h 45 m");
        } else if (f < 80.0f && f >= 70.0f) {
            sharedPreference_obj.setMidMode_ext("9 h 38 m");
        } else if (f < 70.0f && f >= 60.0f) {
            sharedPreference_obj.setMidMode_ext("8 h 11 m");
        } else if (f < 60.0f && f >= 50.0f) {
            sharedPreference_obj.setMidMode_ext("7 h 32 m");
        } else if (f < 50.0f && f >= 40.0f) {
            sharedPreference_obj.setMidMode_ext("6 h 45 m");
        } else if (f < 40.0f && f >= 30.0f) {
            sharedPreference_obj.setMidMode_ext("5 h 25 m");
        } else if (f < 30.0f && f >= 20.0f) {
            sharedPreference_obj.setMidMode_ext("4 h 15 m");
        } else if (f < 20.0f && f >= 10.0f) {
            sharedPreference_obj.setMidMode_ext("2 h 10 m");
        } else if (f < 10.0f) {
            sharedPreference_obj.setMidMode_ext("1 h 28 m");
        }
    }

    /**
     * Writes through setBattery_hour, like the three battery methods, so whichever of them ran
     * last decides the stored value; for example, 100.0 stores "26 h 21 m".
     */
    public static void mode_max_extension(Context context, float f) {
        sharedPreference_obj = new SharedPreference(context);
        if (f >= 90.0f) {
            sharedPreference_obj.setBattery_hour("26 h 21 m");
        } else if (f < 90.0f && f >= 80.0f) {
            sharedPreference_obj.setBattery_hour("25 h 10 m");
        } else if (f < 80.0f && f >= 70.0f) {
            sharedPreference_obj.setBattery_hour("24 h 8 m");
        } else if (f < 70.0f && f >= 60.0f) {
            sharedPreference_obj.setBattery_hour("23 h 30 m");
        } else if (f < 60.0f && f >= 50.0f) {
            sharedPreference_obj.setBattery_hour("22 h 15 m");
        } else if (f < 50.0f && f >= 40.0f) {
            sharedPreference_obj.setBattery_hour("20 h 50 m");
        } else if (f < 40.0f && f >= 30.0f) {
            sharedPreference_obj.setBattery_hour("18 h 10 m");
        } else if (f < 30.0f && f >= 20.0f) {
            sharedPreference_obj.setBattery_hour("15 h 5 m");
        } else if (f < 20.0f && f >= 10.0f) {
            sharedPreference_obj.setBattery_hour("10 h 15 m");
        } else if (f < 10.0f) {
            // Below 10 this gives the same "1 h 28 m" as the lowest band of mode_off_battery and
            // mode_mid_extension.
            sharedPreference_obj.setBattery_hour("1 h 28 m");
        }
    }
}
