/*
 * Screen for toggling preferences, painted in the current theme colour, with an ad, a done button
 * and a list backed by MyArrayAdapterPref. The background is set in onCreate and again in
 * onResume, so a theme change made elsewhere shows up on return. onStart and onStop pair the
 * EasyTracker activity start and stop calls.
 */
package com.lanvilor.hindi.proverbs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import caffeine.utils.DisplayUtil;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Preferences Activity containing choices for toggling preferences.
 * 
 *
 */
public class PreferencesActivity extends Activity {

	private ListView lv;
	private Button done;
	private RelativeLayout layout;

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// set the animation for activity start
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

		setContentView(R.layout.preferences);
		layout = (RelativeLayout) findViewById(R.id.full_layout);
		// current theme color.
		layout.setBackgroundColor(CustomThemeActivity.getCurrentTheme());

		GlobalPreferences.addAdd(this, GlobalPreferences.AD_PREFERENCES);

		done = (Button) findViewById(R.id.doneButton);
		// Makes the button half the stored screen width minus 15 pixels; for example, a width of
		// 720 gives 345.
		done.setWidth((GlobalPreferences.width / 2) - 15);

		lv = (ListView) findViewById(R.id.prefsList);
		// A tablet text size is applied to the button only when the list exists, and the adapter
		// is attached under the same null check.
		if (lv != null) {
			if (DisplayUtil.isTablet(this)) {
				done.setTextSize(30);
			}
			lv.setAdapter(new MyArrayAdapterPref(this, GlobalPreferences.prefStrings));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This reads colorValues at currentTheme directly, which needs currentTheme to be a valid
		// index into colorValues.
		layout.setBackgroundColor(
				CustomThemeActivity.colorValues[
						CustomThemeActivity.currentTheme]);
	}

	public void handleDone(final View view) {
		// Calls GlobalPreferences.mediaCenter before finishing, so that call runs while the
		// activity is still open.
		GlobalPreferences.mediaCenter();
		GlobalPreferences.finishActivity(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// set the animation for activity start
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}
}
