/*
 * Exercises the battery screen's optimise flow and the accessibility service that carries it out.
 * The service is driven by hand, and accessibility events are built from Mockito mocks. Helpers
 * install packages, open Indeed_Battery with them as its apps extra, start the service in
 * Android's order, and read the overlay windows the service adds through the window manager's
 * shadow. Tests set static fields such as SharedPreference.isFromMain and accessibility_layout
 * before starting the service, and read others such as apppkg, mParentView and windowManager
 * afterwards. The main looper is idled or advanced by set durations so the service's posted steps
 * run in turn.
 */
package com.dralera.phone.booster.memory.cleaner.change_battery;

import android.accessibilityservice.AccessibilityService;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.dralera.phone.booster.memory.cleaner.Device;
import com.dralera.phone.booster.memory.cleaner.Model.AppOptimizeModel;
import com.dralera.phone.booster.memory.cleaner.R;
import com.dralera.phone.booster.memory.cleaner.Services.GuideService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Before
    public void setUp() {
        // Runs each AsyncTask body inline on the calling thread, so background work started by the
        // screen or the service has finished when the triggering call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Overlay permission is granted by default; the button test turns it off to see the screen
        // ask for it.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private void enableAccessibility(String services) {
        // The enabled list is a colon-separated string of package/class entries, as the last test
        // builds it.
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, services);
    }

    private String thisService() {
        // The package/full-class-name form in which Android lists an enabled service.
        return context.getPackageName() + "/" + Indeed_CheckAccessibilityService.class.getName();
    }

    private Indeed_Battery openBattery(String... packages) {
        // Each package is installed through Device, so the package manager knows it, and is
        // wrapped in an AppOptimizeModel with only its package name set.
        ArrayList<AppOptimizeModel> apps = new ArrayList<>();
        for (String packageName : packages) {
            Device.install(packageName, packageName);
            AppOptimizeModel app = new AppOptimizeModel();
            app.setPackageName(packageName);
            apps.add(app);
        }
        // A sticky level 50 of 100 is in place before the activity is built, so receivers it
        // registers get battery state at once.
        Device.battery(50);
        Intent intent = new Intent(context, Indeed_Battery.class).putExtra("apps", apps);
        Indeed_Battery battery = Robolectric.buildActivity(Indeed_Battery.class, intent).setup().get();
        // Removing the sticky state after setup means receivers registered later, such as the
        // service's, get battery state only from a broadcast the test sends.
        Device.unstickBattery();
        return battery;
    }

    /** Starts the service as Android does: created, connected, then given the start command. */
    private static Indeed_CheckAccessibilityService startService(Intent intent) {
        Indeed_CheckAccessibilityService service =
                Robolectric.buildService(Indeed_CheckAccessibilityService.class, intent).create().get();
        // Robolectric's create calls only onCreate, so the connection callback is made by hand
        // before the start command.
        service.onServiceConnected();
        service.onStartCommand(intent, 0, 1);
        return service;
    }

    private static List<View> overlays() {
        // The shadow keeps each view added to the application's window manager and drops it on
        // removal, which is how the tests see overlays come and go.
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A window-state event from an app details screen with a "force stop" button and, if given, the dialog's OK. */
    private static AccessibilityEvent detailsScreen(int type, AccessibilityNodeInfo forceStop, AccessibilityNodeInfo ok) {
        // The mocked source answers only these two lookups. Any other list lookup on a Mockito
        // mock returns an empty list.
        AccessibilityNodeInfo window = mock(AccessibilityNodeInfo.class);
        when(window.findAccessibilityNodeInfosByText("force stop")).thenReturn(Collections.singletonList(forceStop));
        // android:id/button1 is a framework dialog's positive button. With no OK given the lookup
        // is empty, as before the confirm dialog appears.
        when(window.findAccessibilityNodeInfosByViewId("android:id/button1"))
                .thenReturn(ok == null ? Collections.<AccessibilityNodeInfo>emptyList() : Collections.singletonList(ok));
        AccessibilityEvent event = mock(AccessibilityEvent.class);
        when(event.getEventType()).thenReturn(type);
        when(event.getSource()).thenReturn(window);
        return event;
    }

    @Test
    public void optimiseForceStopsEachListedApp() {
        // Only this app's service is enabled, so the optimise click starts the service instead of
        // asking for settings.
        enableAccessibility(thisService());
        Indeed_Battery battery = openBattery("com.example.one", "com.example.two");
        battery.findViewById(R.id.optimize).performClick();
        Intent started = shadowOf(battery).getNextStartedService();
        assertEquals(Indeed_CheckAccessibilityService.class.getName(), started.getComponent().getClassName());
        // The click must clear isFromMain, so the service works on the screen's list rather than
        // on launchable apps.
        assertFalse(SharedPreference.isFromMain);

        Indeed_CheckAccessibilityService service = startService(started);
        // Battery state reaches the service only through this non-sticky broadcast, since
        // openBattery removed the sticky one.
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 100));
        // The newest added view is the service's overlay.
        View overlay = overlays().get(overlays().size() - 1);
        // The count is the two packages given to openBattery; the trailing space is part of the
        // expected text.
        assertEquals("Putting 2 apps to sleep ", text(overlay, R.id.txt_closedapps));
        for (String packageName : Arrays.asList("com.example.one", "com.example.two")) {
            // Lets the service's posted step open the next app's details screen.
            shadowOf(Looper.getMainLooper()).idle();
            Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            assertEquals("package:" + packageName, details.getDataString());
            AccessibilityNodeInfo forceStop = mock(AccessibilityNodeInfo.class);
            AccessibilityNodeInfo ok = mock(AccessibilityNodeInfo.class);
            // One window event with both buttons present finishes this app: the service clicks
            // force stop, then OK.
            service.onAccessibilityEvent(detailsScreen(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, forceStop, ok));
            verify(forceStop).performAction(AccessibilityNodeInfo.ACTION_CLICK);
            verify(ok).performAction(AccessibilityNodeInfo.ACTION_CLICK);
            // Advancing 500 ms lets the service's delayed move to the next package run before the
            // next pass reads the started activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Exactly one global back action is made for the whole run of two apps.
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(service).getGlobalActionsPerformed());
        // A further 1600 ms reaches the overlay's finished text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("2 Apps have been Put to sleep ", text(overlay, R.id.txt_closedapps));
        assertEquals("Battery Life  10 h 49 m", text(overlay, R.id.txt_batterylife));
        // The screen's static package list is emptied once every app has been stopped.
        assertTrue(Indeed_Battery.apppkg.isEmpty());
        // After another 2500 ms the service has taken the overlay down and nulled its window
        // manager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(Indeed_CheckAccessibilityService.windowManager);
        assertFalse(overlays().contains(overlay.getParent()));
    }

    @Test
    public void optimiseButtonAsksForWhatIsMissing() {
        // Accessibility is never enabled here, so each click meets the next missing step.
        Indeed_Battery battery = openBattery("com.example.one");
        ShadowActivity shadow = shadowOf(battery);

        // First missing step: without overlay permission the click only opens that settings page
        // and starts no service.
        ShadowSettings.setCanDrawOverlays(false);
        battery.findViewById(R.id.optimize).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedService());

        // With overlays allowed but accessibility off, the click opens accessibility settings and
        // starts the guide service.
        ShadowSettings.setCanDrawOverlays(true);
        battery.findViewById(R.id.optimize).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadow.getNextStartedActivity().getAction());
        assertEquals(Indeed_GuideService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void fromMainItListsTheLaunchableUserApps() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launchable = new ArrayList<>();
        // Of the four, only com.example.one is expected in the list. The third is moved under
        // /system/app and the fourth is this app itself; the second stays under /data/app yet is
        // also left out.
        for (String packageName : Arrays.asList("com.example.one", "com.google.maps", "com.example.system", context.getPackageName())) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new android.content.pm.ActivityInfo();
            info.activityInfo.packageName = packageName;
            info.activityInfo.name = packageName + ".Main";
            info.activityInfo.applicationInfo = Device.install(packageName, packageName).applicationInfo;
            launchable.add(info);
        }
        launchable.get(2).activityInfo.applicationInfo.publicSourceDir = "/system/app/System.apk";
        launchable.get(3).activityInfo.applicationInfo.publicSourceDir = "/data/app/self.apk";
        // The package manager's shadow answers the launcher query with exactly these entries.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, launchable);
        // isFromMain makes the service build its list from launchable apps instead of the battery
        // screen's list.
        SharedPreference.isFromMain = true;
        Indeed_CheckAccessibilityService.accessibility_layout = true;

        startService(new Intent(context, Indeed_CheckAccessibilityService.class));

        View overlay = overlays().get(overlays().size() - 1);
        // Only com.example.one passes, and its details screen is the first one opened.
        assertEquals("Putting 1 apps to sleep ", text(overlay, R.id.txt_closedapps));
        assertEquals("package:com.example.one",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void eventStepsActOnlyOnAPendingForceStop() {
        // Started with nothing pending: ServiceRunning in the SmartManager preferences has not
        // been set to 1.
        Indeed_CheckAccessibilityService service = startService(new Intent(context, Indeed_CheckAccessibilityService.class));
        AccessibilityNodeInfo forceStop = mock(AccessibilityNodeInfo.class);
        AccessibilityNodeInfo ok = mock(AccessibilityNodeInfo.class);

        // Nothing pending.
        service.onAccessibilityEvent(detailsScreen(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, forceStop, ok));
        verify(forceStop, never()).performAction(AccessibilityNodeInfo.ACTION_CLICK);

        // ServiceRunning 1 marks a force stop as pending; the service acts on window events only
        // while it is set.
        context.getSharedPreferences("SmartManager", Context.MODE_PRIVATE).edit().putInt("ServiceRunning", 1).apply();
        // Another event type, and an event with no source, are ignored.
        service.onAccessibilityEvent(detailsScreen(AccessibilityEvent.TYPE_VIEW_CLICKED, forceStop, ok));
        AccessibilityEvent noSource = mock(AccessibilityEvent.class);
        when(noSource.getEventType()).thenReturn(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        service.onAccessibilityEvent(noSource);
        verify(forceStop, never()).performAction(AccessibilityNodeInfo.ACTION_CLICK);

        // Force stop pressed, but no dialog yet: still pending.
        service.onAccessibilityEvent(detailsScreen(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, forceStop, null));
        // Force stop is clicked once with no OK present. apps_closed stays 0 and the flag stays
        // set, so the next event can finish the app.
        verify(forceStop).performAction(AccessibilityNodeInfo.ACTION_CLICK);
        assertEquals(0, service.apps_closed);
        service.onAccessibilityEvent(detailsScreen(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, forceStop, ok));
        verify(ok).performAction(AccessibilityNodeInfo.ACTION_CLICK);
        // The OK click completes the app: the count becomes 1 and ServiceRunning is reset to 0.
        assertEquals(1, service.apps_closed);
        assertEquals(0, context.getSharedPreferences("SmartManager", Context.MODE_PRIVATE).getInt("ServiceRunning", -1));
    }

    @Test
    public void homeKeyOrBackRemovesTheOverlay() {
        // The screen is opened first so that its back press can later close a running overlay.
        Indeed_Battery battery = openBattery("com.example.one", "com.example.two");
        Indeed_CheckAccessibilityService.accessibility_layout = true;
        SharedPreference.isFromMain = false;
        Indeed_CheckAccessibilityService service = startService(new Intent(context, Indeed_CheckAccessibilityService.class));
        // mParentView is the overlay root the service adds to the window manager.
        View overlay = Indeed_CheckAccessibilityService.mParentView;
        assertTrue(overlays().contains(overlay));
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the details screen the first step opened, so the null check later sees only
        // activities started after home is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // homekey is the reason Android puts on this broadcast when the home key is pressed.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Indeed_CheckAccessibilityService.windowManager);
        assertFalse(overlays().contains(overlay));
        // Home cancels the run: the open details screen is left alone, and no other app is opened.
        AccessibilityNodeInfo forceStop = mock(AccessibilityNodeInfo.class);
        service.onAccessibilityEvent(detailsScreen(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, forceStop, null));
        verify(forceStop, never()).performAction(AccessibilityNodeInfo.ACTION_CLICK);
        // Once home was pressed, quit must open no further details screen.
        service.quit();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The flag is set again before each restart; each start adds a new overlay, read back from
        // mParentView.
        Indeed_CheckAccessibilityService.accessibility_layout = true;
        startService(new Intent(context, Indeed_CheckAccessibilityService.class));
        overlay = Indeed_CheckAccessibilityService.mParentView;
        // A back key press dispatched into the overlay itself removes it.
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(overlays().contains(overlay));

        Indeed_CheckAccessibilityService.accessibility_layout = true;
        startService(new Intent(context, Indeed_CheckAccessibilityService.class));
        overlay = Indeed_CheckAccessibilityService.mParentView;
        // The battery screen's back press also removes the running overlay.
        battery.onBackPressed();
        assertFalse(overlays().contains(overlay));
    }

    @Test
    public void accessibilityIsOnOnlyForThisAppsService() {
        // With nothing in Settings.Secure, accessibility reads as off.
        assertFalse(Indeed_CheckAccessibilityService.isAccessibilityEnabled(context));
        enableAccessibility("com.other/com.other.Service");
        assertFalse(Indeed_CheckAccessibilityService.isAccessibilityEnabled(context));
        // Matching ignores case and finds this service anywhere in the colon-separated list.
        enableAccessibility("com.other/com.other.Service:" + thisService().toUpperCase());
        assertTrue(Indeed_CheckAccessibilityService.isAccessibilityEnabled(context));
        // The master switch turned off outweighs a listed service.
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        assertFalse(Indeed_CheckAccessibilityService.isAccessibilityEnabled(context));
    }

    @Test
    public void guideButtonSwapsTheGuideForTheArrow() {
        // The services end the process about a second after the arrow starts moving, so the main
        // looper is not run after the button is pressed.
        for (Class<? extends Service> guide : Arrays.<Class<? extends Service>>asList(Indeed_GuideService.class, GuideService.class)) {
            // Both guide services start the same way and must show a view holding button3 on top.
            Robolectric.buildService(guide).create().startCommand(0, 1);
            View guideView = overlays().get(overlays().size() - 1);
            assertNotNull(guideView.findViewById(R.id.button3));

            guideView.findViewById(R.id.button3).performClick();

            // Pressing button3 removes the guide view and adds a view holding arrowGuider as the
            // newest overlay.
            assertFalse(overlays().contains(guideView));
            assertNotNull(overlays().get(overlays().size() - 1).findViewById(R.id.arrowGuider));
        }
    }
}
