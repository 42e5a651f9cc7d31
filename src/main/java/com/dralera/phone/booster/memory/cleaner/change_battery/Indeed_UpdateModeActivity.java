/*
 * Screen that shows a preset power mode and writes it into device settings. The static
 * mode_action, set before launch, picks the preset: "1" or "2" fills the toggle strings and labels
 * in onCreate, and any other value keeps the all-Off defaults. AddMode checks for write-settings
 * permission and Battery Saver first; if the saver is on, it opens the saver settings and lets
 * onResume apply the mode once the user returns with it off. apply_mode passes fixed brightness
 * and timeout values plus the toggle strings to customizedMode, stores the mode id and finishes.
 */
package com.dralera.phone.booster.memory.cleaner.change_battery;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dralera.phone.booster.memory.cleaner.R;

public class Indeed_UpdateModeActivity extends Activity {

	TextView txtModeAction;
	EditText edtModeName;
	ImageView imgBluetooth, imgFeedback, imgSync, imgWifi,imgVibrate;
    Button btnUpdate_mode;
	/**
	 * Set by the caller before starting this activity. "1" and "2" are presets, and any other
	 * value is treated as mode 3.
	 */
	public static String mode_action = "2";
	private Window window;
	int seekbar_val = 50;
	AudioManager audioManager;
	WifiManager wifiManager;
	BluetoothAdapter mbluetoothadapter;
	/**
	 * The toggle strings are compared with "On" in customizedMode; anything else counts as off.
	 */
	String vibrate_val = "Off", wifi_val = "Off", bluetooth_val = "Off",
			sync_val = "Off", feedback_val = "Off",screen_timeout = "15", brightness_val,timeout_val;

	TextView tvScreenBrightness, tvScreenTimeout,txtPerc;
	boolean isBrigtChang = false;
	private SeekBar seekBar;
	private int brightness;
	private ContentResolver cResolver;

