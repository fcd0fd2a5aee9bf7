/*
 * Robolectric tests of the home screen. Each test starts the screen through StartApp.startHome,
 * presses one button and checks what follows: an intent, dialog, toast, vibration or process kill.
 * Started activities are not really launched: getNextStartedActivity returns the intent the click
 * produced, and LoadWebPage is built from that intent by hand. GlobalPreferences and
 * MainPageActivity keep static state between tests, so startHome resets the flags each test relies
 * on.
 */
package com.lanvilor.hindi.proverbs;

import static com.lanvilor.hindi.proverbs.StartApp.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/**
	 * The number of rows read from the XML, headers included; ProverbsListTest counts 8 headers
	 * among them.
	 */
	private static final int QUOTES_IN_XML = 27;

	@Test
	public void startLoadsProverbsAndShowsVersion() throws Exception {
		MainPageActivity home = startHome().get();

		// startHome waits for the loading dialog to close; if it still showed when the wait ended,
		// this assert fails first.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(QUOTES_IN_XML, MainPageActivity.quotes.size());
		assertEquals(QUOTES_IN_XML, MainPageActivity.quoteArray.length);
		// bufferSpace shows the app's version name.
		assertEquals("1.0", ((TextView) home.findViewById(R.id.bufferSpace)).getText().toString());
		assertEquals(CustomThemeActivity.getCurrentTheme(),
				((ColorDrawable) home.findViewById(R.id.full_layout).getBackground()).getColor());
	}

	@Test
	public void aboutShowsDialogAndRatingsOpensStorePage() throws Exception {
		MainPageActivity home = startHome().get();
		home.findViewById(R.id.aboutButton).performClick();

		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Hindi Proverbs", shadowOf(about).getTitle().toString());
		assertTrue(shadowOf(about).getMessage().toString().startsWith("A comprehensive list of hindi proverbs"));
		// The about dialog's negative button is the rating link. Dialog button clicks are
		// delivered through a posted message, so the main looper is idled before the started
		// intent is read.
		about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.lanvilor.hindi.proverbs",
				shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void proRateAndMoreAppsOpenStorePages() throws Exception {
		MainPageActivity home = startHome().get();
		int[] buttons = { R.id.proButton, R.id.ratingsButton, R.id.moreappsButton };
		String[] pages = { "market://details?id=com.lanvilor.hppro",
				"market://details?id=com.lanvilor.hindi.proverbs", "market://search?q=pub:LanviLor" };
		// Each click starts one intent, and getNextStartedActivity removes it, so each loop step
		// reads its own button's intent.
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(pages[i], intent.getDataString());
		}
	}

	@Test
	public void shareOffersChooser() throws Exception {
		MainPageActivity home = startHome().get();
		home.findViewById(R.id.shareappButton).performClick();

		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.lanvilor.hindi.proverbs"));
	}

	@Test
	public void feedbackWritesEmail() throws Exception {
		MainPageActivity home = startHome().get();
		home.findViewById(R.id.feedbackButton).performClick();

		Intent mail = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@appmaker.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("My feedback for : Hindi Proverbs", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void websiteLoadsPageInWebView() throws Exception {
		MainPageActivity home = startHome().get();
		home.findViewById(R.id.websiteButton).performClick();

		Intent intent = shadowOf(home).getNextStartedActivity();
		// Builds the web screen from the captured intent, which carries the page address as an
		// extra.
		LoadWebPage page = Robolectric.buildActivity(LoadWebPage.class, intent).setup().get();
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://appmaker.example", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void offlineButtonShowsToastAndStartsNothing() throws Exception {
		MainPageActivity home = startHome().get();
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes isConnectedToNetwork return false, so the button shows a
		// toast instead of starting an intent.
		shadowOf(cm).setActiveNetworkInfo(null);

		home.findViewById(R.id.proButton).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your device is not connected"));
		// Null means the click started no activity.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void tapVibratesOnlyWhenVibrateIsOn() throws Exception {
		MainPageActivity home = startHome().get();
		Vibrator vibrator = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);

		// The flag is set directly; the about click's tap feedback reads it at click time, so no
		// restart is needed.
		GlobalPreferences.vibrateFlag = false;
		home.findViewById(R.id.aboutButton).performClick();
		assertFalse(shadowOf(vibrator).isVibrating());

		GlobalPreferences.vibrateFlag = true;
		home.findViewById(R.id.aboutButton).performClick();
		assertTrue(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void houseAdOpensItsStorePage() throws Exception {
		MainPageActivity home = startHome().get();
		// addAdd put the main-page strip in as the first child of adLayout.
		ViewFlipper ads = (ViewFlipper) ((ViewGroup) home.findViewById(R.id.adLayout)).getChildAt(0);
		assertEquals(20, ads.getChildCount());

		for (int i = 0; i < ads.getChildCount(); i++) {
			// Ads are found by content description rather than by position, so a change in ad
			// order does not break the test.
			if ("Famous Quotes".equals(ads.getChildAt(i).getContentDescription())) {
				ads.getChildAt(i).performClick();
			}
		}
		assertEquals("market://details?id=com.lanvilor.famousquotes",
				shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void quitEndsTheProcess() throws Exception {
		MainPageActivity home = startHome().get();
		home.findViewById(R.id.quitButton).performClick();
		// ShadowProcess records the killProcess call instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
