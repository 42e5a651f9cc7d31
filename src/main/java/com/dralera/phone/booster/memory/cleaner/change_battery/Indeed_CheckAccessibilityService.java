/*
 * Runs an accessibility service that walks through a list of app packages and, for each one, opens
 * the system app details screen and taps its force stop and confirm buttons while a full-screen
 * overlay shows progress. BannerLayout builds the overlay and the list, then calls quit(). quit()
 * starts ForceCloseApps, which sets the shared-preferences flag ServiceRunning to 1 and opens the
 * next details screen. onAccessibilityEvent acts only while that flag is 1: it clicks, clears the
 * flag, counts the app in apps_closed and schedules quit() again. When the count reaches
 * applist_size or the home key cancels, loop_complete() starts the final animation, whose end
 * callback shows a summary built from battery estimates and removes the overlay.
 */
package com.dralera.phone.booster.memory.cleaner.change_battery;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.phone.booster.memory.cleaner.Model.AppOptimizeModel;
import com.dralera.phone.booster.memory.cleaner.R;
import com.dralera.phone.booster.memory.cleaner.util.ExplosionField;
import com.github.jorgecastilloprz.FABProgressCircle;
import com.github.jorgecastilloprz.completefab.CompleteFABView;
import com.github.jorgecastilloprz.listeners.FABProgressListener;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FlipInTopXAnimator;

public class Indeed_CheckAccessibilityService extends AccessibilityService implements FABProgressListener {

    /**
     * Read and reset by onStartCommand, so each service start builds the overlay only when this
     * was set to true beforehand.
     */
    public static boolean accessibility_layout = false;
    public static boolean accessibility_layout_finish = true;
    /**
     * Static so that the static remove_view() can detach the overlay root. It holds the
     * RelativeLayout added to windowManager in BannerLayout.
     */
    static ViewGroup mParentView;
    private static final String TAG = "iamin";
    /**
     * Set to this instance each time BannerLayout runs.
     */
    public static Indeed_CheckAccessibilityService sinkCheckAccessibilityService_obj;
    /**
     * Packages still to handle. ForceCloseApps always reads index 0.
     */
    List<AppOptimizeModel> appLists_array_obj;

    /**
     * Set in BannerLayout and nulled by remove_view(), so a second remove_view() call skips
     * removeViewImmediate.
     */
    public static WindowManager windowManager;
    ViewGroup mAddLayout;
    ViewGroup mAnimationLayout;
    SharedPreferences.Editor editor;
    public RelativeLayout relAccessService;
    WindowManager.LayoutParams params;
    private Point szWindow;
    RecyclerView recyclerView;
    Indeed_BatteryAppAdapter sinkBatteryAppAdapter_obj;
    TextView txtClosedapps;
    LinearLayout llShutapp;
    ImageView ivAppKill;
    FABProgressCircle fabProgressCircle;
    SharedPreference sharedPreference_obj;
    private BroadcastReceiver batterReceiver;
    TextView txtBatteryLife;
    ExplosionField explosionField;
    /**
     * Created in the constructor and started in BannerLayout. Its home listener cancels a running
     * loop.
     */
    HomeWatcher mHomeWatcher;

    SpinKitView spinKitView;
    SharedPreferences sharedPreferences;
    /**
     * Set to true by BannerLayout. quit() sends a back action at the end only when this is true
     * and at least one app was confirmed.
     */
    boolean perform_global_action = false;
    TextView tvRemoveApps;
    public Indeed_CheckAccessibilityService() {

        mHomeWatcher = new HomeWatcher(this);
    }

