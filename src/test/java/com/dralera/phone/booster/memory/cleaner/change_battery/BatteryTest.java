/*
 * Robolectric tests drive the battery screen (Indeed_Battery), the mode screen
 * (Indeed_UpdateModeActivity) and CalBatteryHour, then check views, started intents, system
 * settings and SharedPreference. Each test starts from the level set in setUp, and the time in the
 * first test's gauge matches the band that batteryHourBands expects for 80. Tests share state
 * through the app's SharedPreference, the settings content resolver and the static
 * Indeed_UpdateModeActivity.mode_action, which each mode-screen test sets before building the
 * screen.
 */
package com.dralera.phone.booster.memory.cleaner.change_battery;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.TextView;

import com.dralera.phone.booster.memory.cleaner.Activities.MainActivity;
import com.dralera.phone.booster.memory.cleaner.Device;
import com.dralera.phone.booster.memory.cleaner.Model.AppOptimizeModel;
import com.dralera.phone.booster.memory.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
    /**
     * Application context from Robolectric, so prefs and settings written by the activities are
     * the ones read back here.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Resolver for Settings.System reads of brightness, screen-off timeout and haptic feedback.
     */
    private final ContentResolver resolver = context.getContentResolver();

    @Before
    public void setUp() {
        // Level 80 is the baseline: offBands maps 80 to index 1, "16 h 45 m", the time asserted
        // first in showsRemainingTimesAndTheAppsToOptimise.
        Device.battery(80);
    }

    /**
     * Builds the battery screen with a serializable "apps" list of the given count of empty
     * models. setup() runs it to resumed and visible. The controller is returned so tests can
     * pause, resume or send a new intent.
     */
    private static ActivityController<Indeed_Battery> open(int apps) {
        ArrayList<AppOptimizeModel> list = new ArrayList<>();
        for (int i = 0; i < apps; i++) {
            list.add(new AppOptimizeModel());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Indeed_Battery.class).putExtra("apps", list);
        return Robolectric.buildActivity(Indeed_Battery.class, intent).setup();
    }

    /**
     * Registers a resolvable activity for the action. Without it the package manager finds
     * nothing, and the screen takes another path, as the brightness fallback in powerModes shows.
     */
    private void resolvable(String action) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "Settings";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    /**
     * Casts to TextView, so an id of any other view type throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsRemainingTimesAndTheAppsToOptimise() {
        ActivityController<Indeed_Battery> controller = open(2);
        Indeed_Battery battery = controller.get();
        ShadowActivity shadow = shadowOf(battery);

        assertEquals("Optimising 2 apps", text(battery, R.id.txt_optimise_apps));
        assertTrue(battery.findViewById(R.id.optimize).isEnabled());
        // No mode stored yet: the off mode's time for 80 %, then the mid and max estimates.
        assertEquals("16 h 45 m", text(battery, R.id.txt_battery_remaining_time));
        assertEquals("27 h 30 m", text(battery, R.id.tv_mid_mode));
        assertEquals("41 h 55 m", text(battery, R.id.tv_max_mode));
        // The gauge counts up to the level, and from 0 again once the level has dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The CircleProgressBar stub keeps its label in a private field with no getter, so
        // reflection reads it.
        assertEquals("80%", ReflectionHelpers.getField(battery.findViewById(R.id.battery_progress), "text"));
        Device.battery(50);
        // Pausing and resuming makes the screen pick up the new level of 50. The gauge then
        // restarts from 0 and needs another idle to finish.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("50%", ReflectionHelpers.getField(battery.findViewById(R.id.battery_progress), "text"));
        // A list handed to the open screen replaces the first.
        controller.newIntent(new Intent().putExtra("apps", new ArrayList<>(Arrays.asList(new AppOptimizeModel()))));
        assertEquals("Optimising 1 apps", text(battery, R.id.txt_optimise_apps));

        // Must precede the click, or the detail button would have no settings screen to start.
        resolvable(Intent.ACTION_POWER_USAGE_SUMMARY);
        battery.findViewById(R.id.battery_detail).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadow.getNextStartedActivity().getAction());

        // Up navigation is expected both to start MainActivity and to finish this screen.
        shadow.clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(battery.isFinishing());
    }

    @Test
    public void optimiseNeedsAppsAndTheTimeFollowsTheStoredMode() {
        // Stored mode 3 selects the max estimate for the main time. At 95 it gives 44 h 46 m,
        // shown in green.
        new SharedPreference(context).setMode_id(3);
        Device.battery(95);
        Indeed_Battery battery = open(0).get();

        assertEquals("Optimising 0 apps", text(battery, R.id.txt_optimise_apps));
        // With an empty list the optimise button stays disabled.
        assertFalse(battery.findViewById(R.id.optimize).isEnabled());
        assertEquals("44 h 46 m", text(battery, R.id.txt_battery_remaining_time));
        assertEquals(context.getResources().getColor(R.color.green),
                ((TextView) battery.findViewById(R.id.txt_battery_remaining_time)).getCurrentTextColor());
    }

    @Test
    public void powerModes() throws Exception {
        ActivityController<Indeed_Battery> controller = open(1);
        Indeed_Battery battery = controller.get();
        ShadowActivity shadow = shadowOf(battery);

        // Mid with no battery saver screen: the brightness fallback.
        battery.findViewById(R.id.powersavingmode).performClick();
        // With no battery saver screen resolvable, the mid click sets brightness to 50 instead.
        assertEquals(50, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        resolvable(Settings.ACTION_BATTERY_SAVER_SETTINGS);
        battery.findViewById(R.id.powersavingmode).performClick();
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadow.getNextStartedActivity().getAction());

        // Off and max with the system saver off: the mode screen.
        battery.findViewById(R.id.offmode).performClick();
        assertEquals(Indeed_UpdateModeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // mode_action is static, so the last click decides what the mode screen will read: "1" for
        // off, "3" for max.
        assertEquals("1", Indeed_UpdateModeActivity.mode_action);
        battery.findViewById(R.id.ultrapowersavingmode).performClick();
        assertEquals(Indeed_UpdateModeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", Indeed_UpdateModeActivity.mode_action);

        // With the saver on: its settings, then the mode applies on return once it is off.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // With the system saver on, the max click opens saver settings instead of the mode screen.
        shadowOf(powerManager).setIsPowerSaveMode(true);
        battery.findViewById(R.id.ultrapowersavingmode).performClick();
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadow.getNextStartedActivity().getAction());
        // The saver must be off before resume. Only then is the pending max preset applied:
        // brightness 40, timeout 15000 ms, and the same 41 h 55 m shown in the first test for max
        // at 80.
        shadowOf(powerManager).setIsPowerSaveMode(false);
        controller.pause().resume();
        assertEquals(40, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(15000, Settings.System.getLong(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals("41 h 55 m", text(battery, R.id.txt_battery_remaining_time));
    }

    @Test
    public void modeScreenAppliesItsPreset() throws Exception {
        // Set before building, as the screen reads it during setup. "1" shows the off preset's 80
        // % and 10 min.
        Indeed_UpdateModeActivity.mode_action = "1";
        Indeed_UpdateModeActivity mode = Robolectric.buildActivity(Indeed_UpdateModeActivity.class).setup().get();
        assertEquals("80 %", text(mode, R.id.txt_screenupd_brightness));
        assertEquals("10 min", text(mode, R.id.txt_screenupd_timeout));

        mode.findViewById(R.id.btn_modeupd_save).performClick();

        // 80 % of the 0–255 range is 204, and 10 min is 600000 ms.
        assertEquals(204, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(600000, Settings.System.getLong(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE,
                ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertTrue(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED));
        // Saving also stores the mode id, which the battery screen uses to choose its time.
        assertEquals(1, new SharedPreference(context).getMode_id());
        assertTrue(mode.isFinishing());

        // mode_action is still "1" here. Back should reopen the battery screen and finish this
        // one.
        Indeed_UpdateModeActivity back = Robolectric.buildActivity(Indeed_UpdateModeActivity.class).setup().get();
        back.findViewById(R.id.btn_modeupd_back).performClick();
        assertEquals(Indeed_Battery.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    public void timeoutCodesBecomeMilliseconds() throws Exception {
        Indeed_Battery battery = open(0).get();
        Indeed_UpdateModeActivity.mode_action = "2";
        Indeed_UpdateModeActivity mode = Robolectric.buildActivity(Indeed_UpdateModeActivity.class).setup().get();
        // Pairs of timeout code and expected milliseconds: 15 and 30 are seconds, 1, 2, 10 and 20
        // are minutes, and 0 gives 5000. An unlisted code such as 7 writes -1.
        int[][] codes = {{0, 5000}, {1, 10000}, {15, 15000}, {30, 30000}, {2, 120000}, {10, 600000}, {20, 1200000}, {7, -1}};
        for (int[] code : codes) {
            // Both screens have their own customizedMode. Each pair is checked against both so
            // their mappings stay the same.
            battery.customizedMode(128, code[0], "On", "On", "Off", "Off", "Off");
            assertEquals(code[1], Settings.System.getLong(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
            mode.customizedMode(128, code[0], "Off", "Off", "Off", "Off", "Off");
            assertEquals(code[1], Settings.System.getLong(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        }
        // These follow the last all-"Off" call in the loop: ringer silent and Bluetooth off.
        assertEquals(AudioManager.RINGER_MODE_SILENT,
                ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Without Bluetooth the rest of a preset still applies.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        battery.customizedMode(128, 2, "On", "On", "On", "On", "Off");
        mode.customizedMode(128, 2, "On", "On", "On", "On", "Off");
        assertTrue(ContentResolver.getMasterSyncAutomatically());
    }

    @Test
    public void batteryHourBands() {
        SharedPreference preference = new SharedPreference(context);
        // Pairs of level and index into off. Levels of 90 and above, even 150, give index 0. Below
        // 10, even -5, they give 9. In between, each ten-point band has its own string, e.g. 80–89
        // gives 1.
        int[][] offBands = {{150, 0}, {90, 0}, {89, 1}, {80, 1}, {10, 8}, {9, 9}, {-5, 9}};
        String[] off = {"18 h 25 m", "16 h 45 m", "15 h 18 m", "13 h 19 m", "10 h 49 m",
                "8 h 53 m", "6 h 10 m", "4 h 25 m", "2 h 05 m", "1 h 28 m"};
        for (int[] band : offBands) {
            // These methods return nothing. They store the formatted time, which getBattery_hour
            // reads back.
            CalBatteryHour.mode_off_battery(context, band[0]);
            assertEquals("level " + band[0], off[band[1]], preference.getBattery_hour());
        }
        CalBatteryHour.mode_mid_battery(context, 55);
        assertEquals("19 h 00 m", preference.getBattery_hour());
        CalBatteryHour.mode_max_battery(context, 89.9f);
        assertEquals("41 h 55 m", preference.getBattery_hour());
        // NaN gives the same 41 h 55 m as 89.9, so a level that is not a number does not fail.
        CalBatteryHour.mode_max_battery(context, Float.NaN);
        assertEquals("41 h 55 m", preference.getBattery_hour());
        CalBatteryHour.mode_max_extension(context, 85f);
        assertEquals("25 h 10 m", preference.getBattery_hour());
    }
}
