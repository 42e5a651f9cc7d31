/*
 * Feeds a list view with rows built either from a list of File objects or from the static list of
 * Indeed_UserDataModel entries, depending on which constructor ran. getCount and getView both
 * branch on fileMode. In model mode, getView also branches on key to pick the icon source and
 * decide what the second text line shows. Each row's checkbox carries its position as a tag, and
 * in model mode its listener writes the checked state back into the model entry, so the selection
 * lives in userDataList rather than in the views.
 */
package com.dralera.phone.booster.memory.cleaner.Adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.phone.booster.memory.cleaner.Model.Indeed_UserDataModel;
import com.dralera.phone.booster.memory.cleaner.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists rows in one of two modes: File mode (first constructor, fileMode true) shows only names;
 * model mode (second constructor) uses key to choose the icon and the second text line.
 */
public class Indeed_DetailAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares this list and each model-mode constructor call replaces
     * what all of them read.
     */
    public static ArrayList<Indeed_UserDataModel> userDataList = new ArrayList<>();
    List<File> list;
    /**
     * Set only by the constructors, true for the File list and false for the model list; getCount
     * and getView branch on it.
     */
    boolean fileMode;
    private final Context context;
    /**
     * Read only in model mode; getView compares it with "app", "vid", "audio" and "doc".
     */
    String key;

    public Indeed_DetailAdapter(Context context, List<File> list) {
        this.list = list;

        this.context = context;
        fileMode = true;
    }

    public Indeed_DetailAdapter(Context context, ArrayList<Indeed_UserDataModel> userDataList, String key) {
        this.userDataList = userDataList;

        this.context = context;
        fileMode = false;
        this.key = key;
    }

    @Override
    public int getCount() {
        if (fileMode) {
            return list.size();
        } else {
            return userDataList.size();
        }

    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row's data, as getItemId does.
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.detail_row_layout, parent, false);

            holder.name = convertView.findViewById(R.id.name);
            holder.size = convertView.findViewById(R.id.size);

            holder.icon = convertView.findViewById(R.id.img);
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            // Registered once per inflated view; because the view is recycled, the listener reads
            // the row position from the checkbox tag on each change instead of capturing it.
            holder.checkBox.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            int taggedPosition = (Integer) buttonView.getTag();
                            if (!fileMode) {
                                userDataList.get(taggedPosition).setChecked(
                                        buttonView.isChecked());

                            }

                        }
                    });
            convertView.setTag(holder);
            // Also stores the checkbox under its own id key, next to the holder stored as the
            // default tag.
            convertView.setTag(R.id.checkbox, holder.checkBox);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (fileMode) {

            holder.name.setText(list.get(position).getName());
            holder.checkBox.setTag(position);

        } else {
            holder.name.setText(userDataList.get(position).getName());
            // The tag is set before setChecked so that, on a recycled view, the listener fired by
            // setChecked writes to this row's entry and not to the one the view showed last.
            holder.checkBox.setTag(position);
            holder.checkBox.setChecked(userDataList.get(position).isChecked());

            if (!key.equals("app")) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddkkmmss");
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
                Date date = new Date();
                try {
                    date = sdf.parse(userDataList.get(position).getModifiedtime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Reads the modified time as milliseconds since the epoch and shows it as
                // month/day/year, then two spaces and the size; Long.parseLong throws on a
                // non-numeric value.
                holder.size.setText(sdf1.format(Long.parseLong(userDataList.get(position).getModifiedtime())) + "  " + userDataList.get(position).getSize());
            }
            if (key.equals("vid")) {
                // Videos get a bitmap thumbnail loaded from the file path at a tenth of full size
                // and center-cropped; keys other than the four checked here leave the icon as it
                // was.
                Glide.with(context).load(Uri.fromFile(new File(userDataList.get(position).getpath()))).asBitmap().thumbnail(0.1f).centerCrop().into(holder.icon);
            } else if (key.equals("audio")) {
                holder.icon.setImageResource(R.drawable.audio);
            } else if (key.equals("doc")) {
                holder.icon.setImageResource(R.drawable.doc);
            } else if (key.equals("app")) {
                final String APK_FILENAME = userDataList.get(position).getpath();

                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(APK_FILENAME, 0);
                // A corrupt or partly downloaded APK gives no archive info, so there is no icon
                // to load.
                if (info != null) {
                    // Archive info carries no source paths, so both are pointed at the APK file so
                    // that loadIcon and loadLabel can read its resources.
                    info.applicationInfo.sourceDir = APK_FILENAME;
                    info.applicationInfo.publicSourceDir = APK_FILENAME;

                    Drawable icon = info.applicationInfo.loadIcon(pm);
                    String appName = info.applicationInfo.loadLabel(pm).toString();
                    try{
                        // The archive's icon is handed to Glide as the placeholder for this row's
                        // image.
                        Glide.with(context).load("").placeholder(icon).into(holder.icon);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // App rows show only the size, with no date.
                holder.size.setText(userDataList.get(position).getSize());
            }

        }

        return convertView;

    }

    /**
     * Caches the four row views found once at inflation, so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView name;
        private TextView size;
        private ImageView icon;
        private CheckBox checkBox;
    }
}