	/**
	 * Holds the most recently created instance until it is destroyed; the static getter returns it.
	 */
	public static Indeed_UpdateModeActivity sinkUpdateModeActivity_obj;
	SharedPreference sharedPreference_obj;
/**
 * Set only when the Battery Saver settings screen was launched, so onResume knows to retry.
 */
boolean isBatterySaverOpen=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.indeed_activity_update_mode);
		txtModeAction = (TextView) findViewById(R.id.txt_screenupd_name);
		tvScreenBrightness = (TextView) findViewById(R.id.txt_screenupd_brightness);
		tvScreenTimeout = (TextView) findViewById(R.id.txt_screenupd_timeout);
		edtModeName = (EditText) findViewById(R.id.edt_screenupd_name);
		imgBluetooth = (ImageView) findViewById(R.id.img_screenupd_bluetooth);
		imgFeedback = (ImageView) findViewById(R.id.img_screenupd_feedback);
		imgSync = (ImageView) findViewById(R.id.img_screenupd_sync);
		imgWifi = (ImageView) findViewById(R.id.img_screenupd_wifi);
		imgVibrate = (ImageView) findViewById(R.id.img_screenupd_vibrate);
		btnUpdate_mode = (Button)findViewById(R.id.btn_modeupd_save);

		sinkUpdateModeActivity_obj = this;

		sharedPreference_obj = new SharedPreference(this);

		// The labels and screen_timeout are display values only. apply_mode sends its own
		// brightness and timeout constants, and only the toggle strings flow through.
		if (mode_action.equals("1")) {

			tvScreenBrightness.setText("80 %");
			tvScreenTimeout.setText("10 min");
			seekbar_val = 80;
			screen_timeout = "10";

			bluetooth_val = "On";
			imgBluetooth.setBackgroundResource(R.drawable.toggle_on);

			wifi_val = "On";
			imgWifi.setBackgroundResource(R.drawable.toggle_on);

			vibrate_val = "On";
			imgVibrate.setBackgroundResource(R.drawable.toggle_on);

			sync_val = "On";
			imgSync.setBackgroundResource(R.drawable.toggle_on);

			feedback_val = "On";
			imgFeedback.setBackgroundResource(R.drawable.toggle_on);

            btnUpdate_mode.setBackgroundResource(R.drawable.applynew);

		} else if (mode_action.equals("2")) {

			tvScreenBrightness.setText("50 %");
			tvScreenTimeout.setText("2 min");

			screen_timeout = "10";

			bluetooth_val = "Off";
			imgBluetooth.setBackgroundResource(R.drawable.toggle_off);

			wifi_val = "On";
			imgWifi.setBackgroundResource(R.drawable.toggle_on);

			vibrate_val = "On";
			imgVibrate.setBackgroundResource(R.drawable.toggle_on);

			sync_val = "Off";
			imgSync.setBackgroundResource(R.drawable.toggle_off);

			feedback_val = "Off";
			imgFeedback.setBackgroundResource(R.drawable.toggle_off);

            btnUpdate_mode.setBackgroundResource(R.drawable.applynew);

		}

	}

	public void AddMode(View v) {

		// From Android M on, writing Settings.System needs the WRITE_SETTINGS grant. Without it,
		// the grant screen opens and nothing is applied until the user presses again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (Settings.System.canWrite(getApplicationContext())) {
				if (check_power_off()) {
					open_battery_setting();
					Toast.makeText(this, "Turn Off Battery Saver",
							Toast.LENGTH_SHORT).show();
				} else
					apply_mode();
			} else {
				startActivity(new Intent(
						Settings.ACTION_MANAGE_WRITE_SETTINGS)
						.setData(Uri.parse("package:" + getPackageName()))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}


		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Between Lollipop and M, no runtime grant is needed, but Battery Saver is still
			// checked.
			if (check_power_off()) {
				open_battery_setting();
				Toast.makeText(this, "Turn Off Battery Saver",
						Toast.LENGTH_SHORT).show();
			} else {
				apply_mode();
			}
		} else {
			apply_mode();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs on first display, but the flag is false then, so nothing is applied.
		if (isBatterySaverOpen && !check_power_off()) {
			isBatterySaverOpen=false;
			apply_mode();
		}
	}

	public void open_battery_setting() {
		Intent intent = new Intent(
				Settings.ACTION_BATTERY_SAVER_SETTINGS);
		// resolveActivity returns null when no activity handles the saver intent. The fallback
		// writes brightness 50 directly and leaves the flag unset, so no mode is applied
		// afterward.
		ResolveInfo info = getPackageManager()
				.resolveActivity(intent, 0);
		try {
			if (info != null) {
				isBatterySaverOpen=true;
				startActivityForResult(intent, 123);
			} else {
				Settings.System.putInt(getApplicationContext()
						.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS, 50);
			}
		} catch (Exception e) {
			Settings.System.putInt(getApplicationContext()
					.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, 70);
		}
	}

	public void apply_mode() {
		if (mode_action.equals("1")) {
			// Brightness uses the 0–255 scale: 204/255 is 80%, 128/255 is about 50% and 40/255 is
			// about 16%.
			customizedMode(204, 10, vibrate_val,
					wifi_val, bluetooth_val, sync_val,
					feedback_val);
			sharedPreference_obj.setMode_id(1);
		} else if (mode_action.equals("2")) {

			customizedMode(128, 2, vibrate_val,
					wifi_val, bluetooth_val, sync_val,
					feedback_val);
			sharedPreference_obj.setMode_id(2);
		} else {
			customizedMode(40, 15, vibrate_val,
					wifi_val, bluetooth_val, sync_val,
					feedback_val);

			sharedPreference_obj.setMode_id(3);
		}
		finish();
	}

	public boolean check_power_off() {
		Log.i("iaminp", " check_power_off");
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// isPowerSaveMode exists from Lollipop; the SDK check short-circuits first, so older
		// devices report false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && powerManager.isPowerSaveMode()) {
			Log.i("iaminp", " power oN");
			return true;
		} else {
			Log.i("iaminp", " power off");
			return false;
		}

	}

	public void Back_Mode(View v) {
		Intent i = new Intent(this,Indeed_Battery.class);
		startActivity(i);
		finish();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity by default; the explicit start then brings up
		// Indeed_Battery.
		super.onBackPressed();
		Intent i = new Intent(this,Indeed_Battery.class);
		startActivity(i);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A finished screen is not kept alive by the static field.
		if (sinkUpdateModeActivity_obj == this)
			sinkUpdateModeActivity_obj = null;
	}

	/**
	 * Returns null once the held instance has been destroyed.
	 */
	public static Indeed_UpdateModeActivity getSinkUpdateModeActivity_obj() {
		return sinkUpdateModeActivity_obj;
	}

	public void customizedMode(int brightness_val, int timeout_val, String vibrate_val, String wifi_val,
			String bluetooth_val, String sync_val,
			String feedback_val) {
		Settings.System
				.putInt(getApplicationContext().getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS,
						brightness_val);

		// Maps the timeout code to milliseconds. The codes apply_mode sends map as 10 → 600000, 2
		// → 120000 and 15 → 15000; an unmatched code leaves -1.
		int millisec = -1;
		if (timeout_val == 0) {
			millisec = 5000;
		} else if (timeout_val == 1) {
			millisec = 10000;
		} else if (timeout_val == 15) {
			millisec = 15000;
		} else if (timeout_val == 30) {
			millisec = 30000;
		} else if (timeout_val == 1) {
			millisec = 60000;
		} else if (timeout_val == 2) {
			millisec = 120000;
		} else if (timeout_val == 10) {
			millisec = 600000;
		} else if (timeout_val == 20) {
			millisec = 1200000;
		}

		Settings.System.putLong(getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, millisec);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// "On" selects vibrate; every other value selects silent, so this path never restores
		// normal ringing.
		if (vibrate_val.equals("On"))
			audioManager
					.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		else
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (wifi_val.equals("On"))
			wifiManager.setWifiEnabled(true);
		else
			wifiManager.setWifiEnabled(false);

		mbluetoothadapter = BluetoothAdapter.getDefaultAdapter();
		// A device without Bluetooth has no default adapter, and the setting is skipped.
		if (mbluetoothadapter != null && bluetooth_val.equals("On"))
			mbluetoothadapter.enable();
		else if (mbluetoothadapter != null)
			mbluetoothadapter.disable();

		// The master sync switch is global and affects all accounts at once.
		if (sync_val.equals("On"))
			ContentResolver.setMasterSyncAutomatically(true);
		else
			ContentResolver.setMasterSyncAutomatically(false);

		Vibrator vibrator = (Vibrator) getApplicationContext()
				.getSystemService(Context.VIBRATOR_SERVICE);
		// The haptic setting is written as 1 for "On" and 0 otherwise.
		if (feedback_val.equals("On")) {
			Settings.System
					.getInt(this.getContentResolver(),
							Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
			Settings.System.putInt(this.getContentResolver(),
					Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
		} else {
			Settings.System.putInt(this.getContentResolver(),
					Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
			vibrator.vibrate(0);
		}
	}

}
