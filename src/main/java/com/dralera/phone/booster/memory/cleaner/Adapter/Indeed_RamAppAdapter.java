/*
 * Builds its own list of running apps with their memory use and shows each one as a row with an
 * end button. getallapps clears the static list and collects running processes through
 * Ram.getRunningAppProcessInfo. It then queries each process's proportional set size and adds an
 * entry for every process whose name resolves to an installed package. The constructor fills the
 * list once. Each end-button press kills that package's background processes, rebuilds the whole
 * list from the system, and refreshes the static header views on Ram.
 */
package com.dralera.phone.booster.memory.cleaner.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.phone.booster.memory.cleaner.Activities.Ram;
import com.dralera.phone.booster.memory.cleaner.Model.Indeed_AppModel;
import com.dralera.phone.booster.memory.cleaner.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Indeed_RamAppAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares one list, and each getallapps call clears and refills it
     * for all of them.
     */
    public static ArrayList<Indeed_AppModel> list = new ArrayList<>();
    private final Context context;

    public Indeed_RamAppAdapter(Context context) {
        this.list = list;

        this.context = context;
        getallapps();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Fetched before the view is set up so that the click listener below captures this row's
        // entry.
        final Indeed_AppModel iData = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.indeed_ram_row_layout, parent, false);

            holder.appname = convertView.findViewById(R.id.appname);

            holder.appicon = convertView.findViewById(R.id.appicon);
            holder.ramusage = convertView.findViewById(R.id.ramusage);
            holder.btnend = convertView.findViewById(R.id.btnend);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.appicon.setImageDrawable(iData.getAppicon());
        holder.appname.setText(iData.getAppname());

        // The stored value is total PSS in kilobytes; integer division by 1024 floors it to whole
        // megabytes, so 153600 gives 150 MB and anything under 1024 gives 0 MB.
        int ramMb = Integer.parseInt(iData.getRamusage()) / 1024;
        holder.ramusage.setText("RAM:" + ramMb + "MB");
        holder.btnend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                ActivityManager mActivityManager = (ActivityManager)
                        context.getSystemService(Context.ACTIVITY_SERVICE);
                mActivityManager.killBackgroundProcesses(iData.getPkgname());
                // Because the list is rebuilt rather than trimmed by one row, a process that
                // survives or restarts stays listed, and the header count comes from the fresh
                // scan.
                getallapps();
                notifyDataSetChanged();
                Ram.txtTotalApps.setText("Background Applications: " + String.valueOf(list.size()));
                Ram.ramProgressBar.setText(getPercentageusedRam() + "%");
                Ram.ramProgressBar.setProgress(Integer.parseInt(getPercentageusedRam()));
                Ram.txtFreeRam.setText(String.valueOf(getAvailableRam()) + " MB free");
                Ram.txtUsedRam.setText("System and Apps: " + String.valueOf(getTotalRamSize() - getAvailableRam()) + " MB");
                Ram.txtTotalRam.setText("Total: " + String.valueOf(getTotalRamSize() + " MB (excluded reserved memory)"));
            }

        });

        return convertView;

    }

    String getPercentageusedRam() {
        // Multiplying before dividing keeps a whole percent; for example, 3000 MB used of 4000 MB
        // gives 300000 / 4000 = 75.
        return String.valueOf(((getTotalRamSize() - getAvailableRam()) * 100) / getTotalRamSize());
    }

    long getTotalRamSize() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.totalMem / 1048576L;
    }

    long getAvailableRam() {

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem / 1048576L;
    }

    public void getallapps() {

        list.clear();

        // The TreeMap keys processes by pid, so rows come out in ascending pid order, and a
        // repeated pid keeps the last name seen.
        Map<Integer, String> pidMap = new TreeMap<Integer, String>();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        List<ActivityManager.RunningAppProcessInfo> procInfos = Ram.getRunningAppProcessInfo(
                context);
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procInfos) {
            pidMap.put(runningAppProcessInfo.pid, runningAppProcessInfo.processName);
        }
        // A single-element array reused for every pid, so each getProcessMemoryInfo call covers
        // one process and its result lines up with that pid's name.
        int[] pids = new int[1];
        for (Map.Entry<Integer, String> pid : pidMap.entrySet()) {
            pids[0] = pid.getKey();
            Debug.MemoryInfo[] memoryInfoArray =
                    activityManager.getProcessMemoryInfo(pids);
            for (Debug.MemoryInfo memoryInfo : memoryInfoArray) {
                Drawable icon = null;
                String appname = null;
                // getTotalPss reports kilobytes, and the value is kept as a string in the model.
                String sPss = String.valueOf(memoryInfo.getTotalPss());
                PackageManager pm = context.getPackageManager();
                try {
                    // The process name is looked up as a package name; a name that is not an
                    // installed package, such as one with a colon suffix, throws
                    // NameNotFoundException and gets no row.
                    ApplicationInfo ai =
                            context.getPackageManager().getApplicationInfo(pidMap.get(
                                    pids[0]), 0);
                    icon = pm.getApplicationIcon(ai);
                    appname = pm.getApplicationLabel(ai).toString();


                    list.add(new Indeed_AppModel(icon, appname, sPss, pidMap.get(
                            pids[0])));


                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Holds the row's views so that recycled rows skip findViewById.
     */
    static class ViewHolder {

        private TextView appname;
        private ImageView appicon;
        private TextView ramusage;
        private Button btnend;
    }
}
