/*
 * Robolectric test of NewInstall_AppInfo under the Device.ProcessMemory shadow. It sets device
 * memory and battery, installs and runs one app, and registers that app's launcher activity. It
 * then opens the screen with the "pkgname" extra and checks the labels, the four click targets,
 * and a second intent delivered to the open screen.
 */
package com.dralera.phone.booster.memory.cleaner.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.dralera.phone.booster.memory.cleaner.Device;
import com.dralera.phone.booster.memory.cleaner.R;
import com.dralera.phone.booster.memory.cleaner.change_battery.Indeed_Battery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ProcessMemory.class)
public class AppInfoTest {

    @After
    public void tearDown() {
        // Runs after each test, even one that fails, so apps started here are stopped before the
        // next test.
        Device.stopApps();
    }

    @Test
    public void showsTheAppAndOpensTheGauges() throws Exception {
        Device.memory(4_000_000_000L, 1_000_000_000L);
        Device.battery(60);
        Device.install("com.example.one", "One");
        Device.runApp("com.example.one", "cat");
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.one";
        launcher.activityInfo.name = "com.example.one.Main";
        // The launch button needs a resolvable MAIN/LAUNCHER activity for the package; this entry
        // is the one the click must start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.one"), launcher);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewInstall_AppInfo.class)
                .putExtra("pkgname", "com.example.one");
        // setup drives create, start and resume, so the labels are filled before they are read.
        ActivityController<NewInstall_AppInfo> controller = Robolectric.buildActivity(NewInstall_AppInfo.class, intent).setup();
        NewInstall_AppInfo info = controller.get();
        ShadowActivity shadow = shadowOf(info);

        assertEquals("One", text(info, R.id.mAppName));
        assertEquals("version 1.2 (3)", text(info, R.id.mAppVersion));
        assertEquals("com.example.one", text(info, R.id.mAppPackage));
        // The same 150 MB that RamTest expects for one app started with the same command.
        assertEquals("Memory used  : 150 MB", text(info, R.id.mAppRamUsed));

        info.findViewById(R.id.mAppLaunch).performClick();
        // getNextStartedActivity takes started intents in order, so each click is checked against
        // the intent it just fired.
        assertEquals("com.example.one.Main", shadow.getNextStartedActivity().getComponent().getClassName());
        info.findViewById(R.id.storage_progress).performClick();
        assertEquals(Storage.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        info.findViewById(R.id.ram_progress).performClick();
        assertEquals(Ram.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        info.findViewById(R.id.battry_progress).performClick();
        assertEquals(Indeed_Battery.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // A later notice delivered to the open screen shows its own app.
        Device.install("com.example.two", "Two");
        // The copy keeps the first intent's target and changes only pkgname. newIntent hands it to
        // the same activity instance, which is why info is read again.
        controller.newIntent(new Intent(intent).putExtra("pkgname", "com.example.two"));
        assertEquals("Two", text(info, R.id.mAppName));
    }

    private static String text(NewInstall_AppInfo info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }
}
