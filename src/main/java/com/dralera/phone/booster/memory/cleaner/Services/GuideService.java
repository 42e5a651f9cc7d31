/*
 * Runs a started service that draws over other apps: onStartCommand builds full-screen window
 * params, inflates the indeed_access_guide view and adds it, removing any arrow overlays. Tapping
 * its button3 removes the guide and starts StartScrollAnim, which adds the arrow overlay, slides
 * it sideways with a damped bounce, then moves it upward in 10 ms steps and ends the whole process
 * with System.exit after 100 steps. onConfigurationChanged keeps the arrow inside the rotated
 * screen and snaps it to an edge through resetPosition, moveToLeft and moveToRight. windowManager,
 * the views and their layout params live in fields shared by all these steps, and most failures
 * are caught and silently ignored.
 */
package com.dralera.phone.booster.memory.cleaner.Services;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.phone.booster.memory.cleaner.R;

public class GuideService extends Service {
    int x_cord_Destination, y_cord_Destination;
    WindowManager.LayoutParams params,layoutParams;
    private WindowManager windowManager;
    private ImageView chatheadImg;
    private RelativeLayout chatheadView, removeView;
    private ImageView removeImg;
    private TextView txt1;
    private int x_init_cord, y_init_cord, x_init_margin, y_init_margin;
    /**
     * Screen size in pixels (x width, y height), refreshed by handleStart and
     * onConfigurationChanged and read by the edge-snap code.
     */
    private Point szWindow = new Point();
    private boolean isLeft = true;
    private String sMsg = "";
    private LinearLayout txtView, txt_linearlayout;
    boolean Running = false;
    private int mServiceStartId = 0;
    /**
     * Together with mIsSoftkeyEnable this starts false, and nothing in this class sets either, so
     * on Lollipop and later initState always picks FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
     */
    private boolean mIsLockEnable = false;
    private LayoutInflater mInflater = null;
    /**
     * Full-screen guide view; null means not yet inflated or already removed, and initView
     * inflates only while it is null.
     */
    private View mLockscreenView=null;
    private WindowManager.LayoutParams mParams;
    private boolean mIsSoftkeyEnable = false;
    boolean AutoPlacement = false;
    boolean isLocked = false;
    protected PowerManager.WakeLock mWakeLock;
    KeyguardManager keyguardManager;
    KeyguardManager.KeyguardLock lock;
    Button LockerKey;
    /**
     * Vertical offset for the lift animation in StartScrollAnim; starts at 0 and is not reset
     * between runs.
     */
    int AnimCounter = 0;
    ActivityManager activityManager;
    private ImageView counterImage;
    private RelativeLayout Counter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * counterForTouch counts ACTION_DOWN touches on the guide; ExitCounter counts lift-animation
     * frames until the process exits at 100.
     */
    int counterForTouch = 0,ExitCounter = 0;
    /**
     * Started-only service: binding is not supported.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    Handler myHandler = new Handler();
    /**
     * Hides the text overlay when run; the null check covers the case where it was never created.
     */
    Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            if (txtView!= null) {
                txtView.setVisibility(View.GONE);
            }
        }
    };
    @Override
    public void onCreate() {
        super.onCreate();
        activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
    }
