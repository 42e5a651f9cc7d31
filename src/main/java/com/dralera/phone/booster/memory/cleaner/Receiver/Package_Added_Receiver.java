/*
 * Reacts to a package-installed broadcast by finding the new package among the installed packages,
 * keeping its label and icon in fields, and posting a custom-layout notification that names the
 * app. Tapping the notification opens NewInstall_AppInfo with the package name in the "pkgname"
 * extra. Its checkdetail button instead broadcasts to NotiButtonListener, which opens the same
 * screen, clears the app's notifications and closes system dialogs. onReceive must fill app_icon
 * before the notification code runs, since both notification builders draw that field through
 * bitmapOf.
 */
package com.dralera.phone.booster.memory.cleaner.Receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.dralera.phone.booster.memory.cleaner.Activities.NewInstall_AppInfo;
import com.dralera.phone.booster.memory.cleaner.R;

import java.util.List;

public class Package_Added_Receiver extends BroadcastReceiver {

    /**
     * Shared with the notification methods; set by onReceive only when a matching installed
     * package is found.
     */
    Drawable app_icon;
    String appName;
    String pkgName;
    Notification myNoticationUpper;
    NotificationManager manager;


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("packageintent", String.valueOf(intent));
        // Kept in a field for showNotification; startAppNotification looks up its own manager.
        manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // The data is a package URI such as "package:com.example.app"; splitting on ':' and
            // taking the last piece leaves "com.example.app".
            String packageName = intent.getData().toString();
            String[] pack = packageName.split(":");
            String pname = pack[pack.length - 1];
            PackageManager pm = context.getPackageManager();
            // Flags 0 ask for basic package info only; the loop then compares every entry's name
            // with the new one.
            List<PackageInfo> pkgInfo = pm.getInstalledPackages(0);
            for (int index = 0; index < pkgInfo.size(); index++) {
                PackageInfo info = pkgInfo.get(index);
                // With no match the fields keep whatever they held before, which may be null.
                if (info.packageName.equals(pname)) {
                    pkgName = pname;
                    appName = info.applicationInfo.loadLabel(pm)
                            .toString();
                    String versioname = info.versionName;
                    int versioncode = info.versionCode;
                    app_icon = info.applicationInfo.loadIcon(pm);

                }
            }
            // Any exception while building or posting, such as one from bitmapOf, is printed and
            // dropped so onReceive still returns normally.
            try {
                startAppNotification(context, pkgName, appName);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds a custom-layout notification for the new app. app_icon must already be set; any kind
     * of drawable is drawn into the bitmap that the notification shows.
     */
    public void startAppNotification(Context context, String packagename,String appLabel) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Only the small icon is set here; the visible content comes from the RemoteViews assigned
        // to contentView below.
        Notification n  = new Notification.Builder(context)
                .setSmallIcon(R.drawable.batterynotification)
                .build();
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.indeed_appnotification);

        Bitmap icon = bitmapOf(app_icon);
        contentView.setTextViewText(R.id.alert, appLabel+" is Safe");
        contentView.setTextViewText(R.id.txtx_discrp, "click to view details");
        contentView.setImageViewBitmap(R.id.notifiation_image,icon);

        Intent notificationIntent = new Intent(context, NewInstall_AppInfo.class);
        notificationIntent.putExtra("pkgname",packagename);
        // PendingIntent matching ignores extras, so FLAG_CANCEL_CURRENT replaces any earlier one
        // with request code 0 and makes a tap carry this package's name.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        n.contentView = contentView;
        n.contentIntent = contentIntent;
        n.flags |= Notification.FLAG_AUTO_CANCEL;

        Intent buttonIntent = new Intent(context, NotiButtonListener.class);
        buttonIntent.putExtra("pkgname",packagename);
        // This broadcast, tied to the checkdetail button, is what NotiButtonListener receives.
        PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(context, 0, buttonIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        contentView.setOnClickPendingIntent(R.id.checkdetail, buttonPendingIntent);
        // On KitKat and older the button is hidden, but INVISIBLE keeps its layout space.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            contentView.setViewVisibility(R.id.checkdetail, View.INVISIBLE);
        }
        Log.i("iamina", "I am here = ");
        // The fixed id 2 means each new install replaces the previous notification instead of
        // stacking.
        notificationManager.notify(2, n);
    }

    /**
     * Variant of startAppNotification that also fills standard builder fields (title, text, high
     * priority) and posts under id 11 through the manager field, so onReceive must have run first.
     */
    private void showNotification(Context context, String pkgname, String appName) {

        Intent intent = new Intent(context, NewInstall_AppInfo.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("pkgname",pkgname);
        // Request code 1 with flags 0 returns an existing matching PendingIntent unchanged, extras
        // included.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 1, intent, 0);

        Notification.Builder n = new Notification.Builder(context);
        n.setContentInfo("");
        n.setAutoCancel(true);
        n.setContentTitle(appName+" is Safe");
        n.setContentText("click to view details");
        n.setPriority(Notification.PRIORITY_HIGH);
        n.setSmallIcon(R.drawable.batterynotification);

        Bitmap icon = bitmapOf(app_icon);
        n.setContentIntent(pendingIntent);
        n.setNumber(100);
        n.build();
        myNoticationUpper = n.build();
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.indeed_appnotification);

        contentView.setTextViewText(R.id.alert , appName+" is Safe");
        contentView.setTextViewText(R.id.txtx_discrp, "click to view details");
        contentView.setImageViewBitmap(R.id.notifiation_image,icon);
        myNoticationUpper.contentView =contentView;
        myNoticationUpper.contentIntent = pendingIntent;
        myNoticationUpper.flags |= Notification.FLAG_AUTO_CANCEL;

        Intent buttonIntent = new Intent(context, NotiButtonListener.class);
        buttonIntent.putExtra("pkgname",pkgname);
        // Same request code and target as startAppNotification's button intent, so both share one
        // PendingIntent; FLAG_UPDATE_CURRENT refreshes its pkgname extra.
        PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(context, 0, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.checkdetail, buttonPendingIntent);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            contentView.setViewVisibility(R.id.checkdetail, View.INVISIBLE);
        }
        // Id 11 differs from the id 2 used by startAppNotification, so both notifications can show
        // at once.
        manager.notify(11, myNoticationUpper);

    }
    /**
     * Draws an icon of any kind, such as an adaptive or vector icon, into a bitmap of its own size.
     */
    private static Bitmap bitmapOf(Drawable drawable) {
        // The bitmap takes the icon's intrinsic size, so a 96 by 96 icon yields a 96 by 96 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        // A drawable paints only inside its bounds, so they are set to the full bitmap before
        // drawing.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Handles the checkdetail button broadcast: opens the details screen for the package in the
     * "pkgname" extra, then clears this app's notifications and closes system dialogs such as the
     * notification shade.
     */
    public static class NotiButtonListener extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("iaminr", "I am here = ");
            String strPackagename = intent.getStringExtra("pkgname");
            Intent activityIntent =new Intent(context, NewInstall_AppInfo.class);
            // A receiver's context is not an activity, so starting one needs
            // FLAG_ACTIVITY_NEW_TASK.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.putExtra("pkgname",strPackagename);
            context.startActivity(activityIntent);
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll removes every notification this app posted, both id 2 and id 11.
            notificationManager.cancelAll();
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }
}
