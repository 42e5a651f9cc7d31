/*
 * Builds the storage screen in onCreate. The application context goes into ContextUtil, a
 * ListHeaderView heads a ListView of plain strings, and four buttons open Detail with their kind
 * key. A ProcessScanTask is then started whose callbacks fill the header while it runs and add the
 * rows when it ends. mTotalSize is shared by the progress callbacks and changed only inside
 * runOnUiThread.
 */
package com.dralera.phone.booster.memory.cleaner.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dralera.phone.booster.memory.cleaner.Model.Indeed_JunkInfo;
import com.dralera.phone.booster.memory.cleaner.R;
import com.dralera.phone.booster.memory.cleaner.callback.IScanCallback;
import com.dralera.phone.booster.memory.cleaner.task.ProcessScanTask;
import com.dralera.phone.booster.memory.cleaner.util.ContextUtil;

import java.util.ArrayList;

/**
 * Storage screen: the running-app scan under a ListHeaderView, and entries that open Detail for
 * videos, audio, documents and app packages.
 */
public class Storage extends AppCompatActivity {
    ListHeaderView mHeaderView;
    ArrayAdapter<String> mAdapter;
    /**
     * Running sum of the sizes reported through onProgress and shown in the header; it is never
     * reset, so it covers the one scan of this activity instance.
     */
    long mTotalSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indeed_storage_layout);
        // Must be set before the ProcessScanTask further down is built and run.
        ContextUtil.sApplicationContext = getApplicationContext();

        ListView listView = (ListView) findViewById(R.id.storage_list);
        mHeaderView = new ListHeaderView(this, listView);
        // Added before setAdapter, the order older ListView versions require. The header takes
        // position 0, so string row i sits at list position i + 1.
        listView.addHeaderView(mHeaderView);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);

        int[] entries = {R.id.btn_videos, R.id.btn_audio, R.id.btn_docs, R.id.btn_apps};
        // Paired with entries by index; both arrays must keep the same length and order.
        String[] keys = {"vid", "audio", "doc", "app"};
        for (int i = 0; i < entries.length; i++) {
            // A final copy per pass, so each listener keeps its own key.
            final String key = keys[i];
            findViewById(entries[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Storage.this, Detail.class).putExtra("key", key));
                }
            });
        }

        // The callbacks come on the task's background thread, so each one hands over to the UI
        // thread.
        new ProcessScanTask(new IScanCallback() {
            @Override
            public void onBegin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHeaderView.mLoading.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onProgress(final Indeed_JunkInfo junkInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Adds each reported size: for example, 1024 then 512 bytes shows 1.5 KB.
                        mTotalSize += junkInfo.mSize;
                        mHeaderView.mProgress.setText(junkInfo.name);
                        mHeaderView.mSize.setText(Detail.bytesToHuman(mTotalSize));
                    }
                });
            }

            @Override
            public void onFinish(final ArrayList<Indeed_JunkInfo> arrayList) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHeaderView.mLoading.setVisibility(View.GONE);
                        mHeaderView.tvJunkFound.setText(arrayList.size() + " found");
                        // Rows keep the order of the task's list; each row shows its own size,
                        // while the header keeps the progress sum.
                        for (Indeed_JunkInfo info : arrayList) {
                            mAdapter.add(info.name + "  " + Detail.bytesToHuman(info.mSize));
                        }
                    }
                });
            }
        }).execute();
    }
}