    // While a force-stop is pending, presses "force stop" on the app details screen and confirms the dialog.
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {


        Log.i(TAG, "ACC::onAccessibilityEvent: " + event.getEventType());

        // ServiceRunning is 1 only between ForceCloseApps opening a details screen and a confirm
        // click here, so window changes outside a run are ignored.
        if( sharedPreferences.getInt("ServiceRunning", 0) == 1){
            // The only event type requested in onServiceConnected.
            if ( AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED == event.getEventType() ) {
                AccessibilityNodeInfo nodeInfo = event.getSource();
                if( nodeInfo != null ) {
                    // The match is on visible text, so a screen whose button label lacks the text
                    // "force stop" yields an empty list and nothing is clicked.
                    List<AccessibilityNodeInfo> list = nodeInfo
                            .findAccessibilityNodeInfosByText("force stop");

                    Log.i("iamint", "ACC::onAccessibilityEvent: nodeInfo text = " + nodeInfo.findAccessibilityNodeInfosByText("force stop").iterator());

                    // Only the first node whose text contains "force stop" is clicked.
                    for ( AccessibilityNodeInfo node : list ) {

                        Log.i(TAG, "ACC::onAccessibilityEvent: left_button " + node );
                        node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        break;

                    }
                    // From API 18, the confirm button is found by its framework view id. Older
                    // versions fall back to matching the text "ok".
                    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
                        List<AccessibilityNodeInfo> right_button_list = nodeInfo
                                .findAccessibilityNodeInfosByViewId("android:id/button1");
                        // Confirming the dialog ends one step. The flag is cleared first so later
                        // window changes are ignored, apps_closed counts the confirmed app, and
                        // quit() runs 500 ms later to open the next details screen.
                        for ( AccessibilityNodeInfo ok_button_node : right_button_list ) {
                            ok_button_node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                            editor.putInt("ServiceRunning", 0);
                            editor.apply();
                            apps_closed++;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                   quit();

                                }
                            }, 500);


                            break;
                        }
                    }else{
                        List<AccessibilityNodeInfo> right_button_list = nodeInfo
                                .findAccessibilityNodeInfosByText("ok");
                        // Same end-of-step sequence as above: clear the flag, count the app and
                        // call quit() 500 ms later.
                        for ( AccessibilityNodeInfo ok_button_node : right_button_list ) {
                            ok_button_node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                            editor.putInt("ServiceRunning", 0);
                            editor.apply();
                            apps_closed++;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    quit();

                                }
                            }, 500);

                            break;

                    }}
                }else{
                    Log.i("iamint"," node info  = null");
                }
            }
        }
    }

    @Override
    public void onServiceConnected() {
        Log.i(TAG, "ACC::onServiceConnected: ");

        // Only window state changes are delivered, which is why onAccessibilityEvent tests for no
        // other type.
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        }

        // Set the type of events that this service wants to listen to.  Others
        // won't be passed to this service.
        setServiceInfo(info);

        // Clears any ServiceRunning value left from an earlier run, so no click happens before
        // ForceCloseApps sets it again.
        sharedPreferences = getSharedPreferences("SmartManager", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putInt("ServiceRunning",0);
        editor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the flag on teardown, so a later connection does not start clicking on a stale 1.
        sharedPreferences = getSharedPreferences("SmartManager", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putInt("ServiceRunning",0);
        editor.apply();
        Log.i(TAG, "service_ondestory");

        if (relAccessService != null) {
            windowManager.removeView(relAccessService);
        }
        // Undoes the registration made in BannerLayout.
        if (batterReceiver != null) unregisterReceiver(batterReceiver);
    }
    @Override
    public void onInterrupt() {

    }

    /**
     * Returns true only when accessibility is on and the colon-separated
     * ENABLED_ACCESSIBILITY_SERVICES list holds this app's "package/class" string for this service,
     * compared ignoring case. A missing setting leaves accessibilityEnabled at 0 and gives false.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.i("imain", "ACCESSIBILITY: " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            Log.i("imain", "Error finding setting, default accessibility to not found: "
                    + e.getMessage());
        }

        // ENABLED_ACCESSIBILITY_SERVICES is a colon-separated list of component names, for example
        // "pkg/pkg.Service1:pkg/pkg.Service2", which this splitter walks entry by entry.
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            Log.i("imain", "***ACCESSIBILIY IS ENABLED***: ");
            String settingValue = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            Log.i("imain", "sink_Setting: " + settingValue);
            if ( settingValue != null ) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    Log.i("imain", "sink_Setting: " + accessibilityService);
                    if ( accessibilityService.equalsIgnoreCase(context.getPackageName() + "/" + Indeed_CheckAccessibilityService.class.getName())) {
                        Log.i("imain", "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
            Log.i("imain", "***END***");
        }
        else {
            Log.i("imain", "***ACCESSIBILIY IS DISABLED***");
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start request builds the overlay only when accessibility_layout was set to true
        // beforehand. The flag is then cleared, so a repeated start does not add a second overlay.
        if (accessibility_layout) {
            BannerLayout();
            accessibility_layout = false;
            Log.i("iamini", "onstartcommand");
        }

        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Detaches the overlay root at once. Any exception, such as a view that is no longer attached,
     * is logged and swallowed.
     */
    public static void remove_view() {
        try {
            Log.i("imaing", "view remove remove_view = ");
            if (windowManager != null){
                windowManager.removeViewImmediate(mParentView);}

            // Nulled even if removal threw, so later calls do nothing.
            windowManager = null;
        } catch (Exception e) {
            Log.i("imaing", "view remove eror = "+e);
        }
    }
    /**
     * Resets the counter so a new BannerLayout run starts from zero. beginFinalAnimation needs
     * fabProgressCircle from BannerLayout and ends in onFABProgressAnimationEnd through the
     * attached listener.
     */
    public void loop_complete() {
        apps_closed = 0;
        Log.i("iamincheck", "//////Loop Completed //////////");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fabProgressCircle.beginFinalAnimation();
            }
        }, 1000);
    }
    /**
     * Incremented once per confirm click in onAccessibilityEvent.
     */
    int apps_closed = 0;
    /**
     * The list size taken when BannerLayout built the list. It stays fixed while entries are
     * removed, so the loop ends after that many confirmed apps. For example, with 3 apps, the
     * third confirm click makes apps_closed 3 and quit() finishes.
     */
    int applist_size;
    /**
     * Drives the loop: each call either opens the next app's details screen or, once apps_closed
     * reaches applist_size or the home key has cancelled the run, finishes. With an empty list it
     * finishes at once and sends no back action, because apps_closed is 0.
     */
    public void quit() {
        // Every exception here is swallowed, so a failure ends the loop silently without reaching
        // loop_complete.
        try{
       Log.i("imaing", " apps_closed = " + apps_closed+" apolist  = "+applist_size);
       // stop_app starts false, so a quit() call before BannerLayout, or after the home key, goes
       // straight to completion.
       if (stop_app && apps_closed < applist_size) {
           Log.i("imaing", "if  397 apps_closed = " + apps_closed+" apolist  = "+applist_size);
           try {

               new ForceCloseApps().execute();
           } catch (Exception e) {
               Log.i("iamin", " error  = " + e);
           }
       } else {
           Log.i("imaing", "else  397 apps_closed = " + apps_closed+" apolist  = "+applist_size);
           // Backs out of the last details screen that was opened.
           if(perform_global_action) {
               if (apps_closed != 0) {
                   this.performGlobalAction(GLOBAL_ACTION_BACK);
               }
           }
          loop_complete();
       }
       } catch (Exception e) {
       }
    }


    /**
     * Must run on a thread with a Looper, because it creates Handlers indirectly through quit()
     * and loop_complete(). Each call inflates a new overlay and replaces the list, adapter and
     * receiver from any earlier call.
     */
    public void BannerLayout() {

        szWindow = new Point();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mAnimationLayout = (RelativeLayout) layoutInflater.inflate(R.layout.indeed_activity_testing, null);
        ImageView iv_circle = (ImageView) mAnimationLayout.findViewById(R.id.iv_circle);
        llShutapp = (LinearLayout) mAnimationLayout.findViewById(R.id.ll_shutapp);
        ivAppKill = (ImageView) mAnimationLayout.findViewById(R.id.iv_app_kill);
        spinKitView = (SpinKitView) mAnimationLayout.findViewById(R.id.spin_kit);
        txtClosedapps = (TextView) mAnimationLayout.findViewById(R.id.txt_closedapps);
        txtBatteryLife = (TextView) mAnimationLayout.findViewById(R.id.txt_batterylife);

        tvRemoveApps = (TextView) mAnimationLayout.findViewById(R.id.tv_removeapps);
        Animation a = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        a.setDuration(1500);
        a.setRepeatCount(Animation.INFINITE);
        iv_circle.startAnimation(a);

        fabProgressCircle = (FABProgressCircle) mAnimationLayout.findViewById(R.id.fabProgress_Circle);

        // Writes static sizes on the library classes, which affects every instance created
        // afterwards.
        FABProgressCircle.FabDimension = getResources().getDimensionPixelSize(R.dimen._130sdp);
        CompleteFABView.fab_ticck_size = getResources().getDimensionPixelSize(R.dimen._50sdp);

        fabProgressCircle.attachListener(this);
        fabProgressCircle.show();
        recyclerView = (RecyclerView) mAnimationLayout.findViewById(R.id.junk_list_acce);

        RecyclerView.ItemAnimator animator = new FlipInTopXAnimator();
        recyclerView.setItemAnimator(animator);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        sinkCheckAccessibilityService_obj = this;

        // A receiver from an earlier run is replaced, not added to.
        if (batterReceiver != null) unregisterReceiver(batterReceiver);
        batterReceiver = new GetBatterStatus();
        registerReceiver(batterReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Created before quit() runs, and read both here and in onFABProgressAnimationEnd.
        sharedPreference_obj = new SharedPreference(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            windowManager.getDefaultDisplay().getSize(szWindow);
        } else {
            szWindow.set(windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
        }
        // A full-screen, non-focusable TYPE_PHONE window placed at the top-left origin, which
        // needs the permission to draw over other apps.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 0;
        // The Back key detaches the whole overlay and consumes the event. Other keys pass through
        // unchanged.
        mParentView = new RelativeLayout(this) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

                    Log.i("iamini", " Back Press parent");
                    remove_view();


                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };

        windowManager.addView(mParentView, params);
        mParentView.addView(mAnimationLayout);
        mAnimationLayout.setVisibility(View.VISIBLE);
        // From the main screen, the list is every launcher app that passes GetInstalledAppList's
        // filters. Otherwise it is the list already held in Indeed_Battery.apppkg.
        if (SharedPreference.isFromMain) {
            Log.i("iaminfg", " isfrom main = true");
            appLists_array_obj = new ArrayList<AppOptimizeModel>(this.GetInstalledAppList());
        } else {
            Log.i("iaminfg", " isfrom main = false");
            appLists_array_obj = Indeed_Battery.apppkg ;
        }
        // An empty list gives 0, so the first quit() call below finishes at once.
        applist_size = appLists_array_obj.size();
        sinkBatteryAppAdapter_obj = new Indeed_BatteryAppAdapter(this, appLists_array_obj);


        recyclerView.setAdapter(sinkBatteryAppAdapter_obj);

        final Animation animShow = AnimationUtils.loadAnimation(this, R.anim.fad_in_out);
        recyclerView.setBackgroundColor(Color.WHITE);
        ((FlipInTopXAnimator) animator).setAddDuration(2000);
        // Home cancels the run: quit() opens no further app, and a pending force stop is dropped
        // so that a details screen opened later is left alone.
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {

                // Cancels the run: quit() opens no further app, and a pending force stop is
                // dropped so that a details screen opened later is left alone.
                stop_app = false;
                editor.putInt("ServiceRunning", 0);
                editor.apply();
                remove_view();
            }
            @Override
            public void onHomeLongPressed() {

            }
        });
        mHomeWatcher.startWatch();

        final Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate_killing);
        rotation.setRepeatCount(Animation.INFINITE);

        // These two flags must be set before quit() runs, or the loop would finish without opening
        // any app.
        perform_global_action = true;
        stop_app = true;
        tvRemoveApps.setText(sharedPreference_obj.getBattery_hour());
        quit();
    }
    /**
     * Builds the list from launcher activities. An app with several launcher activities is added
     * once for each of them, because entries are not deduplicated.
     */
    public ArrayList<AppOptimizeModel> GetInstalledAppList() {
        List<ResolveInfo> pkgAppsList_obj;
        ArrayList<AppOptimizeModel> res = new ArrayList<AppOptimizeModel>();


        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        pkgAppsList_obj = getPackageManager().queryIntentActivities(mainIntent, 0);

        for (ResolveInfo ri : pkgAppsList_obj) {

            AppOptimizeModel info = new AppOptimizeModel();
            Drawable icon = getBaseContext().getPackageManager().getApplicationIcon(
                    ri.activityInfo.applicationInfo);
            String sourceDirectory = ri.activityInfo.applicationInfo.publicSourceDir;
            String packageName = ri.activityInfo.applicationInfo.packageName;
            String appName = (ri != null) ? getBaseContext().getPackageManager().getApplicationLabel(ri.activityInfo.applicationInfo).toString()
                    : "???";
            // Keeps only packages whose APK lies under /data/app/, and leaves the rest out.
            if (sourceDirectory.startsWith("/data/app/")) {
                try {
                    ApplicationInfo appInfo = getApplicationContext().getPackageManager().getApplicationInfo(packageName,0);
                    // An app already in the stopped state has FLAG_STOPPED set and is skipped. If
                    // a package lookup fails, only the stack trace is printed and that entry is
                    // dropped.
                    if ( (appInfo.flags & ApplicationInfo.FLAG_STOPPED ) == 0 ) {
                        Log.i("iamin", "Package : " + packageName);
                        // A fixed exclusion list, every package name with the com.google prefix
                        // and this app's own package are never added.
                        if (!( packageName.equals("com.google.android.gms")
                                || packageName.equals("com.android.vending")
                                || packageName.equals("com.google.android.apps.plus")
                                || packageName.equals("com.skyfire.browser.toolbar")
                                || packageName.equals("com.android.chrome")
                                || packageName.equals("com.whatsapp")
                                || packageName.equals("com.facebook.orca")
                                || packageName.equals("com.facebook.katana")
                                || packageName.equals("com.linkedin.android")
                                || packageName.equals("com.google.android.gm")
                                || packageName.startsWith("com.google")
                                || packageName.equals("com.zee.techno.apps.shutapp.smart.battery.saver")
                                || packageName.equals("com.zee.techno.apps.smart.manager.memory.ram.cleaner")
                                || packageName.equals("com.sink.apps.solar.battery.charger")
                                || packageName.equals(getPackageName())
                                )) {
                            info.setPackageName(packageName);
                            info.setApp_icon(icon);
                            res.add(info);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }
    /**
     * Returns null when the package is not installed, so callers must handle a missing icon.
     */
    public Drawable getIcon(String pkgName){
        Drawable app_icon=null;
        Context context = getApplicationContext();
        PackageManager pm=context.getPackageManager();
        try {
            app_icon=pm.getApplicationIcon(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return app_icon;
    }

    /**
     * Gate checked by quit(). It is set to true in BannerLayout and to false by the home key.
     */
    boolean stop_app = false;
    @Override
    public void onFABProgressAnimationEnd() {
        Log.i("imaing", " onFABProgressAnimationEnd called 736");
        txtClosedapps.setText(applist_size + " Apps have been Put to sleep ");
        txtBatteryLife.setText("Battery Life  " + sharedPreference_obj.getBattery_hour());
        spinKitView.setVisibility(View.GONE);
        // Reset to its starting value of 10 for the next run. onPostExecute adds 10 per opened
        // app.
        battery_mint_extend = 10;
        Indeed_Battery.apppkg.clear();
        // The layout params are changed in place. On API 19 and up the change is animated over
        // 1000 ms by a ChangeBounds transition.
        ViewGroup.LayoutParams layoutParams_obj = llShutapp.getLayoutParams();
        layoutParams_obj.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams_obj.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ChangeBounds ch = new ChangeBounds();
            ch.setDuration(1000);
            TransitionManager.go(new Scene(llShutapp), ch);
            llShutapp.requestLayout();

        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                remove_view();
            }
        }, 2500);

    }

    int battery_mint_extend = 10;

    /**
     * One step of the loop: it opens one app's details screen and drops that app from the list.
     * The click and the next step come from onAccessibilityEvent.
     */
    public class ForceCloseApps extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.i("iaminted", "//////ForceCloseApps app rotations preexecute////////// = " + appLists_array_obj.size());


            final Animation dismiss_animation = AnimationUtils.loadAnimation(Indeed_CheckAccessibilityService.this, R.anim.dismiss);
            dismiss_animation.setDuration(1000);

            // applist_size is the starting total, so the text keeps the same count on every step.
            txtClosedapps.setText("Putting " + applist_size + " apps to sleep ");

        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("iaminted", "//////ForceCloseApps   doinback ////////// = " + appLists_array_obj.size());

            Intent intent_menu = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Needs a non-empty list. quit() only starts this task while apps_closed < applist_size. Each
            // run reads index 0, so the next package is reached only if remove(0) in onPostExecute
            // shortens appLists_array_obj.
            intent_menu.setData(Uri.parse("package:" + appLists_array_obj.get(0).getPackageName()));
            intent_menu.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent_menu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
            );

            // The flag is written before startActivity so that the first window change of the
            // details screen is already acted on.
            editor.putInt("ServiceRunning",1);
            editor.apply();
            startActivity(intent_menu);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after the screen is launched. It removes the handled first
            // entry through the adapter, which also updates the visible list.
            sinkBatteryAppAdapter_obj.remove(0);

            Log.i("iaminted", "//////ForceCloseApps   onpost exectue ////////// = " + appLists_array_obj.size());
            battery_mint_extend += 10;
        }

    }


    /**
     * Registered for ACTION_BATTERY_CHANGED in BannerLayout. Each update rewrites the estimates in
     * SharedPreference.
     */
    class GetBatterStatus extends BroadcastReceiver {
        /**
         * Holds the latest battery intent, which getLevel() reads. It is null until the first
         * onReceive.
         */
        Intent intent = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            this.intent = intent;
            battery_state();
            // Each estimate truncates the level to an int and then uses integer division. For a
            // level of 45, the first line gives 45*700/100 = 315 "315 h" and the second gives
            // 45*8/100 = 3 "3 h".
            sharedPreference_obj.setBattery_standby(((int) getLevel()) * 700 / 100 + " h");
            sharedPreference_obj.setBattery_sms(((int) getLevel()) * 8 / 100 + " h");
            sharedPreference_obj.setBattery_network(((int) getLevel()) * 20 / 100 + " h");
            sharedPreference_obj.setBattery_music(((int) getLevel()) * 35 / 100 + " h");
            sharedPreference_obj.setBattery_video(((int) getLevel()) * 24 / 100 + " h");
        }

        /**
         * Percentage from EXTRA_LEVEL over EXTRA_SCALE. For example, level 45 and scale 100 give
         * 45.0. If either extra is missing, it returns 0, which falls into the lowest band.
         */
        public float getLevel() {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            if (level == -1 || scale == -1) {
                return 0.0f;
            }
            return (float) level / (float) scale * 100.0f;
        }
        /**
         * Picks one fixed string by 10-point bands, with each lower bound inclusive. For example,
         * 85 falls in the 80 to 90 band, and 100 or more takes the first branch.
         */
        public void battery_state() {
            float b = getLevel();
            if (b >= 90) {
                sharedPreference_obj.setBattery_hour("18 h 25 m");


            } else if (b < 90 && b >= 80) {
                sharedPreference_obj.setBattery_hour("16 h 45 m");
            } else if (b < 80 && b >= 70) {
                sharedPreference_obj.setBattery_hour("15 h 18 m");
            } else if (b < 70 && b >= 60) {
                sharedPreference_obj.setBattery_hour("13 h 19 m");


            } else if (b < 60 && b >= 50) {
                sharedPreference_obj.setBattery_hour("10 h 49 m");


            } else if (b < 50 && b >= 40) {
                sharedPreference_obj.setBattery_hour("8 h 53 m");

            } else if (b < 40 && b >= 30) {
                sharedPreference_obj.setBattery_hour("6 h 10 m");

            } else if (b < 30 && b >= 20) {
                sharedPreference_obj.setBattery_hour("4 h 25 m");

            } else if (b < 20 && b >= 10) {
                sharedPreference_obj.setBattery_hour("2 h 05 m");

            } else if (b < 10) {
                sharedPreference_obj.setBattery_hour("1 h 28 m");

        }


    }


}
}
