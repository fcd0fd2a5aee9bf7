/*
 * Shared test helpers plus a runnable entry point. startHome resets the static settings and takes
 * MainPageActivity through its start-up lifecycle. waitForLoading pumps the main looper until the
 * loading dialog closes. main runs the Home test with JUnit to print the home screen's texts and
 * its ad strip. The other tests import startHome and waitForLoading statically.
 */
package com.lanvilor.hindi.proverbs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the launcher activity under Robolectric, this app's Android host, and prints
 * the home screen. mvn test-compile exec:java
 */
public class StartApp {

	/**
	 * Creates the home screen as Android does in a fresh process (the static settings back at
	 * their initial values, the database kept) and waits until its loading task has closed the
	 * progress dialog.
	 */
	static ActivityController<MainPageActivity> startHome() throws InterruptedException {
		GlobalPreferences.soundFlag = false;
		GlobalPreferences.vibrateFlag = true;
		CustomThemeActivity.currentTheme = 37;
		CustomThemeActivity.listPosition = 0;
		MainPageActivity.lastScrollPosition = 0;
		// setup runs create, start, postCreate, resume and visible in order, as a real launch
		// would.
		ActivityController<MainPageActivity> home = Robolectric.buildActivity(MainPageActivity.class).setup();
		waitForLoading();
		return home;
	}

	static void waitForLoading() throws InterruptedException {
		// Stops after 1000 rounds of 10 ms, about 10 s, and returns even if the dialog is still
		// showing; callers assert on that themselves.
		for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Home {
		@Test
		public void show() throws InterruptedException {
			MainPageActivity home = startHome().get();
			System.out.println("Loading dialog showing: " + ShadowDialog.getLatestDialog().isShowing());
			System.out.println("Proverbs loaded: " + MainPageActivity.quotes.size());
			print(home.findViewById(R.id.full_layout));
		}

		private static void print(View view) {
			// The flipper is checked before ViewGroup because it is one too; otherwise every ad
			// inside it would be printed.
			if (view instanceof ViewFlipper) {
				ViewFlipper ads = (ViewFlipper) view;
				System.out.println("House ads: " + ads.getChildCount() + ", showing "
						+ ads.getCurrentView().getContentDescription());
			} else if (view instanceof TextView) {
				System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
			} else if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					print(((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}

	public static void main(String[] args) {
		// Runs only the Home class, not the other test classes.
		Result result = JUnitCore.runClasses(Home.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Robolectric's main thread is not a daemon.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