// To show the arrow when user see arrow
    private void handleStart() {
        try {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            chatheadView = (RelativeLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.guide_arrow_layout, null);
            chatheadImg = (ImageView) chatheadView.findViewById(R.id.arrowGuider);
            // Display.getSize exists from Honeycomb on; older releases fall back to getWidth and
            // getHeight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                windowManager.getDefaultDisplay().getSize(szWindow);
            } else {
                int w = windowManager.getDefaultDisplay().getWidth();
                int h = windowManager.getDefaultDisplay().getHeight();
                szWindow.set(w, h);
            }
                // TYPE_PHONE draws over other apps; not focusable so keys go to the app below, and
                // no-limits lets the arrow move past screen edges during the bounce.
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        PixelFormat.TRANSLUCENT);
            // With CENTER gravity, params.x and params.y are offsets from the screen center, so x
            // = 0 is horizontally centered.
            params.gravity = Gravity.CENTER;
            windowManager.addView(chatheadView, params);
            WindowManager.LayoutParams param_txt = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
            // Unlike the arrow, the text window is positioned from the top-left corner.
            param_txt.gravity = Gravity.TOP | Gravity.LEFT;
            txtView.setVisibility(View.GONE);
            windowManager.addView(txtView, param_txt);
        } catch (Exception ignored) {

        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                windowManager.getDefaultDisplay().getSize(szWindow);
            } else {
                int w = windowManager.getDefaultDisplay().getWidth();
                int h = windowManager.getDefaultDisplay().getHeight();
                szWindow.set(w, h);
            }
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) chatheadView.getLayoutParams();

            int y_cord_now = layoutParams.y;

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (txtView != null) {
                    txtView.setVisibility(View.GONE);
                }
                // Keeps the arrow's bottom above the screen bottom: with height 1080, arrow 100
                // and status bar 63, any y above 917 is set to 917.
                if ((y_cord_now + (chatheadView.getHeight() + getStatusBarHeight())) > szWindow.y) {
                    layoutParams.y = szWindow.y - (chatheadView.getHeight() + getStatusBarHeight());
                    windowManager.updateViewLayout(chatheadView, layoutParams);
                }

                // An on-screen arrow away from the left edge snaps to the nearer edge.
                if (layoutParams.x != 0 && layoutParams.x < szWindow.x) {
                    resetPosition(layoutParams.x);
                }

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (txtView != null) {
                    txtView.setVisibility(View.GONE);
                }
                // Passing the full width makes resetPosition choose the right edge, since it
                // exceeds half the width.
                if (layoutParams.x > szWindow.x) {
                    resetPosition(szWindow.x);
                }
            }
        } catch(Exception ignored){

        }
    }

    /**
     * Picks the nearer edge by the midpoint: with width 1080, x = 540 goes left and x = 541 goes
     * right; isLeft records the choice.
     */
    private void resetPosition(int x_cord_now) {
        try {
            if (x_cord_now <= szWindow.x / 2) {
                isLeft = true;
                moveToLeft(x_cord_now);
            } else {
                isLeft = false;
                moveToRight(x_cord_now);
            }
        } catch(Exception ignored){

        }
    }

    private void moveToLeft(final int x_cord_now) {
        try {
            // Distance to animate from: with width 1080 and x = 300, the bounce starts at -780.
            final int x = szWindow.x - x_cord_now;

            // 500 ms with 5 ms ticks gives steps from 0 up to about 99 for bounceValue.
            new CountDownTimer(500, 5) {
                WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) chatheadView.getLayoutParams();

                public void onTick(long t) {
                    long step = (500 - t) / 5;
                    mParams.x = 0 - (int) bounceValue(step, x);
                    windowManager.updateViewLayout(chatheadView, mParams);
                }

                public void onFinish() {
                    // onFinish pins the final position, since the last tick leaves a small
                    // residual bounce.
                    mParams.x = 0;
                    windowManager.updateViewLayout(chatheadView, mParams);
                }
            }.start();

        } catch(Exception ignored){

        }
    }

    private void moveToRight(final int x_cord_now) {
        try {
            new CountDownTimer(500, 5) {
                WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) chatheadView.getLayoutParams();

                public void onTick(long t) {
                    try {
                        long step = (500 - t) / 5;
                        // Settles at szWindow.x minus the arrow's width once the bounce decays;
                        // onFinish sets that value exactly.
                        mParams.x = (szWindow.x + (int) bounceValue(step, x_cord_now)) - chatheadView.getWidth();
                        windowManager.updateViewLayout(chatheadView, mParams);
                    }catch (Exception ignored){

                    }
                }

                public void onFinish() {
                    try{
                    mParams.x = szWindow.x - chatheadView.getWidth();
                    windowManager.updateViewLayout(chatheadView, mParams);
                } catch (Exception ignored){

                    }

                }
            }.start();
        } catch(Exception ignored){

        }
    }

    /**
     * Damped cosine: equals scale at step 0, about 0.40 × scale at step 10 and about -0.01 × scale
     * at step 20, so movement decays toward 0.
     */
    private double bounceValue(long step, long scale) {
        return scale * Math.exp(-0.055 * step) * Math.cos(0.08 * step);
    }

    /**
     * Fixed estimate of 25 dp in pixels, rounded up: density 2.625 gives ceil(65.625) = 66.
     */
    private int getStatusBarHeight() {
        return (int) Math.ceil(25 * getApplicationContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Same steps as onStartCommand: show the full-screen guide.
     */
    private void chathead_click() {
        try {
            AutoPlacement = true;
            Log.e("clicked", "yeah");
            initState();
            initView();
            attachLockScreenView();

        }catch (Exception ignored){

        }
    }

    /**
     * Order matters: initState builds mParams and windowManager, initView inflates the guide, and
     * attachLockScreenView adds it only when all three exist.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            AutoPlacement = true;
            Log.e("clicked", "yeah");
            initState();
            initView();
            attachLockScreenView();

        }catch (Exception ignored){

        }
        // START_NOT_STICKY: if the system kills the service it is not recreated until started
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // Removes the arrow and text overlays; the guide view is handled by
            // dettachLockScreenView.
            if (chatheadView != null) {
                windowManager.removeView(chatheadView);
            }

            if (txtView != null) {
                windowManager.removeView(txtView);
            }

        } catch(Exception ignored){

        }
    }

    private void initState() {
        try {
            // Full-screen system-level window for the guide, translucent so content below can show
            // through transparent areas.
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            // Each branch assigns flags outright, replacing the FLAG_NOT_FOCUSABLE passed to the
            // constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mIsLockEnable && mIsSoftkeyEnable) {
                    mParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                }else {
                    mParams.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
                }

            }else {
                mParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }

            // windowManager may already exist from an earlier handleStart; it is only fetched when
            // still null.
            if (windowManager == null) {
                windowManager = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
            }

        }catch (Exception ignored){

        }
    }

    private void initView() {
        try {

            if (mInflater == null) {
                mInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if(mLockscreenView == null){
                // Inflated once and reused until dettachLockScreenView clears it; the button gets
                // a bold font from the app's assets.
                mLockscreenView = mInflater.inflate(R.layout.indeed_access_guide, null, true);

                LockerKey = (Button)mLockscreenView.findViewById(R.id.button3);
                // A missing font asset throws here and is printed, leaving the view inflated but
                // the font unset.
                Typeface font = Typeface.createFromAsset(getAssets(), "font/droidsans_bold.ttf");
                LockerKey.setTypeface(font);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void attachLockScreenView() {
        try {
            if (windowManager != null && mLockscreenView != null && mParams != null) {
                // Tapping the button removes the guide and starts the arrow animation.
                LockerKey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dettachLockScreenView();
                    }
                });
                mLockscreenView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Every fourth ACTION_DOWN brightens the button: touches one to three
                        // raise the counter from 0 to 3, the fourth sees 3 > 2, sets alpha to 1
                        // and resets; one second later alpha returns to 0.2 only if isLocked is
                        // set.
                        if (motionEvent.getAction() ==  MotionEvent.ACTION_DOWN){
                            if (counterForTouch > 2){
                                LockerKey.setAlpha(1f);
                                counterForTouch = 0;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isLocked){
                                            LockerKey.setAlpha(0.2f);
                                        }
                                    }
                                },1000);
                            }else {
                                counterForTouch++;
                            }
                        }
                        // Returns false so the touch is not consumed by this listener.
                        return false;
                    }
                });
                // Adds the guide first, then removes the arrow and text overlays if they exist.
                windowManager.addView(mLockscreenView, mParams);
                if (chatheadView != null) {
                    windowManager.removeView(chatheadView);
                }

                if (txtView != null) {
                    windowManager.removeView(txtView);
                }
            }
        }catch (Exception ignored){

        }
    }

            private boolean dettachLockScreenView() {
        try {
            if (windowManager != null && mLockscreenView != null ) {
                windowManager.removeView(mLockscreenView);
                // Nulling the view makes the next initView inflate a fresh one.
                mLockscreenView = null;
                AutoPlacement = false;
                isLocked = false;
                    StartScrollAnim();
                return true;

            }else {
                return false;
            }
        }catch (Exception ignored){
            return false;
        }
    }
    private void StartScrollAnim() {
        handleStart();
        // A tick every 50 ms over 500 ms gives steps 0 to 10. At step 0, bounceValue returns 100
        // and x is 0.
        new CountDownTimer(500, 50) {
            // Reads the arrow's params, so handleStart must have added chatheadView first.
            WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) chatheadView.getLayoutParams();

            public void onTick(long t) {
                long step = (500 - t) / 50;
                // Slides right of center: at step 5, bounceValue is about 70 and x about 30; at
                // step 9 it is about 45 and x is 55.
                mParams.x = 100 - (int) bounceValue(step, 100);
                windowManager.updateViewLayout(chatheadView, mParams);
            }

            public void onFinish() {
                // Created in onFinish on the main thread, so the runnable runs there and reposts
                // itself every 10 ms.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Moves the arrow up 10 px per frame from y = 0 to -200, then restarts
                            // from 400; ExitCounter grows every frame, so frames 1 to 20 rise, 21
                            // resets, 22 to 81 rise from 390 to -200, 82 resets, and at frame 100,
                            // with y at 220, the process exits.
                            if (AnimCounter > -200){
                                ExitCounter++;
                                AnimCounter = AnimCounter - 10;
                                mParams.y = AnimCounter;
                                windowManager.updateViewLayout(chatheadView, mParams);
                                if (ExitCounter == 100){

                                    // System.exit ends the whole app process, including this
                                    // service and any open activities.
                                    System.exit(0);
                                }
                            } else {
                                AnimCounter = 400;
                                ExitCounter++;
                            }
                            handler.postDelayed(this,10);
                        }catch (Exception ignored){

                        }
                    }

                });
            }
        }.start();
    }

    }
