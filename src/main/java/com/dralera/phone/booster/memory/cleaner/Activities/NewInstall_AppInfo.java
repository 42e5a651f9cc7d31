/*
 * Shows details for one installed app, named by the "pkgname" intent extra, beside device-wide
 * storage, RAM and battery gauges. onCreate passes the starting intent to onNewIntent, which fills
 * in the app's label, version and icon. It also requests the app's size asynchronously through a
 * reflected PackageManager call and reads its memory use through getallapps. onResume refreshes
 * the three circular gauges each time the screen comes back, using the StatFs, ActivityManager and
 * sticky battery broadcast helpers below. Tapping a gauge opens the matching battery, RAM or
 * storage screen, and the launch label starts the app if it is still installed.
 */
package com.dralera.phone.booster.memory.cleaner.Activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dralera.phone.booster.memory.cleaner.R;
import com.dralera.phone.booster.memory.cleaner.change_battery.Indeed_Battery;
import com.dralera.phone.booster.memory.cleaner.util.ContextUtil;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.natasa.progressviews.CircleProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Semaphore;

public class NewInstall_AppInfo extends AppCompatActivity {
    LinearLayout mAdLayout;
    ImageView mAppIcon;
    TextView mAppName, mAppRamUsed;
    TextView mAppStorageUsed,mAppVersion;
    TextView mAppPackageName;
    TextView mAppLaunch;
    String appName;
    String appVersion;
    int appVerCode;
    String mAppSize;
    String TAG = "SmartManager";
    String pkgName;
    Drawable app_icon;
    private CircleProgressBar storageProgressBar,ramProgressBar,batteryProgressBar;


