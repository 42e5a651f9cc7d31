/*
 * Runs on an AsyncTask worker thread and builds an Indeed_JunkInfo for each running app process,
 * holding its resident memory size and app label. Each entry is reported to an IScanCallback as it
 * is built. At the end the whole list goes to the callback, sorted in reverse of Indeed_JunkInfo's
 * natural order. All three callbacks are invoked from doInBackground, so they run on the worker
 * thread, not the UI thread.
 */
package com.dralera.phone.booster.memory.cleaner.task;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.dralera.phone.booster.memory.cleaner.Model.Indeed_JunkInfo;
import com.dralera.phone.booster.memory.cleaner.callback.IScanCallback;
import com.dralera.phone.booster.memory.cleaner.util.ContextUtil;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProcessScanTask extends AsyncTask<Void, Void, Void> {
    private IScanCallback mCallback;
    /**
     * The callback must not be null: its methods are called without a null check.
     */
    public ProcessScanTask(IScanCallback callback) {
        mCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Notify the callback that scanning has begun
        mCallback.onBegin();

        // Currently running app processes
        List<AndroidAppProcess> listRunningProcesses = AndroidProcesses.getRunningAppProcesses();
        ArrayList<Indeed_JunkInfo> listCaches = new ArrayList<>();

        // A process is dropped when either its memory size or its app label cannot be read. Such a
        // process gets no onProgress call and does not appear in the final list, so there may be
        // fewer entries than running processes.
        for(AndroidAppProcess process : listRunningProcesses) {

            Indeed_JunkInfo info = new Indeed_JunkInfo();
            info.mIsChild = false;
            info.mIsVisible = true;
            info.mPackageName = process.getPackageName();

            // Resident memory size of the process; skip it if it cannot be read
            try {
                info.mSize = process.statm().getResidentSetSize();
            } catch (IOException e) {
                e.printStackTrace();
                // Skips to the next process, leaving this partly filled info unreported.
                continue;
            }

            try {
                // ContextUtil.sApplicationContext must be set before the task executes; if it is
                // null, this line throws and the scan stops.
                PackageManager pm = ContextUtil.sApplicationContext.getPackageManager();
                // Use the app label as the display name
                info.name = process.getPackageInfo(ContextUtil.sApplicationContext, 0).applicationInfo.loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException nameException) {
                nameException.printStackTrace();
                continue;
            }
            // Report each process as it is scanned
            mCallback.onProgress(info);
            listCaches.add(info);
        }

        // Sorting by compareTo and then reversing gives descending natural order. Elements that
        // compare equal end up in the reverse of their sorted order.
        Collections.sort(listCaches);
        Collections.reverse(listCaches); // descending order

        // Receives the complete list, which is empty when no process could be read.
        mCallback.onFinish(listCaches);
        return null;
    }
}
