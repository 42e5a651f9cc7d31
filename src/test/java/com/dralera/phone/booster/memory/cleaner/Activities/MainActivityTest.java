/*
 * Robolectric tests of MainActivity. The first checks that each entry starts its screen and that
 * the battery entry carries one model per foreign package, with its first pid. The second checks
 * both branches of optimise: first with accessibility off by default, then with the service
 * enabled in secure settings.
 */
package com.dralera.phone.booster.memory.cleaner.Activities;

import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import com.dralera.phone.booster.memory.cleaner.Device;
import com.dralera.phone.booster.memory.cleaner.Model.AppOptimizeModel;
import com.dralera.phone.booster.memory.cleaner.R;
import com.dralera.phone.booster.memory.cleaner.Services.GuideService;
import com.dralera.phone.booster.memory.cleaner.change_battery.Indeed_Battery;
import com.dralera.phone.booster.memory.cleaner.change_battery.Indeed_CheckAccessibilityService;
import com.dralera.phone.booster.memory.cleaner.change_battery.SharedPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        Device.stopApps();
    }

    @Test
    public void entriesOpenTheScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // Kept to check that the entry carries the pid of the first process.
        int pid = Device.runApp("com.example.one", "cat");
        Device.runApp("com.example.one:remote", "cat");
        // Three processes are running: the app, a second process of the same package, and one of
        // this app itself. Only the first should produce an entry.
        Device.runApp(main.getPackageName(), "cat");

        main.findViewById(R.id.btn_ram).performClick();
        assertEquals(Ram.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_storage).performClick();
        assertEquals(Storage.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_battery).performClick();
        Intent battery = shadow.getNextStartedActivity();
        assertEquals(Indeed_Battery.class.getName(), battery.getComponent().getClassName());
        // The running apps, one entry each, this one left out.
        ArrayList<AppOptimizeModel> apps = (ArrayList<AppOptimizeModel>) battery.getSerializableExtra("apps");
        assertEquals(1, apps.size());
        assertEquals("com.example.one", apps.get(0).getPackageName());
        assertEquals(pid, apps.get(0).getAppPid());
    }

    @Test
    public void optimiseFromMainStartsTheServiceOrTheGuide() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // Cleared first, so the assertion after the click proves the click set it.
        SharedPreference.isFromMain = false;

        main.findViewById(R.id.btn_optimise).performClick();
        assertTrue(SharedPreference.isFromMain);
        // Accessibility starts off in the test settings, so the first click takes the
        // settings-and-guide path.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadow.getNextStartedActivity().getAction());
        assertEquals(GuideService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());

        ContentResolver resolver = main.getContentResolver();
        // Turns accessibility on and lists the service as package/class, the form Settings.Secure
        // uses for enabled services, so the next click takes the enabled path.
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                main.getPackageName() + "/" + Indeed_CheckAccessibilityService.class.getName());
        // Both static flags are reset, so the second click must set them again.
        Indeed_CheckAccessibilityService.accessibility_layout = false;
        SharedPreference.isFromMain = false;

        main.findViewById(R.id.btn_optimise).performClick();
        assertTrue(SharedPreference.isFromMain);
        assertTrue(Indeed_CheckAccessibilityService.accessibility_layout);
        // GuideService was already taken off the queue above, so the next started service is the
        // one from this click.
        assertEquals(Indeed_CheckAccessibilityService.class.getName(),
                shadow.getNextStartedService().getComponent().getClassName());
        // The settings intent was consumed earlier; null shows that the enabled path opened no
        // activity.
        assertNull(shadow.getNextStartedActivity());
    }
}
