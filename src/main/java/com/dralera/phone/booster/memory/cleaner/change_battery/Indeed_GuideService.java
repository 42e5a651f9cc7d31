/*
 * Shows a full-screen guide overlay when started and, once its button is pressed, replaces it with
 * a small floating arrow that bounces in and then scrolls upward until the process exits.
 * onStartCommand runs initState (window params), initView (inflates the guide) and
 * attachLockScreenView (adds it) in that order. The button calls dettachLockScreenView, which
 * calls StartScrollAnim, which in turn calls handleStart to add the arrow. The screen size is
 * cached in szWindow and shared by the edge-snapping code in onConfigurationChanged,
 * resetPosition, moveToLeft and moveToRight. All of these animate with the damped cosine from
 * bounceValue, and most steps swallow exceptions.
 */
package com.dralera.phone.booster.memory.cleaner.change_battery;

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

public class Indeed_GuideService extends Service {
    SharedPreferences.Editor editor;
    KeyguardManager.KeyguardLock lock;
    /**
     * Vertical offset of the arrow in the scroll loop. It starts at 0, drops by 10 per tick down
     * to -200, then jumps to 400 and keeps falling.
     */
    int AnimCounter = 0;
    private LinearLayout txt_linearlayout;
    private ImageView removeImg;
    private RelativeLayout removeView;
    private RelativeLayout chatheadView;
    private RelativeLayout Counter;
    WindowManager.LayoutParams params;
    private WindowManager.LayoutParams mParams;
    private int x_init_cord, y_init_cord, x_init_margin, y_init_margin;
    /**
     * Screen size in pixels, filled by handleStart and onConfigurationChanged and read by all the
     * snapping math.
     */
    private Point szWindow = new Point();
    /**
     * Records which edge the arrow last snapped to.
     */
    private boolean isLeft = true;
    private String sMsg = "";
    private TextView txt1;
    private LinearLayout txtView;
    boolean Running = false;
    private int mServiceStartId = 0;
    /**
     * Together with mIsSoftkeyEnable, this only selects the window flags chosen in initState.
     */
    private boolean mIsLockEnable = false;
    private LayoutInflater mInflater = null;
    private boolean mIsSoftkeyEnable = false;
    /**
     * The full-screen guide view. Non-null means it is already inflated; dettachLockScreenView
     * nulls it so the next start inflates a fresh one.
     */
    private View mLockscreenView = null;

    /**
     * Set true on each start command and false when the guide is detached.
     */
    boolean AutoPlacement = false;
    /**
     * Read by the delayed fade in the touch listener, and reset to false on detach.
     */
    boolean isLocked = false;
    /**
     * counterForTouch counts touch-downs on the guide; ExitCounter counts scroll-loop ticks.
     */
    int counterForTouch = 0,ExitCounter=0;

    Button LockerKey;
    SharedPreferences sharedPreferences;
    ActivityManager activityManager;
    private WindowManager windowManager;
    private ImageView chatheadImg,counterImage;
    WindowManager.LayoutParams layoutParams;
    KeyguardManager keyguardManager;
    protected PowerManager.WakeLock mWakeLock;
    int x_cord_Destination, y_cord_Destination;



    @Override
    public void onCreate() {
        super.onCreate();

        activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Before handleStart has added the arrow, chatheadView is null, so the exception is
        // swallowed and the rotation is ignored.
        try {
            super.onConfigurationChanged(newConfig);
            // Display.getSize exists from API 13; older devices use the deprecated width and
            // height getters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                windowManager.getDefaultDisplay().getSize(szWindow);
            } else {
                int w = windowManager.getDefaultDisplay().getWidth();
                int h = windowManager.getDefaultDisplay().getHeight();
                szWindow.set(w, h);
            }
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) chatheadView.getLayoutParams();

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (txtView != null) {
                    txtView.setVisibility(View.GONE);
                }
                // Pulls the arrow back above the bottom edge. For example, with height 1080, view
                // height 100 and a 50 px status bar, y=1000 gives 1150 > 1080, so y becomes 930.
                if (layoutParams.y + (chatheadView.getHeight() + getStatusBarHeight()) > szWindow.y) {
                    layoutParams.y = szWindow.y - (chatheadView.getHeight() + getStatusBarHeight());
                    windowManager.updateViewLayout(chatheadView, layoutParams);
                }

