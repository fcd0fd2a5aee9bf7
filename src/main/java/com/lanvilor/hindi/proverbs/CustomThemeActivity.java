/*
 * Shows the theme names in a list. On a tap, it stores the chosen index in the static
 * currentTheme, remembers the list's scroll position, asks MainPageActivity to persist the theme
 * and closes. colorStrings and colorValues are parallel arrays, so getCurrentTheme turns the
 * stored index into a color int. The static fields outlive each activity instance, which lets the
 * next opening restore the scroll position.
 */
package com.lanvilor.hindi.proverbs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;

public class CustomThemeActivity extends Activity {
	
	public static final String[] colorStrings = { "Default", "Off White", "Slate Grey", "Black",
	"Millennial Blue", "Deep Brown", "Kai Blue", "Magenta",
	"Midnight Blue", "Black Tulip", "Black Raspberry", "Dredge",
	"Cosmic Purple", "Moonlight Blue", "Cosmic Green",
	"Midnight Green", "Tree Green", "Stone Brown", "Cold Fusion",
	"Indigo Blue", "Storm Cloud", "Poe Brown", "Night Flight",
	"Reflection Red", "Abyss", "Water Shadow", "Black Hole",
	"Olive Green", "Melamic Brown", "Dead Star", "Falling Grace",
	"Not Brown", "Teal Green", "Choco Brown",
	"Lost", "Puzzle", "Dolo Blue", "Deep Ocean",
	"Singapore Green", "Sign Green", "Willy Wonka",
	"Seaweed Green", "Defuse", "Evil Spirit",
	"Red Dragon", "Longest Night", "Black n Blue"};
	
	/**
	 * Entry n is the color for colorStrings[n]; for example, index 3, "Black", gives -16777216.
	 */
	public static final Integer[] colorValues = {-789517,
			-262171, -13948117, -16777216, -16624756,
			-12121810, -15720584, -11403207, -16316099,
			-12449469, -13631464, -12046288, -13233586,
			-15986842, -15907767, -16566711, -13619176,
			-13625320, -15654349, -14876317, -13286554,
			-13694704, -14404031, -11334387, -16765860,
			-15192016, -13368304, -16761805, -13631488,
			-12046264, -13353386, -13757385, -16761012,
			-13888492, -16244207, -14669006, -16578697,
			-16770765, -14601163, -16762624, -11658892,
			-15190481, -16368037, -16764058, -14024704,
			-15856081, -15922606};
	
	/**
	 * An index into colorValues, not a color. 37 is "Deep Ocean".
	 */
	public static int currentTheme = 37;
	
	/**
	 * Holds the first visible row at the time of the last pick; refreshListView scrolls back to it
	 * with a top offset of 0.
	 */
	public static int listPosition = 0;
	private ListView lv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		setContentView(R.layout.custom_bg);
	
		lv = (ListView) findViewById(R.id.colorsList);
		
		refreshListView();
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapterView, View v,
					int pos, long n) {
				GlobalPreferences.mediaCenter();
				v.setBackgroundResource(R.drawable.tablerowheader_border);
				// pos indexes colorStrings directly, which is why the same index is also valid for
				// colorValues.
				currentTheme = pos;
				listPosition = lv.getFirstVisiblePosition();
				MainPageActivity.persistTheme();
				refreshListView();
				finish();
			}
			
		});
	}
	
	private void refreshListView(){
		lv.setAdapter(new MyArrayAdapterColors(this, colorStrings));
		lv.setSelectionFromTop(listPosition, 0);
	}
	
	public static int getCurrentTheme(){
		// Throws ArrayIndexOutOfBoundsException if currentTheme is outside the range 0 to
		// colorValues.length - 1.
		return colorValues[currentTheme];
	}

	@Override
	public void onStart() {
		super.onStart();
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		// Pairs with activityStop in onStop, so EasyTracker records both the start and the end of
		// this screen.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}
	
	
}
