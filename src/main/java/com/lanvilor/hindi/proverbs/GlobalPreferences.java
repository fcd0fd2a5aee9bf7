/*
 * Keeps app-wide state in static fields: system services and a context, the sound and vibrate
 * flags, list row styling and the house-ad strips. Screens call mediaCenter on each tap, and it
 * reads the flags at that moment. togglePreference flips a flag and writes it through
 * MainPageActivity at once, so the stored value always matches memory. The ad strips must be built
 * by initAllActivityAds before addAdd can move one into a screen.
 */
package com.lanvilor.hindi.proverbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.lanvilor.db.BejuSQLiteHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Settings and helpers shared by every screen. MainPageActivity.onCreate sets the system services
 * and the screen size.
 */
public class GlobalPreferences {

	public static ConnectivityManager connManager;
	public static Vibrator v;
	public static Context baseContext;
	public static int width, height;

	// Defaults until setPreferencesFromDb reads the stored values: sound off, vibrate on.
	public static boolean soundFlag = false;
	public static boolean vibrateFlag = true;

	// Row styling for MyArrayAdapter.
	public static GradientDrawable focusGradient = ButtonUtils.getButtonGradient();
	public static int beaconTextColor = 0xFFFFC107;
	public static int evenColor = 0xFF262626;
	public static int oddColor = 0xFF3A3A3A;
	public static int shortQuoteLength = 20;

	private static final String SOUND = "Sound";
	private static final String VIBRATE = "Vibrate";
	private static final String THEME = "Theme";
	/**
	 * togglePreference and getPreferenceFlag compare against these names with equals, so a row
	 * label must be spelled exactly so.
	 */
	public static ArrayList<String> prefStrings = new ArrayList<String>(Arrays.asList(SOUND, VIBRATE, THEME));

	// House ad slots, one strip each.
	public static final int AD_MAINPAGE = 0;
	public static final int AD_PREFERENCES = 1;
	/**
	 * Indexed by AD_MAINPAGE and AD_PREFERENCES. Entries stay null until initAllActivityAds runs,
	 * so calling addAdd before it throws a NullPointerException.
	 */
	private static BejuHouseAdsView[] ads = new BejuHouseAdsView[2];

	/**
	 * Tap feedback: a click sound and a short vibration, as the preferences say.
	 */
	public static void mediaCenter() {
		// The null check makes a tap before MainPageActivity.onCreate skip the sound instead of
		// failing on getSystemService.
		if (soundFlag && (baseContext != null)) {
			AudioManager am = (AudioManager) baseContext.getSystemService(Context.AUDIO_SERVICE);
			am.playSoundEffect(AudioManager.FX_KEY_CLICK, 1.0f);
		}
		// Vibration is decided separately in vibrate, so any mix of the two flags works; each tap
		// buzzes for 30 ms.
		vibrate(30);
	}

	public static void vibrate(int millis) {
		// Does nothing when the flag is off or no Vibrator has been set yet.
		if (vibrateFlag && (v != null)) {
			v.vibrate(millis);
		}
	}

	public static boolean isConnectedToNetwork() {
		// With no active network getActiveNetworkInfo gives null, which counts as offline.
		// connManager must already be set, or this line throws.
		NetworkInfo info = connManager.getActiveNetworkInfo();
		return (info != null) && info.isConnected();
	}

	public static void logException(String msg, Context context) {
		Log.e(LanviLorUtils.TAG, msg);
	}

	public static void finishActivity(Activity activity) {
		activity.finish();
		activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
	}

	/**
	 * Any name other than Sound or Vibrate, Theme included, gets the colour-picker text.
	 */
	public static String getDescriptionText(String pref) {
		if (SOUND.equals(pref)) {
			return "Play a click sound on every tap";
		} else if (VIBRATE.equals(pref)) {
			return "Vibrate on every tap";
		}
		return "Pick the background colour";
	}

	public static boolean getPreferenceFlag(String pref) {
		if (SOUND.equals(pref)) {
			return soundFlag;
		} else if (VIBRATE.equals(pref)) {
			return vibrateFlag;
		}
		// Theme has no on or off state, so its checkbox shows unchecked.
		return false;
	}

	/**
	 * Flips and saves Sound or Vibrate at once; the theme row opens the colour picker.
	 */
	public static void togglePreference(String pref, Activity activity) {
		// The feedback runs before the flip, so it follows the old settings. Turning sound on
		// gives a silent tap, and turning vibrate off still buzzes once.
		mediaCenter();
		if (SOUND.equals(pref)) {
			soundFlag = !soundFlag;
			// Written at once so that a restart reads the new value; PreferencesTest expects the
			// stored text "true" or "false" under soundFlag.
			MainPageActivity.writePreference(BejuSQLiteHelper.DB_SOUND_PREF_NAME, soundFlag);
		} else if (VIBRATE.equals(pref)) {
			vibrateFlag = !vibrateFlag;
			MainPageActivity.writePreference(BejuSQLiteHelper.DB_VIBRATE_PREF_NAME, vibrateFlag);
		} else if (THEME.equals(pref)) {
			activity.startActivity(new Intent(activity, CustomThemeActivity.class));
		}
	}

	/**
	 * Builds every slot's strip before any is attached: a strip on screen would be found as
	 * R.id.adviewContainer by the next BejuHouseAdsView.
	 */
	public static void initAllActivityAds(Activity activity) {
		// Each call replaces both strips with new views and drops the ones from any earlier call.
		for (int i = 0; i < ads.length; i++) {
			ads[i] = new BejuHouseAdsView(activity);
		}
	}

	/**
	 * Puts the slot's strip into the activity's ad holder, out of an earlier parent first.
	 */
	public static void addAdd(Activity activity, int slot) {
		ViewFlipper flipper = ads[slot].getViewFlipper();
		// A View can have only one parent, and addView throws if it already has one. The same
		// strip moves into each new screen of its slot.
		if (flipper.getParent() != null) {
			((ViewGroup) flipper.getParent()).removeView(flipper);
		}
		((ViewGroup) activity.findViewById(R.id.adLayout)).addView(flipper);
	}
}
