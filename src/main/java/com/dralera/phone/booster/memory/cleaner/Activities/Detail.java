/*
 * Opens one file list. The "key" extra picks an extension set in extensions, and collect walks all
 * of external storage depth first, adding a row model for each file whose extension is in that
 * set. The filled list then goes to Indeed_DetailAdapter together with the key. The walk runs
 * inside onCreate, so it has finished before the list is shown.
 */
package com.dralera.phone.booster.memory.cleaner.Activities;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.dralera.phone.booster.memory.cleaner.Adapter.Indeed_DetailAdapter;
import com.dralera.phone.booster.memory.cleaner.Model.Indeed_UserDataModel;
import com.dralera.phone.booster.memory.cleaner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists the files of one kind ("vid", "audio", "doc" or "app", the "key" extra) found under
 * external storage, by file extension.
 */
public class Detail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_layout);
        String key = getIntent().getStringExtra("key");
        ArrayList<Indeed_UserDataModel> files = new ArrayList<>();
        // collect fills the list in place before the adapter is built, so the adapter gets the
        // whole result at once.
        collect(Environment.getExternalStorageDirectory(), extensions(key), files);
        ListView listView = (ListView) findViewById(R.id.detail_list);
        listView.setAdapter(new Indeed_DetailAdapter(this, files, key));
    }

    static List<String> extensions(String key) {
        if (key.equals("vid")) {
            return Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");
        } else if (key.equals("audio")) {
            return Arrays.asList("mp3", "wav", "ogg", "m4a", "aac", "flac", "amr");
        } else if (key.equals("doc")) {
            return Arrays.asList("pdf", "txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx");
        }
        // Fallback for every other non-null key, so "app" and unknown keys alike list APK files.
        return Arrays.asList("apk");
    }

    static void collect(File dir, List<String> extensions, ArrayList<Indeed_UserDataModel> files) {
        File[] children = dir.listFiles();
        // listFiles gives null for an unreadable directory; that subtree is skipped and the rows
        // found so far stay.
        if (children == null) {
            return;
        }
        for (File file : children) {
            String name = file.getName();
            if (file.isDirectory()) {
                collect(file, extensions, files);
            } else if (extensions.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US))) {
                files.add(new Indeed_UserDataModel(name, bytesToHuman(file.length()),
                        String.valueOf(file.lastModified()), file.getAbsolutePath()));
            }
        }
    }

    public static String bytesToHuman(long size) {
        return NewInstall_AppInfo.bytesToHuman(size);
    }

    /**
     * Whole megabytes, as digits, of a size in kilobytes (the PSS totals the RAM screen sums).
     */
    public static String bytestoMb(long kiloBytes) {
        // Integer division floors: 153600 gives 150, and 1023 gives 0.
        return String.valueOf(kiloBytes / 1024);
    }
}