                // In landscape, a non-zero x that is still on screen is re-snapped to the nearer
                // edge.
                if (layoutParams.x != 0 && layoutParams.x < szWindow.x) {
                    resetPosition(layoutParams.x);
                }

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (txtView != null) {
                    txtView.setVisibility(View.GONE);
                }
                // In portrait, an x past the new width is snapped from szWindow.x, which is always
                // past the midpoint, so the arrow goes to the right edge.
                if (layoutParams.x > szWindow.x) {
                    resetPosition(szWindow.x);
                }
            }

        } catch (Exception e) { }

    }

    private void resetPosition(int x_cord_now) {
        try {
            // The midpoint counts as left. With a width of 1080, x=540 goes left and x=541 goes
            // right.
            if (x_cord_now <= szWindow.x / 2) {
                isLeft = true;
                moveToLeft(x_cord_now);
            } else {
                isLeft = false;
                moveToRight(x_cord_now);
            }
        } catch (Exception e) { }
    }

    private void moveToLeft(final int current_x_cord) {
        try {

            // The bounce amplitude is the distance to the right edge. For width 1080 and x 300,
            // x=780, so the first tick puts the view at -780 and the oscillation decays toward 0.
            final int x = szWindow.x - current_x_cord;
            // The timer runs 500 ms with 5 ms ticks, so step runs from about 0 to 100.
            new CountDownTimer(500, 5) {
                // The arrow's layout params are captured once, when the timer is built; each tick
                // mutates them and pushes them back with updateViewLayout.
                WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) chatheadView.getLayoutParams();

                public void onTick(long t) {
                    long step = (500 - t) / 5;
                    mParams.x = 0 - (int) (bounceValue(step, x));
                    windowManager.updateViewLayout(chatheadView, mParams);
                }

                public void onFinish() {
                    // The damped term is small but not exactly zero when the timer ends, so the
                    // final position is pinned explicitly.
                    mParams.x = 0;
                    windowManager.updateViewLayout(chatheadView, mParams);
                }
            }.start();
        } catch (Exception e) { }
    }

    private void moveToRight(final int current_x_cord) {
        try {

            new CountDownTimer(500, 5) {
                WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) chatheadView.getLayoutParams();

                public void onTick(long t) {
                    try {
                        long step = (500 - t) / 5;
                        // The target is szWindow.x minus the view width. For width 1080, view 100
                        // and x 900, step 0 gives 1880 (off screen), and the view settles at 980.
                        mParams.x = szWindow.x + (int) (bounceValue(step, current_x_cord)) - chatheadView.getWidth();
                        windowManager.updateViewLayout(chatheadView, mParams);
                    } catch (Exception e) { }
                }

                public void onFinish() {
                    try {
                        mParams.x = szWindow.x - chatheadView.getWidth();
                        windowManager.updateViewLayout(chatheadView, mParams);
                    } catch (Exception e) { }
                }
            }.start();
        } catch (Exception e) { }
    }

    // Damped oscillation used for the bounce effect
    private double bounceValue(long step, long scale) {
        // At step 0 this returns scale. At step 20, e^-1.1≈0.33 and cos(1.6)≈-0.03, so it is near
        // zero. At step 40, e^-2.2≈0.11 and cos(3.2)≈-1, an overshoot of about -0.11×scale.
        return scale * Math.exp(-0.055 * step) * Math.cos(0.08 * step);
    }



    /**
     * Inflates the arrow layout, measures the screen and adds the arrow as a centred overlay. It
     * is reached only through StartScrollAnim, after the guide is removed.
     */
    private void handleStart(){
        try {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            Log.i("iamins"," guide serivce");

            // The parent is null because the window manager, not a view group, hosts this view.
            chatheadView = (RelativeLayout) inflater.inflate(R.layout.guide_arrow_layout, null);
            chatheadImg = (ImageView) chatheadView.findViewById(R.id.arrowGuider);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                windowManager.getDefaultDisplay().getSize(szWindow);
            } else {
                int w = windowManager.getDefaultDisplay().getWidth();
                int h = windowManager.getDefaultDisplay().getHeight();
                szWindow.set(w, h);
            }


            // TYPE_PHONE draws over other apps. NOT_FOCUSABLE leaves key input to the app
            // underneath, and LAYOUT_NO_LIMITS lets x go past the screen edge as the bounce
            // offsets do.
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            // With CENTER gravity, x and y are offsets from the screen centre, so a y of -200 in
            // the scroll loop is 200 px above centre.
            params.gravity = Gravity.CENTER;

            windowManager.addView(chatheadView, params);


            // A second overlay is anchored top-left, so its x and y are absolute screen
            // coordinates.
            WindowManager.LayoutParams param_txt = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            param_txt.gravity = Gravity.TOP | Gravity.LEFT;

            txtView.setVisibility(View.GONE);

            windowManager.addView(txtView, param_txt);

        } catch (Exception e) { }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so binding returns nothing.
        return null;
    }

    private int getStatusBarHeight() {
        // The status bar is estimated as 25 dp: density 2.0 gives 50 px, and 1.5 gives
        // ceil(37.5)=38.
        return (int) Math.ceil(25 * getApplicationContext().getResources().getDisplayMetrics().density);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            AutoPlacement = true;
            Log.e("clicked", "yeah");
            Log.i("iamins","onStartCommand guide serivce");

            // Order matters here: attachLockScreenView requires the mParams and windowManager set
            // by initState and the view inflated by initView.
            initState();
            initView();
            attachLockScreenView();


        } catch (Exception e) { }
        // If the system kills the service, it is not recreated.
        return START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {

        try {
            super.onDestroy();

            // Removing a view that the window manager does not hold throws an exception, which the
            // catch absorbs.
            if (chatheadView != null) windowManager.removeView(chatheadView);

            if (txtView != null) windowManager.removeView(txtView);

        } catch (Exception e) {
        }
    }

    private void initState() {
        try {
            // A full-screen TYPE_SYSTEM_ERROR window sits above other windows. The flags assigned
            // below replace FLAG_NOT_FOCUSABLE instead of adding to it.
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mIsLockEnable && mIsSoftkeyEnable) {
                    mParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                } else {
                    mParams.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
                }
            } else {
                mParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            // On a first start, handleStart has not run yet, so the window manager is fetched
            // here.
            if (windowManager == null) windowManager = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) { }
    }

    private void initView() {
        try {
            if (mInflater == null) mInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The guide view is reused across start commands until dettachLockScreenView clears
            // it.
            if (mLockscreenView == null) {
                mLockscreenView = mInflater.inflate(R.layout.indeed_access_guide, null, true);

                LockerKey = (Button) mLockscreenView.findViewById(R.id.button3);
                LockerKey.setTypeface(Typeface.createFromAsset(getAssets(), "font/droidsans_bold.ttf"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void attachLockScreenView() {
        try {
            // All three guards must hold; if initState or initView failed, nothing is attached.
            if (windowManager != null && mLockscreenView != null && mParams != null) {


                LockerKey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dettachLockScreenView();

                    }
                });

                // On the fourth touch-down, after three counted ones, the counter resets and the
                // button becomes fully opaque. It fades back to 0.2 a second later only if
                // isLocked is set. Returning false leaves the touch unconsumed.
                mLockscreenView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (counterForTouch > 2) {
                                LockerKey.setAlpha(1);
                                counterForTouch = 0;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (isLocked) {
                                            LockerKey.setAlpha(.2f);
                                        }
                                    }
                                }, 1000);
                            } else {
                                counterForTouch++;
                            }

                        }
                        return false;
                    }
                });

                // The guide is added first, then any arrow or text overlay is removed. On a first
                // start both are null and are skipped.
                windowManager.addView(mLockscreenView, mParams);

                if (chatheadView != null) windowManager.removeView(chatheadView);

                if (txtView != null) windowManager.removeView(txtView);

            }
        } catch (Exception e) { }
    }


    private boolean dettachLockScreenView() {
        try {

            // Nulling the view afterward means a second click cannot remove it twice; in that case
            // the method returns false.
            if (windowManager != null && mLockscreenView != null) {
                windowManager.removeView(mLockscreenView);
                mLockscreenView = null;
                AutoPlacement = false;
                isLocked = false;
                StartScrollAnim();
                return true;
            }

        } catch (Exception e) {
        }
        return false;
    }

    private void StartScrollAnim(){
        // handleStart must run first, because the timer's field initializer reads chatheadView's
        // params immediately.
        handleStart();
        //this method for start animation
        new CountDownTimer(500, 50) {
            WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) chatheadView.getLayoutParams();

            public void onTick(long t) {
                long step = (500 - t) / 50;
                mParams.x = 100 - (int) (bounceValue(step, 100));
                windowManager.updateViewLayout(chatheadView, mParams);
            }

            public void onFinish() {

                final Handler handler = new Handler();

                // A self-reposting runnable runs every 10 ms and never stops on its own.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            // Ticks 1–20 take y from 0 down to -200, and tick 21 resets it to 400.
                            // A further 60 ticks fall back to -200, and tick 82 resets it again.
                            // At tick 100 (a falling tick), System.exit ends the whole app
                            // process, not only this service.
                            if (AnimCounter > -200) {
                                ExitCounter++;


                                AnimCounter-=10;
                                mParams.y = AnimCounter;
                                windowManager.updateViewLayout(chatheadView, mParams);
                                if(ExitCounter==100)System.exit(0);
                            } else {
                                AnimCounter = 400;
                                ExitCounter++;
                            }
                            handler.postDelayed(this, 10);
                        } catch (Exception e) { }
                    }
                });
            }
        }.start();
    }
}
