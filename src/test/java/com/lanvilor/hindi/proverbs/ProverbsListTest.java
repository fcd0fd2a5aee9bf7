/*
 * Tests the proverbs list opened by the home screen's start button. It covers the row and header
 * counts, the meaning dialog with its favourite toggle, the saved scroll position, and that
 * recreating the home screen does not load the proverbs twice. Favourites are checked in memory,
 * in storage and in the star image of the row.
 */
package com.lanvilor.hindi.proverbs;

import static com.lanvilor.hindi.proverbs.StartApp.startHome;
import static com.lanvilor.hindi.proverbs.StartApp.waitForLoading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProverbsListTest {

	private static final int QUOTES_IN_XML = 27;
	private static final int HEADERS_IN_XML = 8;

	private static ActivityController<HindiProverbsActivity> openList(MainPageActivity home) {
		home.findViewById(R.id.startButton).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(HindiProverbsActivity.class, intent).setup();
	}

	private static AlertDialog tap(ListView list, int position) {
		// Runs the list's item click listener for that position; the dialog it opens is then the
		// latest one.
		shadowOf(list).performItemClick(position);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static int star(ListView list, int position) {
		ImageView image = (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.IMAGE_CELL);
		// Returns the resource id of the drawable that the row's star image was made from.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void proverbShowsMeaningAndTogglesFavorite() throws Exception {
		ListView list = (ListView) openList(startHome().get()).get().findViewById(R.id.quotesList);
		assertEquals(QUOTES_IN_XML, list.getAdapter().getCount());
		int headers = 0;
		for (HindiQuote quote : MainPageActivity.quotes) {
			headers += quote.isBeaconFlag() ? 1 : 0;
		}
		assertEquals(HEADERS_IN_XML, headers);
		// Position 0 is a header, so the first proverb tap uses position 1.
		assertTrue(MainPageActivity.quotes.get(0).isBeaconFlag());

		AlertDialog dialog = tap(list, 1);
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message.contains("आ बैल मुझे मार"));
		assertTrue(message.contains("To invite trouble for oneself."));
		assertEquals(MainPageActivity.shortQuotesArray[1], shadowOf(dialog).getTitle().toString());
		// The button's listener runs through a posted message, so the looper is idled before the
		// result is checked.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MainPageActivity.getFavorites().contains(1));
		// A single favourite is stored as just its index.
		assertEquals("1", MainPageActivity.readPreference("favorites"));
		assertEquals(R.drawable.favenabled, star(list, 1));

		dialog = tap(list, 1);
		// The second tap reopens the dialog, which reads the favourite state at that moment, so
		// the label now offers removal.
		assertEquals("Remove from Favorites", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MainPageActivity.getFavorites().contains(1));
		// With no favourites, the stored text is empty.
		assertEquals("", MainPageActivity.readPreference("favorites"));
		assertEquals(R.drawable.favdisabled, star(list, 1));
	}

	@Test
	public void listReopensWhereItWasLeft() throws Exception {
		ActivityController<HindiProverbsActivity> screen = openList(startHome().get());
		ListView list = (ListView) screen.get().findViewById(R.id.quotesList);
		// The selection takes effect on layout, so the looper is idled before the first visible
		// row is read.
		list.setSelection(10);
		shadowOf(Looper.getMainLooper()).idle();
		int first = list.getFirstVisiblePosition();
		assertTrue(first > 0);

		// onPause stores the row in the static field and in the database.
		screen.pause();
		assertEquals(first, MainPageActivity.lastScrollPosition);
		assertEquals(String.valueOf(first), MainPageActivity.readPreference("lastScrollPosition"));
		// startHome resets lastScrollPosition to 0, so reopening at the same row proves the value
		// came from storage.
		ListView reopened = (ListView) openList(startHome().get()).get().findViewById(R.id.quotesList);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(first, reopened.getFirstVisiblePosition());
	}

	@Test
	public void recreatedHomeKeepsOneRowPerProverb() throws Exception {
		ActivityController<MainPageActivity> home = startHome();
		// onCreate runs again in the same process while the static lists are still filled. The
		// counts show the lists are rebuilt, not appended to.
		home.recreate();
		waitForLoading();
		assertEquals(QUOTES_IN_XML, MainPageActivity.quotes.size());
		assertEquals(QUOTES_IN_XML, MainPageActivity.quoteArray.length);
	}
}
