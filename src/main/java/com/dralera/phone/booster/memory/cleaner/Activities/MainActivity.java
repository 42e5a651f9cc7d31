/*
 * Wires the launcher's four buttons. RAM and storage open their screens directly. Battery first
 * snapshots the running apps with getRunningApps and passes them as the "apps" extra. Optimise
 * sets the static SharedPreference.isFromMain flag, then branches on whether
 * Indeed_CheckAccessibilityService is enabled, setting its flags before any start call.
 */
package com.dralera.phone.booster.memory.cleaner.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dralera.phone.booster.memory.cleaner.Model.AppOptimizeModel;
import com.dralera.phone.booster.memory.cleaner.R;
import com.dralera.phone.booster.memory.cleaner.Services.GuideService;
import com.dralera.phone.booster.memory.cleaner.change_battery.Indeed_Battery;
import com.dralera.phone.booster.memory.cleaner.change_battery.Indeed_CheckAccessibilityService;
import com.dralera.phone.booster.memory.cleaner.change_battery.SharedPreference;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;

/**
 * The launcher: entries for the RAM, storage and battery screens, and the optimiser started from
 * main, which lists the launchable apps itself.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indeed_activity_main);

        findViewById(R.id.btn_ram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Ram.class));
            }
        });
        findViewById(R.id.btn_storage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Storage.class));
            }
        });
        findViewById(R.id.btn_battery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Indeed_Battery.class);
                // The list is taken at the moment of the tap, so it reflects the processes running
                // then, not when the screen opened. An ArrayList selects the Serializable putExtra
                // overload.
                intent.putExtra("apps", getRunningApps());
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_optimise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set on both paths, before either start call.
                SharedPreference.isFromMain = true;
                if (Indeed_CheckAccessibilityService.isAccessibilityEnabled(MainActivity.this)) {
                    // Set only on the enabled path, where the service is started directly.
                    Indeed_CheckAccessibilityService.accessibility_layout = true;
                    startService(new Intent(MainActivity.this, Indeed_CheckAccessibilityService.class));
                } else {
                    // When the service is off, the user is sent to the system accessibility
                    // settings, and GuideService is started alongside.
                    startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                    startService(new Intent(MainActivity.this, GuideService.class));
                }
            }
        });
    }

    /**
     * The running apps other than this one, as the battery screen's "apps" to optimise: one entry
     * a package, with the pid of its first process, as each package is force-stopped once.
     */
    ArrayList<AppOptimizeModel> getRunningApps() {
        ArrayList<AppOptimizeModel> apps = new ArrayList<>();
        ArrayList<String> packages = new ArrayList<>();
        for (AndroidAppProcess process : AndroidProcesses.getRunningAppProcesses()) {
            String packageName = process.getPackageName();
            // The own package is skipped. packages remembers every name already added, so a
            // package with several processes keeps only the first one met.
            if (!packageName.equals(getPackageName()) && !packages.contains(packageName)) {
                packages.add(packageName);
                AppOptimizeModel app = new AppOptimizeModel();
                app.setPackageName(packageName);
                // The pid of that first process; later processes of the same package never reach
                // here because of the contains check.
                app.setAppPid(process.pid);
                apps.add(app);
            }
        }
        return apps;
    }
}
