/*
 * Robolectric tests of the storage side. They cover the Storage screen's scan header and Detail
 * entries, ProcessScanTask driven directly, and Detail with Indeed_DetailAdapter over real files
 * in the test's external storage. They also check the size formatting helpers. AsyncTask work runs
 * inline, so a scan has finished by the time execute or setup returns.
 */
package com.dralera.phone.booster.memory.cleaner.Activities;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.phone.booster.memory.cleaner.Adapter.Indeed_DetailAdapter;
import com.dralera.phone.booster.memory.cleaner.Device;
import com.dralera.phone.booster.memory.cleaner.Model.Indeed_JunkInfo;
import com.dralera.phone.booster.memory.cleaner.R;
import com.dralera.phone.booster.memory.cleaner.callback.IScanCallback;
import com.dralera.phone.booster.memory.cleaner.task.ProcessScanTask;
import com.dralera.phone.booster.memory.cleaner.util.ContextUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        Device.stopApps();
    }

    @Test
    public void scanShowsInTheHeaderAndEntriesOpenDetail() throws Exception {
        Device.install("com.example.one", "One");
        Device.runApp("com.example.one", "cat");

        Storage storage = Robolectric.buildActivity(Storage.class).setup().get();
        // Flushes any main-looper work the scan left queued before the header is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) storage.findViewById(R.id.storage_list);
        ListHeaderView header = storage.mHeaderView;
        assertEquals("One", header.mProgress.getText().toString());
        assertEquals("1 found", header.tvJunkFound.getText().toString());
        assertEquals(View.GONE, header.mLoading.getVisibility());
        // Position 0 is the header view, so the first scan row is item 1.
        String row = (String) list.getAdapter().getItem(1);
        // With one app found, the header's running total equals that app's size, so the row ends
        // with the same text.
        assertTrue(row, row.startsWith("One  ") && row.endsWith(header.mSize.getText().toString()));

        ShadowActivity shadow = shadowOf(storage);
        int[] entries = {R.id.btn_videos, R.id.btn_audio, R.id.btn_docs, R.id.btn_apps};
        String[] keys = {"vid", "audio", "doc", "app"};
        // Clicks each entry in turn and checks that the started intent carries the matching key.
        for (int i = 0; i < entries.length; i++) {
            storage.findViewById(entries[i]).performClick();
            Intent detail = shadow.getNextStartedActivity();
            assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
            assertEquals(keys[i], detail.getStringExtra("key"));
        }
    }

    @Test
    public void scanSkipsUnknownAppsAndListsTheLargestFirst() throws Exception {
        Device.install("com.example.small", "Small");
        Device.install("com.example.large", "Large");
        Device.runApp("com.example.small", "cat");
        Device.runApp("com.example.large", "perl");
        // Running but never installed, so the scan is expected to leave it out of both callbacks.
        Device.runApp("com.example.unknown", "cat");
        // No Storage screen runs here to set the context the task needs.
        ContextUtil.sApplicationContext = RuntimeEnvironment.getApplication();
        final List<String> reported = new ArrayList<>();
        final List<String> listed = new ArrayList<>();

        new ProcessScanTask(new IScanCallback() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onFinish(ArrayList<Indeed_JunkInfo> arrayList) {
                for (Indeed_JunkInfo info : arrayList) {
                    listed.add(info.name);
                }
            }

            @Override
            public void onProgress(Indeed_JunkInfo junkInfo) {
                reported.add(junkInfo.name);
            }
        }).execute();

        // The order of progress reports is not fixed, so only the set of names and the count are
        // checked.
        assertEquals(new HashSet<>(Arrays.asList("Small", "Large")), new HashSet<>(reported));
        assertEquals(2, reported.size());
        // The finished list is ordered by size, with the app started under perl expected to be the
        // larger.
        assertEquals(Arrays.asList("Large", "Small"), listed);
    }

    @Test
    public void detailListsTheFilesOfItsKindAndKeepsChecks() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        write(new File(storage, "notes.pdf"), 1536);
        // A nested folder and an upper-case extension; both must be found for the doc key.
        write(new File(storage, "Documents/report.TXT"), 10);
        // An audio file that the doc list must leave out.
        write(new File(storage, "Music/song.mp3"), 10);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detail.class).putExtra("key", "doc");
        Detail detail = Robolectric.buildActivity(Detail.class, intent).setup().get();
        ListAdapter adapter = ((ListView) detail.findViewById(R.id.detail_list)).getAdapter();

        assertEquals(2, adapter.getCount());
        View notes = null;
        // Row order follows the directory walk, so the notes row is found by name.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, null);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals("notes.pdf")) {
                notes = row;
            }
        }
        String date = new SimpleDateFormat("MM/dd/yyyy").format(new Date(new File(storage, "notes.pdf").lastModified()));
        // The size text is the modified date, then the size: 1536 bytes divided by 1024 is 1.5 KB.
        assertEquals(date + "  1.5 KB", ((TextView) notes.findViewById(R.id.size)).getText().toString());

        // The box's tag holds the row position, which indexes the adapter's static userDataList.
        int position = (Integer) notes.findViewById(R.id.checkbox).getTag();
        ((CheckBox) notes.findViewById(R.id.checkbox)).setChecked(true);
        assertTrue(Indeed_DetailAdapter.userDataList.get(position).isChecked());
        // With two rows, 1 - position is the other file, which must stay unchecked.
        assertFalse(Indeed_DetailAdapter.userDataList.get(1 - position).isChecked());
        // A recycled row shows each file's own state.
        View recycled = adapter.getView(1 - position, notes, null);
        assertFalse(((CheckBox) recycled.findViewById(R.id.checkbox)).isChecked());
        // Binding the view back to the notes position restores its checked box.
        assertTrue(((CheckBox) adapter.getView(position, recycled, null).findViewById(R.id.checkbox)).isChecked());

        // A plain file list takes a tap on a row's box, and a broken APK still gets its row.
        View plain = new Indeed_DetailAdapter(detail, Arrays.asList(new File(storage, "notes.pdf"))).getView(0, null, null);
        ((CheckBox) plain.findViewById(R.id.checkbox)).setChecked(true);
        // Ten zero bytes under an apk name, which cannot be read as a package.
        write(new File(storage, "Download/broken.apk"), 10);
        // Reuses the intent with the key switched, so a fresh Detail lists APK files only.
        intent.putExtra("key", "app");
        adapter = ((ListView) Robolectric.buildActivity(Detail.class, intent).setup().get().findViewById(R.id.detail_list)).getAdapter();
        // This is the only apk file under storage, so it is row 0; 10 bytes stays under 1024 and
        // shows in bytes.
        assertEquals("10 byte", ((TextView) adapter.getView(0, null, null).findViewById(R.id.size)).getText().toString());
    }

    @Test
    public void sizesInHumanUnitsAndWholeMegabytes() {
        assertEquals("1023 byte", Detail.bytesToHuman(1023));
        assertEquals("1 KB", Detail.bytesToHuman(1024));
        assertEquals("1.5 KB", Detail.bytesToHuman(1536));
        // 1530000 divided by 1048576 is 1.459, shown to two places as 1.46.
        assertEquals("1.46 MB", Detail.bytesToHuman(1530000));
        // 2L << 30 is 2 times 2^30, exactly 2 GB.
        assertEquals("2 GB", Detail.bytesToHuman(2L << 30));
        // Negative sizes stay in bytes.
        assertEquals("-5 byte", Detail.bytesToHuman(-5));
        assertEquals("150", Detail.bytestoMb(153600));
        // 1023 kB is under one megabyte and floors to 0.
        assertEquals("0", Detail.bytestoMb(1023));
    }

    private static void write(File file, int bytes) throws Exception {
        // Creates missing folders such as Documents or Download first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes zero-filled content of the given length; try-with-resources closes the
            // stream.
            out.write(new byte[bytes]);
        }
    }
}
