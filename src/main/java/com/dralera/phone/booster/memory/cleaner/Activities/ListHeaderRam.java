/*
 * Builds a RAM header view by inflating a layout into itself and looking up its text views, an
 * animated-number view and a circular progress bar, so callers can fill them in after
 * construction.
 */
package com.dralera.phone.booster.memory.cleaner.Activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.phone.booster.memory.cleaner.Adapter.Indeed_NumberAnimTextView;
import com.dralera.phone.booster.memory.cleaner.R;
import com.natasa.progressviews.CircleProgressBar;

public class ListHeaderRam extends RelativeLayout {
    /**
     * These five views are static, so each new instance replaces the references set by the one
     * before, and they stay null until an instance is built.
     */
    public static TextView txtUsedRam;
    public static TextView txtFreeRam;
    public static TextView txtTotalRam;
    public static TextView txtTotalApps;
    public static CircleProgressBar ramProgressBar;
    RelativeLayout relJunkHeader;
    public TextView mProgress, mSize;
    private Context mContext;
    TextView tvProgressMsg;
    Indeed_NumberAnimTextView tvTotalProcessSize;

    public ListHeaderRam(Context context, ViewGroup parent) {
        super(context);
        this.mContext = context;
        // Passing false uses the parent only for layout parameters; the inflated tree is added to
        // this view here, and every lookup below must follow this step.
        addView(LayoutInflater.from(this.mContext).inflate(
                R.layout.indeed_ram_header, parent, false));
        tvTotalProcessSize = (Indeed_NumberAnimTextView) findViewById(R.id.total_size_ram);
        tvProgressMsg = (TextView) findViewById(R.id.progress_msg);
        relJunkHeader = (RelativeLayout) findViewById(R.id.rel_junk_header);


        txtUsedRam = (TextView) findViewById(R.id.txtsysapps);
        txtFreeRam = (TextView) findViewById(R.id.txtfreeram);

        txtTotalRam = (TextView) findViewById(R.id.txttotalram);
        txtTotalApps = (TextView) findViewById(R.id.totalapps);
        ramProgressBar = (CircleProgressBar) findViewById(R.id.ram_progress);
    }
}
