/*
 * Binds the static list of Indeed_AppModel entries to RecyclerView rows that show an icon, a name
 * and RAM use, each with an end button. Pressing the button asks ActivityManager to kill that
 * package's background processes and drops the row from the list. It then refreshes the static
 * header views on ListHeaderRam with the new app count and with totals from getTotalRamSize and
 * getAvailableRam, which read fresh values from the system on each call.
 */
package com.dralera.phone.booster.memory.cleaner.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.phone.booster.memory.cleaner.Activities.Detail;
import com.dralera.phone.booster.memory.cleaner.Activities.ListHeaderRam;
import com.dralera.phone.booster.memory.cleaner.Model.Indeed_AppModel;
import com.dralera.phone.booster.memory.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public class Indeed_RamAdapter extends RecyclerView.Adapter<Indeed_RamAdapter.ViewHolder> {
    /**
     * Static and replaced by the constructor, so the latest instance's list is the one every
     * instance reads and removes from.
     */
    public static ArrayList<Indeed_AppModel> list = new ArrayList<>();
    private List<String> mDataSet;
    private Context mContext;

    public Indeed_RamAdapter(Context context, ArrayList<Indeed_AppModel> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.indeed_ram_row_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Indeed_AppModel iData = list.get(position);

        holder.appicon.setImageDrawable(iData.getAppicon());
        holder.appname.setText(iData.getAppname());

        // Parsed from the model's string and multiplied by 1024 before Detail.bytesToHuman formats
        // it.
        long used = Long.valueOf(iData.getRamusage());
        holder.ramusage.setText("RAM:" + Detail.bytesToHuman(used * 1024));
        holder.btnend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                ActivityManager mActivityManager = (ActivityManager)
                        mContext.getSystemService(Context.ACTIVITY_SERVICE);
                // The row is removed whether or not any process actually stopped, since
                // killBackgroundProcesses returns nothing to check.
                mActivityManager.killBackgroundProcesses(iData.getPkgname());
                remove(position);
                // The header refresh below runs after the removal, so the app count reflects the
                // shorter list.
                notifyDataSetChanged();
                ListHeaderRam.txtTotalApps.setText("Background Applications: " + String.valueOf(list.size()));
                ListHeaderRam.ramProgressBar.setText(getPercentageusedRam() + "%");
                ListHeaderRam.ramProgressBar.setProgress(Integer.parseInt(getPercentageusedRam()));
                ListHeaderRam.txtFreeRam.setText(String.valueOf(getAvailableRam()) + " MB free");
                ListHeaderRam.txtUsedRam.setText("System and Apps: " + String.valueOf(getTotalRamSize() - getAvailableRam()) + " MB");
                ListHeaderRam.txtTotalRam.setText("Total: " + String.valueOf(getTotalRamSize() + " MB (excluded reserved memory)"));
            }

        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An out-of-range position throws inside the try; the exception is printed and the list stays
     * unchanged.
     */
    public void remove(int position) {
        try {
            list.remove(position);
            notifyItemRemoved(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeall() {
        // Removes entries from the head one at a time and notifies after each removal.
        while (!list.isEmpty()) {
            list.remove(0);
            notifyDataSetChanged();
        }
    }

    String getPercentageusedRam() {
        // Multiplies by 100 before dividing so integer division keeps a whole percent; for
        // example, a total of 3800 MB with 1200 MB free gives 260000 / 3800 = 68, with 68.42
        // truncated.
        return String.valueOf(((getTotalRamSize() - getAvailableRam()) * 100) / getTotalRamSize());
    }

    long getTotalRamSize() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(
                Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // 1048576 is 1024 × 1024, so bytes become whole megabytes with the remainder dropped; for
        // example, 4000000000 bytes gives 3814.
        return mi.totalMem / 1048576L;
    }

    long getAvailableRam() {

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem / 1048576L;
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        private TextView appname;
        private ImageView appicon;
        private TextView ramusage;
        private Button btnend;

        public ViewHolder(View itemView) {

            super(itemView);


            appname = (TextView) itemView.findViewById(R.id.appname);
            appicon = (ImageView) itemView.findViewById(R.id.appicon);
            ramusage = (TextView) itemView.findViewById(R.id.ramusage);
            btnend = (Button) itemView.findViewById(R.id.btnend);


        }
    }
}
