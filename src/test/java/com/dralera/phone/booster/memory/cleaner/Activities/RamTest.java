/*
 * Robolectric tests of the Ram screen under the Device.ProcessMemory shadow, with AsyncTask work
 * run inline and memory set before each test. openWith installs and runs each package, builds the
 * activity and idles the main looper. The tests then check the header figures, ending all apps,
 * ending one app, and how the percentage is cut. Device.ProcessMemory.ended holds the ended
 * packages in order.
 */
package com.dralera.phone.booster.memory.cleaner.Activities;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralera.phone.booster.memory.cleaner.Device;
import com.dralera.phone.booster.memory.cleaner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ProcessMemory.class)
public class RamTest {

    @Before
    public void setUp() {
        // Runs each AsyncTask's background work on the calling thread, so its results are in place
        // once setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Total first, available second, as the percentage test below bears out: 4e9 total with
        // 1e9 free means 3e9 used.
        Device.memory(4_000_000_000L, 1_000_000_000L);
        // ended is shared across tests, so it is emptied before each one.
        Device.ProcessMemory.ended.clear();
    }

    @After
    public void tearDown() {
        Device.stopApps();
    }

    private Ram openWith(String... packages) throws Exception {
        for (String packageName : packages) {
            // The label is the last dotted part, so com.example.one shows as one.
            Device.install(packageName, packageName.substring(packageName.lastIndexOf('.') + 1));
            Device.runApp(packageName, "cat");
        }
        Ram ram = Robolectric.buildActivity(Ram.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ram;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsUsedRamAndListsRunningApps() throws Exception {
        Ram ram = openWith("com.example.one");

        // 3e9 used, times 100, divided by 4e9 total, gives 75.
        assertEquals("75", text(ram.getWindow().getDecorView(), R.id.tv_rampercent));
        assertEquals("150 mb", text(ram.getWindow().getDecorView(), R.id.tv_runingapps));
        RecyclerView list = (RecyclerView) ram.findViewById(R.id.junk_list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("one", text(row, R.id.appname));
        assertEquals("RAM:150 MB", text(row, R.id.ramusage));
        assertEquals("Background Applications: 1", ListHeaderRam.txtTotalApps.getText().toString());
        // 1e9 free bytes divided by 1048576 is 953.67 MB; 3e9 used divided by 2^30 is 2.79 GB; 4e9
        // total divided by 2^30 is 3.73 GB.
        assertEquals("953.67 MB free", ListHeaderRam.txtFreeRam.getText().toString());
        assertEquals("System and Apps: 2.79 GB", ListHeaderRam.txtUsedRam.getText().toString());
        assertEquals("Total: 3.73 GB (excluded reserved memory)", ListHeaderRam.txtTotalRam.getText().toString());
    }

    @Test
    public void endAllAppsEndsEachAndCelebrates() throws Exception {
        Ram ram = openWith("com.example.one", "com.example.two", "com.example.three");
        RecyclerView list = (RecyclerView) ram.findViewById(R.id.junk_list);

        ram.findViewById(R.id.btn_end_allApps).performClick();

        assertEquals(View.GONE, ram.findViewById(R.id.ramanimLayout).getVisibility());
        // Each listed package is already ended when the click returns, in list order.
        assertEquals(Arrays.asList("com.example.one", "com.example.two", "com.example.three"),
                Device.ProcessMemory.ended);
        // The worker posts a step every 400 ms; the first, while three rows are listed, removes one.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Background Applications: 2", ListHeaderRam.txtTotalApps.getText().toString());
        View celebration = ram.findViewById(R.id.rel_celebration);
        // The worker runs on real time, so the loop sleeps and idles in turns, at most 100 times,
        // until the celebration layout shows.
        for (int i = 0; i < 100 && celebration.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, celebration.getVisibility());
        // The expected available figure matches the free figure shown before the clean.
        assertEquals("Available Ram: 953.67 MB", text(celebration, R.id.tv_ram_cleaned));
    }

    @Test
    public void endOneAppRemovesItsRow() throws Exception {
        Ram ram = openWith("com.example.one", "com.example.two");
        RecyclerView list = (RecyclerView) ram.findViewById(R.id.junk_list);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnend).performClick();

        // Only the tapped row's package is ended, and its row goes at once.
        assertEquals(Arrays.asList("com.example.one"), Device.ProcessMemory.ended);
        assertEquals(1, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("two", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.appname));
        assertEquals("Background Applications: 1", ListHeaderRam.txtTotalApps.getText().toString());
        // After a single end the header shows whole megabytes: 1e9 divided by 1048576 is 953.67,
        // shown as 953; 3e9 divided by 1048576 is 2861.02, shown as 2861.
        assertEquals("953 MB free", ListHeaderRam.txtFreeRam.getText().toString());
        assertEquals("System and Apps: 2861 MB", ListHeaderRam.txtUsedRam.getText().toString());
    }

    @Test
    public void usedRamPercentIsTruncated() throws Exception {
        Device.memory(3_000_000_000L, 1_000_000_000L);
        Ram ram = openWith();
        // 2e9 * 100 / 3e9 = 66.67
        assertEquals("66", ram.getPercentageusedRam());
        assertEquals("66", text(ram.getWindow().getDecorView(), R.id.tv_rampercent));
        // The button stays enabled even with no apps listed.
        assertTrue(ram.findViewById(R.id.btn_end_allApps).isEnabled());
    }
}
