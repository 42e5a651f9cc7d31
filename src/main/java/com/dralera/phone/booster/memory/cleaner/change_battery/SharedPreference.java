/*
 * Keeps app settings in one private SharedPreferences file named by PREFER_NAME, through pairs of
 * setters and getters that each use one fixed key string. The constructor stores the Context in a
 * static field shared by every instance. Any accessor on any instance therefore works only after
 * some instance has been constructed; otherwise _context is null and the call throws. Each
 * accessor fetches the preferences again from that context, and each setter commits its single
 * value before returning. Getters fall back to a per-key default when nothing has been saved.
 */
package com.dralera.phone.booster.memory.cleaner.change_battery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
    /**
     * Name of the preferences file. If it is changed, every getter sees an empty store and returns
     * its defaults, because earlier values stay in the file under the old name.
     */
    public static final String PREFER_NAME = "TodoPrefrences";
    /**
     * Static, so the most recently constructed instance decides which context every instance reads
     * and writes through.
     */
    private static Context _context;
    /**
     * Reassigned by every accessor to the same file's SharedPreferences, so it always holds the
     * latest lookup.
     */
    public static SharedPreferences pref;
    private static SharedPreferences.Editor editor;
    /**
     * 0 is the value of Context.MODE_PRIVATE, which makes the file readable only by this app.
     */
    public static int PRIVATE_MODE = 0;

    public static boolean isFromMain = true;
    /**
     * Each constant below is the key string one setter/getter pair uses. The stored strings do not
     * follow the accessor names: for example, setMode_bright writes under "cat_position". Anything
     * reading the file by key must use these values.
     */
    public static String mode_id = "cat_id";
    public static String mode_name = "cat_name";
    public static String mode_bright = "cat_position";
    public static String mode_timeout = "task_id";
    public static String mode_vibrate = "task_data";
    public static String mode_wifi = "task_time";
    public static String mode_bluetooth = "task_date";
    public static String mode_sync = "uri";
    public static String mode_feedback = "tuneuri";
    public static String mode_add_edit = "alarmopt";
    public static String battery_hour = "batteryhour";
    public static String battery_standby = "batterystandby";
    public static String battery_sms = "batterysms";
    public static String battery_network = "batterynetwork";
    public static String battery_music = "batterymusic";
    public static String battery_video = "batteryvideo";
    public static String mode_selected = "select";
    public static String app_package = "apppkg";
    public static String app_noti_status = "notistatus";
    public static String app_noti_name = "appnotiname";
    public static String app_noti_in = "notiin";
    public static String charge_noti_status = "chargestatus";
    public static String charge_service_status = "chargeservicestatus";
    public static String monitor_activity_inapp = "monitorstatus";


    /**
     * Suppresses the lint warning for calling edit() without commit() or apply() in the same
     * method.
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreference(Context context) {
        // Overwrites the shared static context, so the context passed last is the one all
        // instances use.
        _context = context;
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();

    }

    /**
     * Stores an int. commit() writes before returning, so a getter called right afterwards sees
     * the new value.
     */
    public void setMode_id(int i) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(mode_id, i);
        editor.commit();
    }

    public int getMode_id() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // The default 1 applies only when the key is absent; a stored 0 comes back as 0.
        return pref.getInt(mode_id,1);
    }

    public void setMode_name(String i) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_name, i);
        editor.commit();
    }

    public String getMode_name() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns null until setMode_name has run, so callers must handle null.
        return pref.getString(mode_name, null);
    }

    public void setMode_bright(String path) {

        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_bright, path);
        editor.commit();
    }
    public String getMode_bright() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Brightness is kept as a string. Callers that parse it as a number get "50" when nothing
        // was saved.
        return pref.getString(mode_bright, "50");
    }
    public void setMode_timeout(String path) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_timeout, path);
        editor.commit();
    }
    public String getMode_timeout() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // The timeout is also a string, with default "30".
        return pref.getString(mode_timeout, "30");
    }
    public void setMode_vibrate(String path) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_vibrate, path);
        editor.commit();
    }
    /**
     * Like the other string getters here that pass null as the default, this returns null until
     * its setter has run.
     */
    public String getMode_vibrate() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_vibrate, null);
    }
    public void setMode_wifi(String path) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_wifi, path);
        editor.commit();
    }

    public String getMode_wifi() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_wifi, null);
    }
    public void setMode_bluetooth(String path) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_bluetooth, path);
        editor.commit();
    }

    public String getMode_bluetooth() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_bluetooth, null);
    }
    public void setMode_sync(String path) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_sync, path);
        editor.commit();
    }

    public String getMode_sync() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_sync, null);
    }
    public void setMode_feedback(String path) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_feedback, path);
        editor.commit();
    }

    public String getMode_feedback() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_feedback, null);
    }


    /**
     * Writes under the key held in mode_add_edit ("alarmopt").
     */
    public void setMidMode_ext(String dd) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_add_edit, dd);
        editor.commit();
    }

    public String getMidMode_ext() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // The default is the ready-formatted text "10 h 50 m", returned as is when no value is
        // stored.
        return pref.getString(mode_add_edit, "10 h 50 m");
    }
    /**
     * The six battery_* values are stored as strings, and each getter returns null until its
     * setter has run.
     */
    public void setBattery_hour(String path) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(battery_hour, path);
        editor.commit();
    }
    public String getBattery_hour() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(battery_hour, null);
    }

    public void setBattery_standby(String path) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(battery_standby, path);
        editor.commit();
    }
    public String getBattery_standby() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(battery_standby, null);
    }

    public void setBattery_sms(String path) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(battery_sms, path);
        editor.commit();
    }
    public String getBattery_sms() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(battery_sms, null);
    }

    public void setBattery_network(String path) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(battery_network, path);
        editor.commit();
    }
    public String getBattery_network() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(battery_network, null);
    }

    public void setBattery_music(String path) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(battery_music, path);
        editor.commit();
    }
    public String getBattery_music() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(battery_music, null);
    }

    public void setBattery_video(String path) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(battery_video, path);
        editor.commit();
    }
    public String getBattery_video() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(battery_video, null);
    }
    public void setMode_selected(int path) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(mode_selected, path);
        editor.commit();
    }
    public int getMode_selected() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // The default here is 0, unlike getMode_id and getApp_package, whose default is 1.
        return pref.getInt(mode_selected, 0);
    }
    /**
     * Stores an int under "apppkg"; getApp_package returns 1 when the key is absent.
     */
    public void setApp_package(int i) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(app_package, i);
        editor.commit();
    }

    public int getApp_package() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(app_package, 1);
    }
    public void setApp_noti_name(String i) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(app_noti_name, i);
        editor.commit();
    }

    public String getApp_noti_name() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(app_noti_name, null);
    }
    public void setApp_noti_in(boolean i) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(app_noti_in, i);
        editor.commit();
    }

    /**
     * getBoolean returns a primitive that is boxed into Boolean, so these Boolean getters never
     * return null.
     */
    public Boolean getApp_noti_in() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to true until setApp_noti_in(false) is stored.
        return pref.getBoolean(app_noti_in, true);
    }
    /**
     * Reads and writes the key in app_noti_status ("notistatus"), so this flag shares one stored
     * value with any code using that constant.
     */
    public void setisRamclean(boolean i) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(app_noti_status, i);
        editor.commit();
    }

    public Boolean getisRamclean() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to true when the key has never been written.
        return pref.getBoolean(app_noti_status, true);
    }

    public void setCharge_noti_status(boolean i) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(charge_noti_status, i);
        editor.commit();
    }

    public Boolean getCharge_noti_status() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Unlike the other boolean flags here, this reads false until setCharge_noti_status(true)
        // has run.
        return pref.getBoolean(charge_noti_status, false);
    }

    public void setCharge_service_status(boolean i) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(charge_service_status, i);
        editor.commit();
    }
    public Boolean getCharge_service_status() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to true.
        return pref.getBoolean(charge_service_status, true);
    }

    public void setMonitor_activity_inapp(boolean i) {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(monitor_activity_inapp, i);
        editor.commit();
    }

    public Boolean getMonitor_activity_inapp() {
        pref = _context
                .getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Defaults to true.
        return pref.getBoolean(monitor_activity_inapp, true);
    }
}
