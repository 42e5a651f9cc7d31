/*
 * Receives the events of a junk scan: its start, each item as it is reported, and the final list
 * of items.
 */
package com.dralera.phone.booster.memory.cleaner.callback;

import com.dralera.phone.booster.memory.cleaner.Model.Indeed_JunkInfo;

import java.util.ArrayList;

public interface IScanCallback {
    void onBegin();

    void onFinish(ArrayList<Indeed_JunkInfo> arrayList);

    void onProgress(Indeed_JunkInfo junkInfo);
}
