package com.dralera.phone.booster.memory.cleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Debug;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's side that the host leaves empty: running apps (real processes of this machine, as
 * android-processes reads them from /proc), their memory, installed packages, RAM and battery.
 */
public class Device {
    private static final List<Process> apps = new ArrayList<>();

    /**
     * Runs a process that android-processes takes for an app of this package: its whole command
     * line is the package name and /data/data/<package> exists. Returns its pid.
     */
    public static int runApp(String packageName, String program) throws Exception {
        new File("/data/data/" + packageName).mkdirs();
        apps.add(new ProcessBuilder("bash", "-c",
                "sleep 600 | (exec -a " + packageName + " " + program + ")").start());
        for (int i = 0; i < 200; i++) {
            for (AndroidAppProcess process : AndroidProcesses.getRunningAppProcesses()) {
                if (process.name.equals(packageName)) {
                    return process.pid;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError(packageName + " did not start");
    }

    public static void stopApps() {
        for (Process app : apps) {
            app.descendants().forEach(ProcessHandle::destroy);
            app.destroy();
        }
        apps.clear();
    }

    /** Installs a launchable package whose icon is a bitmap, under /data/app as user apps are. */
    public static PackageInfo install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.2";
        info.versionCode = 3;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setUnbadgedApplicationIcon(packageName,
                new BitmapDrawable(context.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        return info;
    }

    public static void memory(long totalBytes, long availableBytes) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = totalBytes;
        memoryInfo.availMem = availableBytes;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
    }

    public static void battery(int level) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /**
     * A device hands a new receiver the sticky battery state later, on the main thread; the host
     * does it inside registerReceiver. A test whose receivers rely on the device's order takes
     * the state back once the screens have read it.
     */
    public static void unstickBattery() {
        Map<String, Intent> sticky = ReflectionHelpers.getField(
                Shadow.extract(ShadowInstrumentation.getInstrumentation()), "stickyIntents");
        sticky.remove(Intent.ACTION_BATTERY_CHANGED);
    }

    /**
     * The host answers getProcessMemoryInfo with null; a device gives each pid its memory. Here
     * every process has the same PSS, in kB. Every package whose processes are ended is kept.
     */
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        public static int pssKb = 153600;
        public static final List<String> ended = new ArrayList<>();

        @Override
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            ended.add(packageName);
            super.killBackgroundProcesses(packageName);
        }

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].otherPss = pssKb;
            }
            return infos;
        }
    }
}
