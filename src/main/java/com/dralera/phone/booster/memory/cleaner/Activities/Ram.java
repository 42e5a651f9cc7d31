/*
 * Shows how much RAM is in use, lists running app processes with their memory use, and runs an
 * animated clean-up that passes each listed package to CleanUtil.killAppProcesses. onCreate
 * requests an interstitial ad, binds views in initialize, then starts AsyncRamProcessLoad, which
 * fills arrayList off the main thread through getallapps. action() redraws the header from live
 * memory figures and binds the end-all button. That button starts a timed loop that removes one
 * row at a time until the time_over flag is set. It then shows the celebration screen, but only
 * while back_presse says the activity is in the foreground.
 */
package com.dralera.phone.booster.memory.cleaner.Activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.ChangeBounds;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.dralera.phone.booster.memory.cleaner.Adapter.Indeed_NumberAnimTextView;
import com.dralera.phone.booster.memory.cleaner.Adapter.Indeed_RamAdapter;
import com.dralera.phone.booster.memory.cleaner.Model.Indeed_AppModel;
import com.dralera.phone.booster.memory.cleaner.R;
import com.dralera.phone.booster.memory.cleaner.util.CleanUtil;
import com.dralera.phone.booster.memory.cleaner.util.ContextUtil;
import com.dralera.phone.booster.memory.cleaner.util.ProgressBarAnimation;
import com.dralera.phone.booster.memory.cleaner.util.ProgressBarAnimationShade;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.widget.AnimatedSvgView;
import com.natasa.progressviews.CircleProgressBar;
import com.wang.avi.AVLoadingIndicatorView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class Ram extends AppCompatActivity {
    Indeed_AppModel appModel;
    private CircleProgressBar batteryProgressBar;
    public static TextView txtTotalApps, txtUsedRam, txtFreeRam, txtTotalRam;
    public static CircleProgressBar ramProgressBar;
    ArrayList<Indeed_AppModel> arrayList = new ArrayList<>();
    /**
     * Sum of the PSS of every process seen in getallapps, in kilobytes, since getTotalPss reports
     * KB. The removal loop subtracts each removed row's share.
     */
    long total_ramUsed = 0;
    /**
     * Counts the pids handled in getallapps. It only feeds the log line and the percentage check
     * run on the UI thread.
     */
    int prog_val = 0;
    /**
     * True between onResume and onPause. It gates the celebration so it is not started while the
     * activity is in the background.
     */
    boolean back_presse = true;
    /**
     * Stop flag for the removal loop. file_scan sets it once its colour animation is nearly done,
     * and so does the loop itself when fewer than three rows remain.
     */
    boolean time_over = false;
    Button btn_EndAllApps;
    LinearLayout mRamAnimLayout, llRamMain;
    TextView tvRunningApps, tvRamUsed;
    Indeed_NumberAnimTextView tvRammUsedPercent;
    RelativeLayout relPbRam, relCelebration;
    KonfettiView viewKonfetti, viewKonfettitop, viewKonfettit_right;
    private Indeed_RamAdapter mRamAdapter;
    RingProgressBar mRingProgressBar2;
    private ListHeaderRam mHeaderViewRam;
    public AVLoadingIndicatorView mLoading;
    RecyclerView recyclerView;
    RecyclerViewHeader header;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indeed_ram_layout);
        // The ad listener shows the interstitial as soon as it has loaded. Every other callback is
        // left empty, so a load error simply shows nothing.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        interstitialAd.loadAd();
        initialize();
        new AsyncRamProcessLoad().execute();
    }

    /**
     * Must run before onResume calls action(), because action() uses mHeaderViewRam and
     * btn_EndAllApps, which are both created here.
     */
    private void initialize() {
        // Stores the application context in a static field, so the context outlives this activity,
        // for code that reads it from ContextUtil.
        ContextUtil.sApplicationContext = this.getApplicationContext();

        header = (RecyclerViewHeader) findViewById(R.id.header);

        recyclerView = (RecyclerView) findViewById(R.id.junk_list);
        recyclerView.setItemAnimator(new ScaleInLeftAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header view is built here but only added to the RecyclerViewHeader in onPostExecute,
        // once the list adapter exists.
        mHeaderViewRam = new ListHeaderRam(this, recyclerView);

        mRamAnimLayout = (LinearLayout) findViewById(R.id.ramanimLayout);
        tvRunningApps = (TextView) findViewById(R.id.tv_runingapps);
        tvRamUsed = (TextView) findViewById(R.id.tv_ramused);
        tvRammUsedPercent = (Indeed_NumberAnimTextView) findViewById(R.id.tv_rampercent);
        mRingProgressBar2 = (RingProgressBar) findViewById(R.id.progress_bar_2);
        relPbRam = (RelativeLayout) findViewById(R.id.rel_pbram);
        llRamMain = (LinearLayout) findViewById(R.id.ll_ram_main);

        tvRunningApps.setTypeface(Typeface.createFromAsset(getAssets(), "font/droidsans_bold.ttf"));
        // Only works after mHeaderViewRam has been built on the line above, since
        // tvTotalProcessSize belongs to it.
        mHeaderViewRam.tvTotalProcessSize.setTypeface(Typeface.createFromAsset(getAssets(), "font/digi_clock_font.ttf"));

        mLoading = (AVLoadingIndicatorView) findViewById(R.id.avloadingIndicatorView);
        batteryProgressBar = (CircleProgressBar) findViewById(R.id.battery_progress);
        if (batteryProgressBar != null) {
            batteryProgressBar.setRoundEdgeProgress(false); // you can remove this line if you don't want round edges for progress bar.
        }
        batteryProgressBar.setProgressColor(getResources().getColor(R.color.colorPrimary));
        batteryProgressBar.setTextSize(0); // set the text size to 0, or don't add this line to remove the text from progress bar.
        batteryProgressBar.setStartPositionInDegrees(270);
        // Starts the top gauges from 0 to the current used-RAM percentage, for example 75 when
        // three quarters of RAM is in use.
        animateramprogress(Integer.parseInt(getPercentageusedRam()));


        relCelebration = (RelativeLayout) findViewById(R.id.rel_celebration);
        viewKonfetti = (KonfettiView) findViewById(R.id.viewKonfetti);
        viewKonfettitop = (KonfettiView) findViewById(R.id.viewKonfettitop);
        viewKonfettit_right = (KonfettiView) findViewById(R.id.viewKonfettit_right);
        btn_EndAllApps = (Button) findViewById(R.id.btn_end_allApps);
    }

    @Override
    protected void onPause() {
        super.onPause();
        back_presse = false;
    }

    /**
     * Refreshes the header from fresh memory queries and (re)binds the end-all button. It is
     * called from onResume, from onPostExecute and again at the end of the removal loop, so every
     * call re-reads arrayList.size() and memory. Calls that happen before loading finishes show
     * whatever count the list has at that moment.
     */
    public void action() {

        mHeaderViewRam.ramProgressBar.setRoundEdgeProgress(false); // you can remove this line if you don't want round edges for progress bar.
        mHeaderViewRam.ramProgressBar.setTextSize(52);
        mHeaderViewRam.ramProgressBar.setStartPositionInDegrees(270);
        mHeaderViewRam.txtTotalApps.setText(getString(R.string.backgroundapplications) + " " + String.valueOf(arrayList.size()));
        mHeaderViewRam.ramProgressBar.setText(getPercentageusedRam() + "%");
        mHeaderViewRam.ramProgressBar.setProgress(Integer.parseInt(getPercentageusedRam()));
        mHeaderViewRam.txtFreeRam.setText(Detail.bytesToHuman(getAvailableRam()) + " " + getString(R.string.free));
        // Used memory is shown as total minus available, the same difference that
        // getPercentageusedRam divides by the total.
        mHeaderViewRam.txtUsedRam.setText(getString(R.string.systemandapps) + " " + Detail.bytesToHuman(getTotalRamSize() - getAvailableRam()));
        mHeaderViewRam.txtTotalRam.setText(getString(R.string.total) + " " + Detail.bytesToHuman(getTotalRamSize()) + " " + getString(R.string.excludedreservedmemory));

        btn_EndAllApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRamAnimLayout.setVisibility(View.GONE);

                // Sets the header number string from "0" and the loaded total converted by
                // Detail.bytestoMb. With animation enabled further down, it runs for 200 ms per
                // listed app.
                mHeaderViewRam.tvTotalProcessSize.setNumberString("0", Detail.bytestoMb(total_ramUsed));

                for (Indeed_AppModel appModel : arrayList) {
                    CleanUtil.killAppProcesses(appModel.getPkgname());
                }

                // With an empty list there is nothing to animate, so the celebration is shown at
                // once if the activity is still in the foreground.
                if (arrayList.size() == 0) {
                    if (back_presse) {
                        celebration_animation();
                    }
                } else {
                    mHeaderViewRam.tvTotalProcessSize.setDuration(200 * arrayList.size());
                    mHeaderViewRam.tvTotalProcessSize.setEnableAnim(true);
                    // Every timing scales with the list size. For 5 apps the colour sweep and
                    // number animation take 1000 ms, and file_scan raises time_over at 700 ms.
                    file_scan(200 * arrayList.size());
                    // Created on the main thread inside onClick, so every runnable posted through
                    // it runs on the main thread. The worker thread only sleeps and posts.
                    final Handler handler = new Handler();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Posts one step every 400 ms until the list is empty or time_over is
                            // set. Each step removes at most one row.
                            while (arrayList.size() != 0 && !time_over) {
                                try {
                                    Thread.sleep(400);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Once fewer than three rows remain, the loop is ended
                                            // and the whole list slides 1600 px upward over one
                                            // second instead of removing the rest one by one.
                                            if (arrayList.size() < 3) {
                                                time_over = true;
                                                ObjectAnimator fabMoveAnimator = ObjectAnimator.ofFloat(recyclerView, "translationY",
                                                        -800 * 2);
                                                fabMoveAnimator.setDuration(1000);
                                                fabMoveAnimator.start();
                                            }
                                            if (arrayList.size() != 0 && !time_over) {
                                                // The first row's getRamusage string holds that
                                                // process's PSS in KB, as written in getallapps, so
                                                // subtracting it keeps total_ramUsed matched to the
                                                // rows still listed.
                                                total_ramUsed -= Long.parseLong(arrayList.get(0).getRamusage());
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                    }
                                                });
                                                // The adapter was built on this same arrayList
                                                // instance in onPostExecute, so this removal is what
                                                // lets the size checks above and in the while
                                                // condition reach zero.
                                                mRamAdapter.remove(0);
                                                mHeaderViewRam.txtTotalApps.setText(getString(R.string.backgroundapplications) + " " + String.valueOf(arrayList.size()));
                                            } else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                    }
                                                });
                                                // The finishing branch first re-runs action() to
                                                // show the memory figures after the kill calls. If
                                                // the activity is in the foreground, it then grows
                                                // the header to full screen and, 2 s later, fades it
                                                // out and shows the celebration.
                                                action();
                                                if (back_presse) {
                                                    ViewGroup.LayoutParams params = mHeaderViewRam.relJunkHeader.getLayoutParams();
                                                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                                                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                                                    // ChangeBounds and TransitionManager are used only
                                                    // on KitKat and later. On older versions the header
                                                    // keeps the new MATCH_PARENT params without the
                                                    // animated transition.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                        ChangeBounds transition = new ChangeBounds();
                                                        transition.setDuration(1000);
                                                        TransitionManager.go(new Scene(mHeaderViewRam.relJunkHeader), transition);
                                                        mHeaderViewRam.relJunkHeader.requestLayout();
                                                    }
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ObjectAnimator fabMoveAnimator2 = ObjectAnimator.ofFloat(mHeaderViewRam.relJunkHeader, "alpha", 1, 0);
                                                            fabMoveAnimator2.setDuration(1000);
                                                            fabMoveAnimator2.start();
                                                            mHeaderViewRam.relJunkHeader.setVisibility(View.GONE);
                                                            celebration_animation();
                                                        }
                                                    }, 2000);
                                                }
                                                Thread.interrupted();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            }
                            if (arrayList.size() < 1) {
                                Thread.interrupted();
                            }
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Sweeps the header, progress message and app-count backgrounds through five colours over
     * timer ms. It also raises time_over 300 ms before the sweep ends, so the removal loop stops
     * while the colours are still changing.
     */
    public void file_scan(int timer) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                getResources().getColor(R.color.f4),
                getResources().getColor(R.color.f5),
                getResources().getColor(R.color.f2),
                getResources().getColor(R.color.f1),
                getResources().getColor(R.color.f0));
        colorAnimation.setDuration(timer);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The ArgbEvaluator yields packed ARGB ints, so the animated value can be cast
                // straight to a colour.
                mHeaderViewRam.relJunkHeader.setBackgroundColor((int) animator.getAnimatedValue());
                mHeaderViewRam.tvProgressMsg.setBackgroundColor((int) animator.getAnimatedValue());
                mHeaderViewRam.txtTotalApps.setBackgroundColor((int) animator.getAnimatedValue());
            }

        });
        colorAnimation.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                time_over = true;

            }
        }, timer - 300);
    }

    /**
     * Raises the same time_over flag as file_scan, but after 50 ms, which would end the removal
     * loop at its next step.
     */
    public void time_over() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                time_over = true;
            }
        }, 50);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // action() runs before back_presse is set back to true, so anything in it that checks the
        // flag still sees false from onPause.
        action();
        back_presse = true;
    }

    /**
     * Returns used RAM as a whole-number percent string, for callers that parse it with
     * Integer.parseInt. Example: 4,000,000,000 total and 1,000,000,000 available gives
     * 3,000,000,000 × 100 / 4,000,000,000 = 75. Long division truncates, so 74.9 becomes 74.
     */
    public String getPercentageusedRam() {
        long totalram = getTotalRamSize();
        long ramdiff = totalram - getAvailableRam();
        long per = ramdiff * 100 / totalram;
        return String.valueOf(per);
    }

    /**
     * Get total ram
     */
    long getTotalRamSize() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        return mi.totalMem;
    }

    /**
     * Get available ram
     */
    long getAvailableRam() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * Runs on the AsyncTask worker thread, so every view update here goes through runOnUiThread.
     * It fills arrayList and total_ramUsed, which onPostExecute and the removal loop then read.
     */
    public void getallapps() {
        PackageManager packageManager;
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        mActivityManager.getMemoryInfo(new ActivityManager.MemoryInfo());
        List<ActivityManager.RunningAppProcessInfo> pids = getRunningAppProcessInfo(Ram.this);
        // The TreeMap keys processes by pid. The loop below therefore visits them in ascending pid
        // order, and a repeated pid keeps only its last process name.
        Map<Integer, String> all_process_map = new TreeMap<>();
        for (ActivityManager.RunningAppProcessInfo info : pids) {
            all_process_map.put(info.pid, info.processName);
        }
        final Collection<Integer> keys = all_process_map.keySet();
        for (int key : keys) {
            // getProcessMemoryInfo takes an array of pids. A one-element array gives one
            // MemoryInfo for this single process.
            int pids_proc[] = new int[1];
            pids_proc[0] = key;
            Log.i("iaminmg", "key =  = " + prog_val++);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvRamUsed.setText(Detail.bytesToHuman(getTotalRamSize() - getAvailableRam()) + "/" + Detail.bytesToHuman(getTotalRamSize()));

                    if (prog_val * 100 / keys.size() <= 40 || prog_val * 100 / keys.size() >= 70) {
                        int percent = prog_val * 100 / keys.size();
                    }
                }
            });
            Debug.MemoryInfo[] memoryInfoArray = mActivityManager.getProcessMemoryInfo(pids_proc);
            for (Debug.MemoryInfo mi : memoryInfoArray) {
                // The PSS is added to the total before the package lookup below. A process whose
                // name is not an installed package still counts towards the total even though it
                // gets no row.
                total_ramUsed += mi.getTotalPss();
                Log.i("iaminmg", " arrayList.size: " + arrayList.size() + "total_ramUsed = " + Detail.bytesToHuman(total_ramUsed * 1024));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHeaderViewRam.tvTotalProcessSize.setText("" + Detail.bytestoMb(total_ramUsed));
                        tvRunningApps.setText(Detail.bytestoMb(total_ramUsed) + " mb");
                    }
                });

                ApplicationInfo applicationInfo = null;
                packageManager = getApplicationContext().getPackageManager();
                try {
                    // The process name is used as the package name. A name that does not match a
                    // package, such as a name with a process suffix, throws NameNotFoundException
                    // and is only logged.
                    applicationInfo = getPackageManager().getApplicationInfo(all_process_map.get(pids_proc[0]), 0);
                    Drawable icon = packageManager.getApplicationIcon(applicationInfo);
                    String appname = packageManager.getApplicationLabel(applicationInfo).toString();
                    // The PSS is stored as a decimal string in KB, and the process name is stored
                    // as the package. The removal loop later parses the first and passes the
                    // second to CleanUtil.killAppProcesses.
                    arrayList.add(new Indeed_AppModel(icon, appname, String.valueOf(mi.getTotalPss()), all_process_map.get(pids_proc[0])));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * back compat
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfo(Context context) {
        // From Lollipop MR1 onward, running processes come from the AndroidProcesses library
        // instead of ActivityManager. Each one is wrapped in a RunningAppProcessInfo with its name
        // and pid, a null package list and its uid, so callers see one list type on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
            List<ActivityManager.RunningAppProcessInfo> infos = new ArrayList<>();
            for (AndroidAppProcess process : processes) {
                ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                        process.name,
                        process.pid,
                        null
                );
                info.uid = process.uid;
                infos.add(info);
            }
            return infos;
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            return am.getRunningAppProcesses();
        }
    }

    /**
     * Loads the process list on a worker thread. The end-all button stays disabled until loading
     * finishes, so its click handler never runs against a half-filled arrayList.
     */
    private class AsyncRamProcessLoad extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            btn_EndAllApps.setEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            getallapps();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            btn_EndAllApps.setEnabled(true);
            // The adapter wraps arrayList itself rather than a copy, and the header is attached
            // only now. The final action() call then shows the real count and memory figures.
            mRamAdapter = new Indeed_RamAdapter(Ram.this, arrayList);
            header.addView(mHeaderViewRam);
            header.attachTo(recyclerView);
            recyclerView.setAdapter(mRamAdapter);
            action();

        }
    }

    /**
     * Animates the battery bar and the ring from 0 to value over 2000 ms. The percent text is
     * given the same value with its own animation switched off.
     */
    private void animateramprogress(int value) {

        ProgressBarAnimation anim = new ProgressBarAnimation(batteryProgressBar, 0, value);
        anim.setDuration(2000);
        batteryProgressBar.startAnimation(anim);

        ProgressBarAnimationShade anim2 = new ProgressBarAnimationShade(mRingProgressBar2, 0, value);
        anim2.setDuration(2000);
        mRingProgressBar2.startAnimation(anim2);

        tvRammUsedPercent.setDuration(2000);
        tvRammUsedPercent.setEnableAnim(false);
        // must set String with integer
        tvRammUsedPercent.setNumberString("0", "" + value);
    }

    /**
     * Builds the finish screen: a 1 s tick ring from 0 to 100, a 2 s fade-in of the celebration
     * layer, and an SVG trace and two side bursts that all start after 1 s. A stream of confetti
     * falls from above the top edge during the whole sequence.
     */
    public void celebration_animation() {
        final CircleProgressBar tick_progress = (CircleProgressBar) findViewById(R.id.tick_progress);
        tick_progress.setProgressColor(getResources().getColor(R.color.colorPrimary));
        TextView tv_ram_cleaned = (TextView) findViewById(R.id.tv_ram_cleaned);
        // Reads available memory again at this point, so the figure reflects the state after the
        // kill calls.
        tv_ram_cleaned.setText("Available Ram: " + Detail.bytesToHuman(getAvailableRam()));

        ProgressBarAnimation anim = new ProgressBarAnimation(tick_progress, 0, 100);
        anim.setDuration(1000);
        tick_progress.startAnimation(anim);

        relCelebration.setVisibility(View.VISIBLE);
        ObjectAnimator fabMoveAnimator2 = ObjectAnimator.ofFloat(relCelebration, "alpha", 0, 1);
        fabMoveAnimator2.setDuration(2000);
        fabMoveAnimator2.start();

        final AnimatedSvgView svgView;
        svgView = (AnimatedSvgView) findViewById(R.id.animated_svg_view);

        svgView.setTraceColor(getResources().getColor(R.color.colorPrimary));
        svgView.setTraceResidueColor(getResources().getColor(R.color.colorPrimary));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                svgView.start();
            }
        }, 1000);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The side bursts sit value_w pixels left and right of the screen centre. For example, on
        // a 1080 px wide screen with value_w of 200 they are at x = 340 and x = 740, both at half
        // the screen height.
        int value_w = getResources().getDimensionPixelSize(R.dimen._100sdp);
        ImageView check = (ImageView) findViewById(R.id.check);
        ((Animatable) check.getDrawable()).start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewKonfetti.build()
                        .addColors(getResources().getColor(R.color.text_bottom), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.lit_purple))
                        .setDirection(0.0, 359.0)
                        .setSpeed(1f, 5f)
                        .setFadeOutEnabled(true)
                        .setTimeToLive(2000L)
                        .addShapes(Shape.RECT, Shape.CIRCLE)
                        .addSizes(new Size(12, 5f))
                        .setPosition(width / 2 - value_w, height / 2)
                        .burst(100);

                viewKonfettit_right.build()
                        .addColors(getResources().getColor(R.color.text_bottom), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.lit_purple))
                        .setDirection(0.0, 359.0)
                        .setSpeed(1f, 5f)
                        .setFadeOutEnabled(true)
                        .setTimeToLive(2000L)
                        .addShapes(Shape.RECT, Shape.CIRCLE)
                        .addSizes(new Size(12, 5f))
                        .setPosition(width / 2 + value_w, height / 2)
                        .burst(100);
            }
        }, 1000);

        // Emits from a line running from x = -50 to width + 250 at y = -50, just above the screen,
        // at 300 particles per second for 5000 ms. The 250 to 500 degree direction range wraps
        // past 360.
        viewKonfettitop.build()
                .addColors(getResources().getColor(R.color.text_bottom), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.lit_purple))
                .setDirection(250.0, 500.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(new Size(12, 5f))
                .setPosition(-50f, width + 250f, -50f, -50f)
                .stream(300, 5000L);
    }
}
