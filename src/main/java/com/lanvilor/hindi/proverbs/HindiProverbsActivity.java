/*
 * Lists every proverb from MainPageActivity's shared arrays and reopens at the row saved last
 * time. Tapping a row that is not a header opens a dialog with the proverb's three texts and a
 * favourite button. Both the button's label and its action are chosen from the favourites set as
 * it stands when the dialog opens. Leaving the screen saves the scroll position and then all
 * preferences.
 */
package com.lanvilor.hindi.proverbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * The proverbs list. A tap on a proverb shows its Hindi and English meaning and adds or removes
 * it as a favourite.
 */
public class HindiProverbsActivity extends Activity {

	private ListView lv;
	private MyArrayAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		setContentView(R.layout.proverbs);
		findViewById(R.id.full_layout).setBackgroundColor(CustomThemeActivity.getCurrentTheme());

		lv = (ListView) findViewById(R.id.quotesList);
		adapter = new MyArrayAdapter(this, MainPageActivity.quoteArray);
		lv.setAdapter(adapter);
		// Restores the row that onPause saved last, so the list reopens where the user left it.
		lv.setSelectionFromTop(MainPageActivity.lastScrollPosition, 0);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int pos, long n) {
				// The list position indexes quotes directly, so quotes must keep the same order as
				// the quoteArray given to the adapter.
				HindiQuote hq = MainPageActivity.quotes.get(pos);
				// Rows with the beacon flag are headers: tapping one gives no sound, no vibration
				// and no dialog.
				if (!hq.isBeaconFlag()) {
					GlobalPreferences.mediaCenter();
					showQuote(hq);
				}
			}
		});
	}

	private void showQuote(final HindiQuote hq) {
		final Integer index = hq.getIndex();
		// Read only once. The button label and its action both use this value, so they stay
		// consistent while the dialog is open.
		final boolean favorite = MainPageActivity.getFavorites().contains(index);

		new AlertDialog.Builder(this)
				.setTitle(MainPageActivity.shortQuotesArray[index])
				.setMessage(hq.getHenglish() + "\n\n" + hq.getHindi() + "\n\n" + hq.getEnglish())
				.setPositiveButton(favorite ? "Remove from Favorites" : "Add to Favorites",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								GlobalPreferences.mediaCenter();
								if (favorite) {
									MainPageActivity.removeFromFavorites(index);
								} else {
									MainPageActivity.addToFavorites(index);
								}
								// Redraws the rows so this proverb's star shows the new state;
								// ProverbsListTest checks favenabled and favdisabled.
								adapter.notifyDataSetChanged();
							}
						})
				.setNegativeButton("Close", null)
				.show();
	}

	@Override
	protected void onPause() {
		// Saved here so the list reopens at this row, also after a restart.
		MainPageActivity.setLastScrollPosition(lv.getFirstVisiblePosition());
		// Must come after setLastScrollPosition, or the stored value would be the previous row.
		MainPageActivity.writeAllPreferences();
		super.onPause();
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