    @Override
    protected void onCreate(@Nullable Bundle saveinstance) {
        super.onCreate(saveinstance);
        setContentView(R.layout.indeed_layout_newapp_installed);
        // Handles the starting intent the same way as a re-delivered one; it touches only the
        // app-detail views, so it can run before the gauges below are looked up.
        onNewIntent(getIntent());
        ContextUtil.sApplicationContext = getApplicationContext();

        storageProgressBar = findViewById(R.id.storage_progress);
        storageProgressBar.setRoundEdgeProgress(false);
        storageProgressBar.setTextSize(getResources().getDimensionPixelSize(R.dimen._20sdp));
        storageProgressBar.setStartPositionInDegrees(270);

        ramProgressBar = findViewById(R.id.ram_progress);
        ramProgressBar.setRoundEdgeProgress(false);
        ramProgressBar.setTextSize(getResources().getDimensionPixelSize(R.dimen._20sdp));
        ramProgressBar.setStartPositionInDegrees(270);

        batteryProgressBar = findViewById(R.id.battry_progress);
        batteryProgressBar.setRoundEdgeProgress(false);
        batteryProgressBar.setTextSize(getResources().getDimensionPixelSize(R.dimen._20sdp));
        batteryProgressBar.setStartPositionInDegrees(270);
        batteryProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), Indeed_Battery.class);
                startActivity(intent);
            }
        });
        ramProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), Ram.class);
                startActivity(intent);
            }
        });

        storageProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), Storage.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each gauge value is computed twice, once for the progress and once for the label; both
        // are whole percentages because the helpers use integer division.
        storageProgressBar.setProgress(Integer.parseInt(BusyExtMemory()));
        storageProgressBar.setText(String.valueOf(Integer.parseInt(BusyExtMemory()))+"%");

        ramProgressBar.setProgress(Integer.parseInt(getPercentageusedRam()));
        ramProgressBar.setText(String.valueOf(Integer.parseInt(getPercentageusedRam())) + "%");

        // Sticky battery broadcast, read without registering a real receiver
        Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The "level" extra defaults to -1 when absent, in which case the battery gauge shows -1%.
        int level = batteryStatus.getIntExtra("level", -1);

        batteryProgressBar.setProgress(level);
        batteryProgressBar.setText(String.valueOf(level)+ "%");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("notificationintent", String.valueOf(intent.getAction()));
        Log.d("notificationintent",String.valueOf(intent.getStringExtra("pkgname")));
        // The views are filled only when the delivered intent carries a "pkgname" extra. Otherwise
        // they keep their layout defaults.
        String requestedPackage = intent.getStringExtra("pkgname");
        if (requestedPackage != null) {
            mAppIcon = findViewById(R.id.mAppIcon);
            mAppName = findViewById(R.id.mAppName);
            mAppVersion = findViewById(R.id.mAppVersion);
            mAppPackageName = findViewById(R.id.mAppPackage);
            mAppStorageUsed = findViewById(R.id.mAppStorageUsed);
            mAppRamUsed = findViewById(R.id.mAppRamUsed);
            mAppLaunch = findViewById(R.id.mAppLaunch);
            String packageName = null;

            PackageManager manager = getPackageManager();
            List<PackageInfo> apps = manager.getInstalledPackages(0);
            // The loop scans every installed package and does not stop at a match; if none
            // matches, the fields keep their earlier values, which are null on the first delivery.
            for (int i = 0; i < apps.size(); i++) {
                PackageInfo p = apps.get(i);
                packageName = p.packageName;
                if (packageName.equals(requestedPackage)) {
                    packageName = requestedPackage;
                    pkgName = packageName;
                    appName = p.applicationInfo.loadLabel(getPackageManager()).toString();
                    appVersion = p.versionName;
                    appVerCode = p.versionCode;
                    app_icon = p.applicationInfo.loadIcon(getPackageManager());

                }
            }

            // App size through the hidden getPackageSizeInfo API
            PackageManager pm = getPackageManager();
            final Semaphore semaphore = new Semaphore(1, true);
            try {
                // If the method cannot be found or invoked, the exception is caught below and the
                // storage label keeps its layout text.
                java.lang.reflect.Method getPackageSizeInfo = pm.getClass().getMethod(
                        "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                IPackageStatsObserver.Stub stub = new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
                            throws RemoteException {
                        long codeSize = pStats.codeSize;
                        long dataSize = pStats.dataSize;
                        long cacheSize = pStats.cacheSize;

                        // Example: code 10 MB + data 4 MB + cache 1 MB = 15728640 bytes, which
                        // bytesToHuman shows as "15 MB".
                        final long totSize = codeSize + dataSize + cacheSize;

                        // The observer is called on a binder thread, so the label is set on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAppStorageUsed.setText("Storage used  : " + bytesToHuman(totSize));
                            }
                        });
                        semaphore.release();
                    }

                };
                // The call returns without waiting; the storage label changes later, when the
                // observer is called back.
                getPackageSizeInfo.invoke(pm, requestedPackage, stub);

            } catch (Exception e) {
                e.printStackTrace(System.err);
            }

            // These views show whatever the package loop stored, so a package that was not found
            // leaves them blank or with stale values.
            mAppIcon.setImageDrawable(app_icon);
            mAppPackageName.setText(pkgName);
            mAppName.setText(appName);
            mAppVersion.setText("version " + appVersion + " (" + appVerCode + ")");

            // Must run after pkgName and mAppRamUsed are set, since getallapps matches processes
            // by pkgName and writes into that view.
            getallapps();

            // Launch button
            mAppLaunch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Installation is checked again at click time, because the app can be removed
                    // while this screen is open; getLaunchIntentForPackage returns null for
                    // packages with no launcher activity.
                    boolean isAppInstalled = isAppInstalled(NewInstall_AppInfo.this, pkgName);
                    if (isAppInstalled) {
                        Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(pkgName);
                        if (LaunchIntent != null) {
                            startActivity(LaunchIntent);
                        }
                    }
                }
            });
        }
    }




    // Storage
    public static  boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * When external storage is mounted, this measures the partition holding
     * Environment.getDataDirectory() as blocks times block size; otherwise it returns 1 as a
     * placeholder total.
     */
    public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return  (totalBlocks * blockSize);
        } else {
            return 1;
        }
    }

    public String BusyExtMemory() {
        String usedPercent;
        try {

            // When the total is the placeholder 1, it becomes 0 MB here, so the division below
            // throws ArithmeticException; the catch then returns "1" and shows a toast.
            long availableMem = getTotalExternalMemorySize() / (1024 * 1024);
            long busyMem = availableMem - (getAvailableExternalMemorySize() / (1024 * 1024));

            // Example: total 64000 MB and free 16000 MB give busy 48000 MB, and 48000*100/64000 =
            // 75.
            usedPercent = String.valueOf((busyMem * 100) / availableMem);
        } catch (Exception exception) {
            usedPercent = "1";

            Toast.makeText(this, "Storage Not Available!!!", Toast.LENGTH_SHORT).show();

        }
        return usedPercent;
    }


    /**
     * Reads the same data-directory partition as getTotalExternalMemorySize, so the used
     * percentage compares figures from one file system; it does not check the mount state.
     */
    public static  long getAvailableExternalMemorySize() {

        StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return (availableBlocks * blockSize);
    }

    // Ram
    // Get the total amount of ram
    long getTotalRamSize() {
        ActivityManager actManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        return memInfo.totalMem;
    }

    // Get the available ram
    long getAvailableRam() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        activityManager.getMemoryInfo(mi);
        return mi.availMem;
    }

    /*
* Get the percentage of the ram been used
 */
    String getPercentageusedRam() {
        long totalram = getTotalRamSize();
        long availableram = getAvailableRam();
        long usedPercentage = totalram - availableram;
        // Example: total 4,000,000,000 and available 1,000,000,000 bytes give
        // 3,000,000,000*100/4,000,000,000 = 75, truncated toward zero.
        usedPercentage = (usedPercentage * 100) / totalram;
        return String.valueOf(usedPercentage);
    }


    /**
     * Any package PackageManager can resolve counts as installed; NameNotFoundException is the
     * only outcome that gives false.
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Uses 1024-based steps and picks the largest unit that does not exceed the size; for example,
     * 1536 gives 1536/1024 = 1.5, shown as "1.5 KB".
     */
    public static String bytesToHuman(long size) {
        long Kb = 1 * 1024;
        long Mb = Kb * 1024;
        long Gb = Mb * 1024;
        long Tb = Gb * 1024;
        long Pb = Tb * 1024;
        long Eb = Pb * 1024;

        if (size < Kb) return floatForm(size) + " byte";
        if (size >= Kb && size < Mb) return floatForm((double) size / Kb) + " KB";
        if (size >= Mb && size < Gb) return floatForm((double) size / Mb) + " MB";
        if (size >= Gb && size < Tb) return floatForm((double) size / Gb) + " GB";
        if (size >= Tb && size < Pb) return floatForm((double) size / Tb) + " TB";
        if (size >= Pb && size < Eb) return floatForm((double) size / Pb) + " PB";
        if (size >= Eb) return floatForm((double) size / Eb) + " EB";

        return "???";
    }


    /**
     * The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 2.0 prints as "2"
     * and 1.456 as "1.46".
     */
    public static String floatForm(double d) {
        return new DecimalFormat("#.##").format(d);
    }


    /**
     * Logs system-wide memory, then finds processes of pkgName and puts the app's proportional set
     * size into mAppRamUsed.
     */
    public void getallapps() {
        ActivityManager  mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);

        Log.i(TAG, " memoryInfo.availMem " + mi.availMem + "\n");
        Log.i(TAG, " memoryInfo.lowMemory " + mi.lowMemory + "\n");
        Log.i(TAG, " memoryInfo.threshold " + mi.threshold + "\n");

        List<ActivityManager.RunningAppProcessInfo> pids = getRunningAppProcessInfo(this); //Get a list of running apps
        Map pidMap = new TreeMap();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : pids) {
            int pid = runningAppProcessInfo.pid;
           // Only a process whose name equals the package name exactly is kept, so secondary
           // processes such as "name:service" are not counted.
           if(runningAppProcessInfo.processName.equals(pkgName)){
               pidMap.put(pid, runningAppProcessInfo.processName);
           }
        }
        // The TreeMap orders pids ascending, so the lookups below go from lowest to highest pid.
        Collection<Integer> keys = pidMap.keySet();

        for (int key : keys) {
            int pids2[] = new int[1];
            pids2[0] = key;
            // getProcessMemoryInfo is queried one pid at a time, and getTotalPss() reports
            // kilobytes.
            Debug.MemoryInfo[] memoryInfoArray = mActivityManager.getProcessMemoryInfo(pids2);
            for (Debug.MemoryInfo pidMemoryInfo : memoryInfoArray) {
                Log.i(TAG, String.format("** MEMINFO in pid %d [%s] **\n", pids2[0], pidMap.get(pids2[0])));
                Log.i(TAG, " pidMemoryInfo.getTotalPrivateDirty(): " + pidMemoryInfo.getTotalPrivateDirty() + "\n");
                Log.i(TAG, " pidMemoryInfo.getTotalPss(): " + pidMemoryInfo.getTotalPss() + "\n");
                Log.i(TAG, " pidMemoryInfo.getTotalSharedDirty(): " + pidMemoryInfo.getTotalSharedDirty() + "\n");

                // Kilobytes are multiplied by 1024 to give bytes; e.g. 20480 KB becomes 20971520
                // bytes, shown as "20 MB". Each matching pid overwrites the label, so the last pid
                // wins, and with no match the label keeps its layout text.
                mAppRamUsed.setText("Memory used  : " + bytesToHuman(pidMemoryInfo.getTotalPss() * 1024L));

            }
        }

    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfo(Context context) {
        // From API 22 onward, the process list comes from the AndroidProcesses library and is
        // turned into RunningAppProcessInfo objects; older versions take the list straight from
        // ActivityManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = new ArrayList<>();
            List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
            for (AndroidAppProcess process : processes) {
                // Only the name, pid and uid are filled in; the package list is null, so callers
                // should rely on processName alone.
                ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(process.name, process.pid, null);
                info.uid = process.uid;
                processInfos.add(info);
            }
            return processInfos;
        } else {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            return activityManager.getRunningAppProcesses();
        }
    }

}
