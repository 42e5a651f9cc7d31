/*
 * Builds a junk-scan header view by inflating a layout into itself and exposing its size counter,
 * progress message, junk-found label and loading indicator as public fields for callers to update.
 */
package com.dralera.phone.booster.memory.cleaner.Activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.phone.booster.memory.cleaner.Adapter.Indeed_NumberAnimTextView;
import com.dralera.phone.booster.memory.cleaner.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ListHeaderView extends RelativeLayout {
    public TextView mProgress, tvJunkFound;
    public AVLoadingIndicatorView mLoading;
    public Indeed_NumberAnimTextView mSize;
    RelativeLayout relStorageJunk;
    private Context mContext;

    public ListHeaderView(Context context, ViewGroup parent) {
        super(context);
        this.mContext = context;
        // Passing false keeps the inflater from attaching to parent, which supplies only layout
        // parameters; the tree is added here, and the lookups below depend on that having
        // happened.
        addView(LayoutInflater.from(this.mContext).inflate(
                R.layout.indeed_list_header_view, parent, false));
        mSize = (Indeed_NumberAnimTextView) findViewById(R.id.total_size);
        relStorageJunk = (RelativeLayout) findViewById(R.id.rel_junk_storage);
        mProgress = (TextView) findViewById(R.id.progress_msg);
        tvJunkFound = (TextView) findViewById(R.id.tv_junkfound);
        mLoading = (AVLoadingIndicatorView) findViewById(R.id.avloadingIndicatorView);
    }
}
