/*
 * Opens a screen whose only content is a WebView, which loads the address passed in the intent.
 * Like the other screens, it uses the app's slide transition and reports its start and stop to
 * analytics.
 */
package com.lanvilor.hindi.proverbs;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Shows the web page given in the "WebPageToLoad" extra.
 */
public class LoadWebPage extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

		// Built in code rather than from a layout, so it is the only child of
		// android.R.id.content, where HomeScreenTest finds it.
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("WebPageToLoad"));
	}

	@Override
	public void onStart() {
		super.onStart();
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}
}
