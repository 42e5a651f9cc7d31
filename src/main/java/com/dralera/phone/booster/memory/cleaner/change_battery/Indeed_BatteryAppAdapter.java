/*
 * Shows each entry of a list of AppOptimizeModel objects as a RecyclerView row with the app's icon
 * and label, looked up from the package manager by package name. The list lives in a static field
 * that the constructor overwrites, so every instance of the adapter reads and changes the most
 * recently passed list. onCreateViewHolder inflates a row and caches its views in ViewHolder,
 * onBindViewHolder fills in the icon and name for a position, and remove deletes an entry and
 * notifies the RecyclerView.
 */
package com.dralera.phone.booster.memory.cleaner.change_battery;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.phone.booster.memory.cleaner.Model.AppOptimizeModel;
import com.dralera.phone.booster.memory.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public class Indeed_BatteryAppAdapter extends RecyclerView.Adapter<Indeed_BatteryAppAdapter.ViewHolder> {

    private List<String> mDataSet;
    private Context mContext;
    /**
     * Static, so it is shared by every adapter instance: getItemCount, binding and remove all use
     * whichever list the last constructor stored.
     */
    public static List<AppOptimizeModel> list = new ArrayList<>();

    public Indeed_BatteryAppAdapter(Context context, List<AppOptimizeModel> myList) {
        mContext = context;
        // Stores the caller's list object itself, so remove also shrinks the caller's list.
        this.list = myList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.indeed_ram_row_layout_acc, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppOptimizeModel appOptimizeModel = list.get(position);
        // Stays null when the package is missing or the lookup fails, so the row's icon and name
        // are cleared instead of keeping a recycled row's old app.
        Drawable applicationIcon = null;
        String applicationName = null;

        if (isAppInstalled(mContext, list.get(position).getPackageName())) {
            Log.i("iamino", " pkg name  = " + list.get(position).getPackageName());

            final PackageManager pm = mContext.getPackageManager();
            ApplicationInfo ai;
            try {

                // Flag 0 asks for no extra metadata, because only the label and icon are read.
                ai = mContext.getPackageManager().
                        getApplicationInfo(list.get(position).getPackageName(), 0);
                applicationIcon = pm.getApplicationIcon(ai);
                applicationName = pm.getApplicationLabel(ai).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        holder.appicon.setImageDrawable(applicationIcon);
        holder.appname.setText(applicationName);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView appname;
        private ImageView appicon;
        private TextView ramusage;
        private Button btnend;

        public ViewHolder(View view) {
            super(view);

            appname = (TextView) view.findViewById(R.id.appname);
            appicon = (ImageView) view.findViewById(R.id.appicon);
            ramusage = (TextView) view.findViewById(R.id.ramusage);
            btnend = (Button) view.findViewById(R.id.btnend);
        }

    }

    /**
     * Removes from the list before notifying, so the RecyclerView sees the new size. Position must
     * be 0 to size-1, or List.remove throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Tests presence by asking for the ApplicationInfo. A NameNotFoundException means no such
     * package is installed.
     */
    public boolean isAppInstalled(Context context, String pkgName) {
        try {
            context.getPackageManager().getApplicationInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException nnf) {
            return false;
        }
    }

}
