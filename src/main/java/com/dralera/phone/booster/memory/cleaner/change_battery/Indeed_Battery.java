/*
 * Shows the battery level as an animated ring, estimated remaining times for three power modes,
 * and how many apps from the "apps" intent extra are waiting to be optimized. onCreate finds the
 * views and handles the launching intent, and each onResume runs action(), which picks the
 * selected mode in remainingtime(), restarts the ring animation and attaches the click listeners
 * again. Mode taps pass their choice through the static Indeed_UpdateModeActivity.mode_action
 * string. On API 21+ with the system battery saver on, a tap first sends the user to the battery
 * saver screen, and a later resume may apply the mode by writing brightness, screen timeout,
 * ringer, Wi-Fi, Bluetooth, sync and haptic settings.
 */
package com.dralera.phone.booster.memory.cleaner.change_battery;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dralera.phone.booster.memory.cleaner.Activities.MainActivity;
import com.dralera.phone.booster.memory.cleaner.Model.AppOptimizeModel;
import com.dralera.phone.booster.memory.cleaner.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.natasa.progressviews.CircleProgressBar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Indeed_Battery extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of the activity. onNewIntent replaces it from the
     * "apps" extra, and its size sets the count label and whether the optimize button is enabled.
     */
    public static ArrayList<AppOptimizeModel> apppkg = new ArrayList<>();
    int count = 0;
    Button mBatteryOptimize;
    Button mBatteryUsage;
    RelativeLayout mPowerModeOff;
    RelativeLayout mPowerSavingMode;
    RelativeLayout mUltraPowerSavingMode;
    TextView mOptimizeAppCount;
    TextView tvBatteryRemainingTime;
    TextView tvMidModeExt;
    TextView tvMaxModeExt;
    TextView tvMidModeTitle;
    TextView tvMaxModeTitle;
    TextView tvOffModeTitle;
    private CircleProgressBar batteryProgressBar;
    private Handler mHandlerBattery;
    /**
     * Value drawn by the ring animation. animatebatteryprogress resets it to 0 and its runnable
     * raises it by one per tick.
     */
    protected int mProgressBattery = 0;
    private Runnable mTimerBattery;
    /**
     * Static and set only in initialize(), so isAppPreLoaded and isSystemApp can only work once an
     * instance of this activity has been created.
     */
    static PackageManager mPackageManager;
    AudioManager audioManager;
    WifiManager wifiManager;
    BluetoothAdapter mbluetoothadapter;
    private AdView adView;
    /**
     * Set to true by addOverlay when overlay drawing is already allowed, or by onActivityResult
     * after it is granted. Nothing here sets it back to false.
     */
    boolean overlay_permision = false;
    /**
     * Request code for the overlay permission screen; onActivityResult acts only on this code.
     */
    int OVERLAY_PERMISSION_CODE = 2525;
    /**
     * Holds the result of the latest check_power_off call.
     */
    boolean battery_saver = false;
    SharedPreference sharedPreference_obj;
    /**
     * Set by open_battery_setting just before the battery saver screen opens. remainingtime clears
     * it on the first resume after that.
     */
    boolean isBatterySaverOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indeed_battery_layout_testing);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adView = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // Must run before onNewIntent below, which writes to views that initialize() looks up.
        initialize();
        // Sends the launching intent through the same extras handling that later intents get.
        onNewIntent(getIntent());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the mode, the labels, the ring animation and the listeners are
        // all rebuilt each time. onPause cancels the animation this starts.
        action();

        // Repeated here because onNewIntent only updates the label when the intent carries extras.
        mOptimizeAppCount.setText(getString(R.string.optimising) + " " + String.valueOf(apppkg.size()) + " " + getString(R.string.apps));

        mOptimizeAppCount.setTextColor(getResources().getColor(R.color.colorPrimary));
        // A non-empty list shows the count in red and enables the optimize button. An empty list
        // disables the button. The background colour is the same in both branches.
        if (apppkg.size() > 0) {
            mOptimizeAppCount.setTextColor(getResources().getColor(R.color.red));
            mBatteryOptimize.setEnabled(true);
            mBatteryOptimize.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            mOptimizeAppCount.setTextColor(getResources().getColor(R.color.colorPrimary));
            mBatteryOptimize.setEnabled(false);
            mBatteryOptimize.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow opens MainActivity and finishes this one, instead of using a parent
        // activity declared elsewhere.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent without extras leaves the current list and labels alone.
        if (intent.getExtras() != null) {
            // Whenever an intent has extras, the "apps" extra must be there too, because the
            // list's size is read on the next line.
            apppkg = (ArrayList) intent.getSerializableExtra("apps");
            mOptimizeAppCount.setText(getString(R.string.optimising) + " " + String.valueOf(apppkg.size()) + " " + getString(R.string.apps));
            mOptimizeAppCount.setTextColor(getResources().getColor(R.color.colorPrimary));
            if (apppkg.size() > 0) {

                mOptimizeAppCount.setTextColor(getResources().getColor(R.color.red));
                mBatteryOptimize.setEnabled(true);
                mBatteryOptimize.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            } else {
                mOptimizeAppCount.setTextColor(getResources().getColor(R.color.colorPrimary));
                mBatteryOptimize.setEnabled(false);
                mBatteryOptimize.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
            // The ring colours are set only on this extras path.
            batteryProgressBar.setBackgroundColor(getResources().getColor(R.color.backgroundcolor));
            batteryProgressBar.setProgressColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void initialize() {
        // Created with no looper argument during onCreate, so it binds to the main thread's
        // looper, and the animation runnable runs on the main thread.
        mHandlerBattery = new Handler();

        mPackageManager = getApplicationContext().getPackageManager();
        mBatteryUsage = (Button) findViewById(R.id.battery_detail);
        mBatteryOptimize = (Button) findViewById(R.id.optimize);
        mPowerSavingMode = (RelativeLayout) findViewById(R.id.powersavingmode);
        mUltraPowerSavingMode = (RelativeLayout) findViewById(R.id.ultrapowersavingmode);
        mPowerModeOff = (RelativeLayout) findViewById(R.id.offmode);
        mOptimizeAppCount = (TextView) findViewById(R.id.txt_optimise_apps);
        tvBatteryRemainingTime = (TextView) findViewById(R.id.txt_battery_remaining_time);
        tvMidModeExt = (TextView) findViewById(R.id.tv_mid_mode);
        tvMidModeTitle = (TextView) findViewById(R.id.txtsaving);
        tvMaxModeTitle = (TextView) findViewById(R.id.txtultrasaving);
        tvOffModeTitle = (TextView) findViewById(R.id.txtoff);
        tvMaxModeExt = (TextView) findViewById(R.id.tv_max_mode);
        sharedPreference_obj = new SharedPreference(this);
        batteryProgressBar = (CircleProgressBar) findViewById(R.id.battery_progress);
        if (batteryProgressBar != null) {
            batteryProgressBar.setRoundEdgeProgress(false);
        }

        batteryProgressBar.setTextSize(52);
        // The ring starts drawing at 270 degrees.
        batteryProgressBar.setStartPositionInDegrees(270);
    }

    private void action() {
        // Runs before the listeners are attached, so the selected mode and the time labels are
        // already up to date.
        remainingtime();

        // Registering a null receiver returns the last sticky battery broadcast without keeping a
        // registration.
        Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // If the level extra is missing, the result is -1, and the animation below then never
        // draws a value.
        int batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        animatebatteryprogress(batteryLevel);

        mBatteryUsage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);

                // Opens the usage screen only if some activity resolves it. Otherwise the tap does
                // nothing.
                if (getPackageManager().resolveActivity(intent, 0) != null) {
                    startActivity(intent);
                }
            }
        });

        mPowerSavingMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 21 there is no system battery saver, so the choice "2" goes to
                // Indeed_UpdateModeActivity through the static mode_action.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                    Indeed_UpdateModeActivity.mode_action = "2";
                    startActivity(new Intent(Indeed_Battery.this, Indeed_UpdateModeActivity.class));
                } else {
                    // Unlike open_battery_setting, this path leaves isBatterySaverOpen unset, so
                    // returning from the screen does not apply a mode. Request code 123 is ignored
                    // in onActivityResult.
                    Intent intent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);

                    final ResolveInfo info = getPackageManager().resolveActivity(intent, 0);
                    try {
                        if (info != null) {
                            startActivityForResult(intent, 123);

                        } else {
                            // Reached when no activity handles the battery saver screen.
                            // Brightness is then written as 50, or as 70 if starting the screen
                            // throws.
                            Settings.System.putInt(getApplicationContext().getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS, 50);
                        }
                    } catch (Exception e) {
                        Settings.System.putInt(getApplicationContext().getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS, 70);
                    }

                }
            }
        });

        mUltraPowerSavingMode.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                            Indeed_UpdateModeActivity.mode_action = "3";
                            startActivity(new Intent(Indeed_Battery.this, Indeed_UpdateModeActivity.class));
                        } else {
                            // With the saver on, AddMode sends the user to turn it off.
                            // mode_action is set right after, and the activity only resumes later,
                            // so apply_mode reads "3" on the return.
                            if (check_power_off()) {
                                AddMode();
                                Indeed_UpdateModeActivity.mode_action = "3";
                            } else {

                                // With the saver off, the mode picker activity opens directly with
                                // choice "3".
                                Indeed_UpdateModeActivity.mode_action = "3";
                                startActivity(new Intent(Indeed_Battery.this, Indeed_UpdateModeActivity.class));
                            }
                        }
                    }
                });
        mPowerModeOff.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Same flow as the ultra saving button, but with choice "1".
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                            Indeed_UpdateModeActivity.mode_action = "1";
                            startActivity(new Intent(Indeed_Battery.this, Indeed_UpdateModeActivity.class));
                        } else {
                            if (check_power_off()) {
                                AddMode();
                                Indeed_UpdateModeActivity.mode_action = "1";
                            } else {

                                Indeed_UpdateModeActivity.mode_action = "1";
                                startActivity(new Intent(Indeed_Battery.this, Indeed_UpdateModeActivity.class));
                            }
                        }
                    }
                });
        mBatteryOptimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If the permission screen had to be opened, overlay_permision is still false
                    // here, so this tap stops at that point and the user must tap again after
                    // granting it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // ASK PERMISSION FOR OVERLAY IF BUILD IS MARSHMALLOW OR LATER
                        // ACTION_MANAGE_OVERLAY_PERMISSION
                        addOverlay();
                        if (overlay_permision) {
                            // With the accessibility service enabled, the static flags are set and
                            // the service is started. Otherwise the accessibility settings open,
                            // together with Indeed_GuideService.
                            if (Indeed_CheckAccessibilityService.isAccessibilityEnabled(Indeed_Battery.this.getBaseContext())) {
                                SharedPreference.isFromMain = false;
                                Indeed_CheckAccessibilityService.accessibility_layout = true;
                                Log.i("iaminfg", " isfrom main = " + SharedPreference.isFromMain);

                                Intent intent = new Intent(Indeed_Battery.this, Indeed_CheckAccessibilityService.class);
                                startService(intent);
                            } else {

                                final Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                                startActivity(intent);

                                startService(new Intent(Indeed_Battery.this, Indeed_GuideService.class));

                            }


                        }


                    } else {
                        // Below API 23 no overlay permission is needed, so the accessibility check
                        // runs at once.
                        Log.i("iaminfg", " isfrom main = " + SharedPreference.isFromMain);

                        if (Indeed_CheckAccessibilityService.isAccessibilityEnabled(Indeed_Battery.this.getBaseContext())) {
                            SharedPreference.isFromMain = false;
                            Indeed_CheckAccessibilityService.accessibility_layout = true;


                            Intent intent = new Intent(Indeed_Battery.this.getBaseContext(), Indeed_CheckAccessibilityService.class);
                            startService(intent);
                            Log.i("iaminfg", " isfrom main = " + SharedPreference.isFromMain);

                        } else {

                            final Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                            startActivity(intent);

                            startService(new Intent(Indeed_Battery.this.getBaseContext(), Indeed_GuideService.class));

                        }

                    }

                } catch (ActivityNotFoundException anfe) {
                    // Used only when a settings screen launched above cannot be found.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        // While the accessibility service still has its window, back removes that window. The
        // superclass is never called, so back does not close this activity in either case.
        if (Indeed_CheckAccessibilityService.windowManager != null) {
            Indeed_CheckAccessibilityService.remove_view();

            return;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this, the animation runnable would keep posting itself every 50 ms after the
        // activity leaves the screen.
        mHandlerBattery.removeCallbacks(mTimerBattery);
    }

    /**
     * Counts up from 0 one step every 50 ms after a 100 ms start, so a level of 80 is reached at
     * 100 + 79 × 50 = 4050 ms. Past the target it stops drawing but keeps reposting
     * until onPause removes it.
     */
    private void
    animatebatteryprogress(final int progress) {
        // Resetting to 0 makes every resume replay the animation from empty.
        mProgressBattery = 0;

        mTimerBattery = new Runnable() {
            @Override
            public void run() {
                mProgressBattery += 1;
                if (mProgressBattery <= progress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This code will always run on the UI thread, therefore is safe to modify UI elements.
                            batteryProgressBar.setProgress(mProgressBattery);
                            batteryProgressBar.setText(String.valueOf(mProgressBattery) + "%");
                        }
                    });
                }


                mHandlerBattery.postDelayed(this, 50);
            }
        };

        // mTimerBattery is replaced on every call, so onPause can only cancel the latest runnable.
        // The pairing of onResume and onPause keeps at most one pending.
        mHandlerBattery.postDelayed(mTimerBattery, 100);
    }

    /**
     * Picks which mode is shown as selected and fills the three remaining-time labels. On API 21+
     * the system battery saver decides the mode: on forces mode 2, off gives mode 1 unless mode 3
     * is stored or a pending mode is applied on the return from battery saver settings.
     */
    void remainingtime() {
        // Same sticky battery broadcast read as in action(), taken again here for the estimates.
        Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (check_power_off()) {
                // An active system battery saver always shows mode 2, whatever was stored before.
                sharedPreference_obj.setMode_id(2);
            } else if (sharedPreference_obj.getMode_id() != 3) {
                // open_battery_setting sets this just before it leaves for the battery saver
                // screen. The first resume after that applies the pending mode_action once, keeps
                // the mode it stores and clears the flag. Otherwise the off mode is stored.
                if (isBatterySaverOpen) {
                    apply_mode();
                    isBatterySaverOpen = false;
                } else {
                    sharedPreference_obj.setMode_id(1);
                }
            }
        }
        // change_mode first resets all three buttons, then the branch styles the stored mode as
        // selected. Calling it after the styling would undo the highlight.
        if (sharedPreference_obj.getMode_id() == 1) {


            // The CalBatteryHour calls leave their estimate where getBattery_hour reads it back,
            // so each call must come before the read that shows it.
            CalBatteryHour.mode_off_battery(this, batteryLevel);
            change_mode();
            mPowerModeOff.setBackgroundResource(R.drawable.btn_offmode);
            tvBatteryRemainingTime.setText(sharedPreference_obj.getBattery_hour());
            tvOffModeTitle.setTextColor(getResources().getColor(R.color.white));


        } else if (sharedPreference_obj.getMode_id() == 2) {

            CalBatteryHour.mode_mid_battery(this, batteryLevel);
            change_mode();
            mPowerSavingMode.setBackgroundResource(R.drawable.btn_midmode_s);
            tvMidModeExt.setTextColor(getResources().getColor(R.color.white));
            tvMidModeTitle.setTextColor(getResources().getColor(R.color.white));


        } else if (sharedPreference_obj.getMode_id() == 3) {

            CalBatteryHour.mode_max_battery(this, batteryLevel);
            change_mode();
            mUltraPowerSavingMode.setBackgroundResource(R.drawable.btn_maxmode_s);
            tvMaxModeExt.setTextColor(getResources().getColor(R.color.white));
            tvMaxModeTitle.setTextColor(getResources().getColor(R.color.white));

        }


        // After the branch, the main label shows the estimate for the selected mode. The mid and
        // max calls below then overwrite the stored value to fill their own labels.
        tvBatteryRemainingTime.setText(sharedPreference_obj.getBattery_hour());

        // Above 90 the text turns green and below 20 it turns red. A level such as 50 keeps the
        // colour the text already had.
        if (batteryLevel > 90) {
            tvBatteryRemainingTime.setTextColor(getResources().getColor(R.color.green));
        } else if (batteryLevel < 20) {
            tvBatteryRemainingTime.setTextColor(getResources().getColor(R.color.red));
        }

        //Save battery of Mid mode

        CalBatteryHour.mode_mid_battery(this, batteryLevel);

        // Mid mode estimate for the current level, shown on the mid button whatever mode is
        // selected.
        tvMidModeExt.setText(sharedPreference_obj.getBattery_hour());


        //Save battery of max mode
        CalBatteryHour.mode_max_battery(this, batteryLevel);

        // The max mode call runs last, so its estimate is the value left stored after this method.
        tvMaxModeExt.setText(sharedPreference_obj.getBattery_hour());


    }

    /**
     * Returns true only for a package flagged as a system app or an updated system app that is
     * also signed like the platform, as checked by isSystemApp. A null name throws
     * IllegalArgumentException; an unknown package logs the stack trace and returns false.
     */
    public static boolean isAppPreLoaded(String packageName) {
        if (packageName == null) {
            throw new IllegalArgumentException("Package name can not be null");
        }


        try {
            ApplicationInfo info = mPackageManager.getApplicationInfo
                    (packageName, 0);
            if (info != null && (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                if (isSystemApp(packageName)) {
                    return true;
                } else {
                    return false;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs top for the 20 busiest entries, one sample with a one-second delay, and returns its
     * output lines. If an exception occurs, the list holds only the lines read so far and a
     * "Caught" toast is shown.
     */
    ArrayList<String> cpu() {
        ArrayList<String> cpuInfoList = new ArrayList<>();
        try {
            Process process = Runtime.getRuntime().exec("top -m 20 -d 1 -n 1");

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            while (line != null) {
                cpuInfoList.add(line);
                line = reader.readLine();
            }
            // Called only after the output is read to the end, so the process never waits on a
            // full pipe.
            process.waitFor();
            Toast.makeText(getBaseContext(), "Got update", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getBaseContext(), "Caught", Toast.LENGTH_SHORT).show();

        }

        return cpuInfoList;

    }


    /**
     * Compares the package's first signature with the first signature of the "android" platform
     * package. A package that is not found, or one with no signatures, returns false.
     */
    public static boolean isSystemApp(String pckg) {
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = mPackageManager.getPackageInfo(pckg, PackageManager.GET_SIGNATURES);
            PackageInfo phoneInfo = mPackageManager.getPackageInfo("android", PackageManager.GET_SIGNATURES);//phone packge
            if (pkgInfo != null && pkgInfo.signatures != null) {
                return phoneInfo.signatures[0].equals(pkgInfo.signatures[0]);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }


    /**
     * Installed means the lookup succeeds. NameNotFoundException is the only "not installed"
     * result.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same top capture as cpu(), but for up to 150 entries and with no toast. Any Throwable is
     * printed, and the lines read so far are returned.
     */
    private ArrayList<String> process_name_cpu() {
        ArrayList<String> topInfoList = new ArrayList<>();
        try {
            Process process = Runtime.getRuntime().exec("top -m 150  -d 1 -n 1", null, null);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            while (line != null) {
                topInfoList.add(line);
                line = reader.readLine();
            }

            process.waitFor();

        } catch (Throwable t) {
            System.out.println("Unable to fetch cpu data --" + "-\n" + t.fillInStackTrace());
        }
        return topInfoList;
    }


    /**
     * Only called on API 23+. When overlays are not allowed yet, it opens this app's overlay
     * permission page through a "package:" URI, and the answer arrives in onActivityResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void addOverlay() {

        if (!Settings.canDrawOverlays(this)) {

            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri
                    .parse("package:" + this.getPackageName()));
            startActivityForResult(myIntent, OVERLAY_PERMISSION_CODE);

        } else {

            overlay_permision = true;

        }

    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The overlay permission is checked again here instead of trusting resultCode. Request 123
        // from the battery saver screen has no handler, and its effect shows up in onResume.
        if (requestCode == OVERLAY_PERMISSION_CODE) {

            if (Settings.canDrawOverlays(this)) {

                overlay_permision = true;

                // permission was granted
            }


        }


    }

    /**
     * Puts all three mode buttons in their base look: the off button gets btn_offmode_s, the other
     * two get their plain drawables, and every title uses the primary colour. remainingtime then
     * styles the selected mode.
     */
    public void change_mode() {

        mPowerModeOff.setBackgroundResource(R.drawable.btn_offmode_s);
        mPowerSavingMode.setBackgroundResource(R.drawable.btn_midmode);
        mUltraPowerSavingMode.setBackgroundResource(R.drawable.btn_maxmode);

        tvMaxModeExt.setVisibility(View.VISIBLE);
        tvMidModeExt.setVisibility(View.VISIBLE);

        tvMidModeExt.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvMidModeTitle.setTextColor(getResources().getColor(R.color.colorPrimary));

        tvMaxModeExt.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvMaxModeTitle.setTextColor(getResources().getColor(R.color.colorPrimary));


        tvOffModeTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
    }


    /**
     * Returns true only on API 21+ while the system power save mode is on, and stores the same
     * result in battery_saver.
     */
    public boolean check_power_off() {
        Log.i("iaminp", " check_power_off");
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && powerManager.isPowerSaveMode()) {
            Log.i("iaminp", " power oN");

            battery_saver = true;
            return true;
        } else {
            Log.i("iaminp", " power off");

            battery_saver = false;
            return false;

        }

    }

    /**
     * On API 23+ the app needs permission to write system settings, because apply_mode writes them
     * later. Without it, only the write settings page opens, and the user must tap the mode again.
     */
    public void AddMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getApplicationContext())) {
                open_battery_setting();
                Toast.makeText(this, "Turn Off Battery Saver", Toast.LENGTH_SHORT).show();
            } else {
                startActivity(
                        new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                .setData(Uri.parse("package:" + getPackageName()))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else {
            open_battery_setting();
            Toast.makeText(this, "Turn Off Battery Saver", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * isBatterySaverOpen is set before the screen starts, so the next remainingtime knows to run
     * apply_mode. If no activity resolves, brightness is written as 50; if starting the screen
     * throws, as 70.
     */
    public void open_battery_setting() {
        //POWER SAVER MODE
        Intent intent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);

        final ResolveInfo info = getPackageManager().resolveActivity(intent, 0);
        try {

            if (info != null) {
                isBatterySaverOpen = true;
                startActivityForResult(intent, 123);

            } else {
                Settings.System.putInt(getApplicationContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, 50);
            }
        } catch (Exception e) {
            Settings.System.putInt(getApplicationContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 70);
        }

    }

    /**
     * Translates mode_action into settings. "1" sets brightness 204, a 600000 ms timeout and
     * everything on. "2" sets brightness 128, a 120000 ms timeout, with sound and Wi-Fi on and the
     * rest off. Any other value, including "3", sets brightness 40, a 15000 ms timeout and
     * everything off. The matching mode id is then stored.
     */
    public void apply_mode() {

        if (Indeed_UpdateModeActivity.mode_action.equals("1")) {
            customizedMode(204, 10, "On", "On", "On", "On", "On");
            sharedPreference_obj.setMode_id(1);

        } else if (Indeed_UpdateModeActivity.mode_action.equals("2")) {
            customizedMode(128, 2, "On", "On", "Off", "Off", "Off");
            sharedPreference_obj.setMode_id(2);
        } else {

            customizedMode(40, 15, "Off", "Off", "Off", "Off", "Off");
            sharedPreference_obj.setMode_id(3);
        }

    }


    /**
     * The toggle arguments switch their feature on only for the exact string "On". Any other value
     * switches it off.
     */
    public void customizedMode(int brightness, int sleep_time, String sound, String wifi, String bluetooth, String sync, String haptic) {
        // Brightness
        Settings.System.putInt(getApplicationContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, brightness);

        // Sleep time

        if (sleep_time == 0) {
            // The timeout codes are checked in order and the first match wins. For example, code
            // 10 becomes 600000 ms and code 15 becomes 15000 ms. Any code not listed becomes -1.
            sleep_time = 5000;
        } else if (sleep_time == 1) {
            sleep_time = 10000;
        } else if (sleep_time == 15) {
            sleep_time = 15000;
        } else if (sleep_time == 30) {
            sleep_time = 30000;
        } else if (sleep_time == 1) {
            sleep_time = 60000;
        } else if (sleep_time == 2) {
            sleep_time = 120000;
        } else if (sleep_time == 10) {
            sleep_time = 600000;
        } else if (sleep_time == 20) {
            sleep_time = 1200000;
        } else {
            sleep_time = -1;
        }

        Settings.System.putLong(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, sleep_time);


        // sound
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // "On" puts the ringer on vibrate, not normal ring. Anything else makes it silent.
        if (sound.equals("On")) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } else {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }

        wifiManager = (WifiManager) this.getSystemService(WIFI_SERVICE);
        // Wi-Fi is switched on or off through WifiManager, following the same "On" rule.
        if (wifi.equals("On")) {
            wifiManager.setWifiEnabled(true);
        } else {
            wifiManager.setWifiEnabled(false);
        }

        //BLUETOOTH
        mbluetoothadapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter, and the setting is skipped.
        if (mbluetoothadapter != null && bluetooth.equals("On")) {
            mbluetoothadapter.enable();
        } else if (mbluetoothadapter != null) {
            mbluetoothadapter.disable();
        }

        //Sync
        if (sync.equals("On")) {
            // Changes the device-wide automatic sync switch for all accounts, not only this app's
            // sync.
            ContentResolver.setMasterSyncAutomatically(true);
        } else {
            ContentResolver.setMasterSyncAutomatically(false);
        }

        //HAPTIC
        Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // "On" writes 1 to the haptic feedback setting. Anything else writes 0 and calls vibrate
        // with a duration of 0.
        if (haptic.equals("On")) {
            Settings.System.getInt(this.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
            Settings.System.putInt(this.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);

        } else {
            Settings.System.putInt(this.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
            v.vibrate(0);
        }
    }

    private void requestNewInterstitial() {
    }

}
