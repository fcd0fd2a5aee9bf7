/*
 * Runs the main menu screen and holds the app's shared quote, favorites and preference state in
 * static fields. On create it opens the preferences data source, stores screen size and system
 * services in GlobalPreferences, and sizes the menu buttons. It then shows a blocking progress
 * dialog and starts ReadFilesTask, which loads stored preferences and parses the quotes XML off
 * the UI thread before dismissing the dialog and applying the theme color. The button handlers
 * open other screens or send view, email and share intents, and most of them check the network
 * first. initDataSource must run before the static preference helpers are used, because they all
 * go through prefsDataSource.
 */
package com.lanvilor.hindi.proverbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import caffeine.utils.DisplayUtil;

import com.lanvilor.db.PreferenceRecord;
import com.lanvilor.db.PrefsDataSource;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Menu activity whose handle* methods are public with a View parameter, the shape used by click
 * handlers bound from a layout.
 */
public class MainPageActivity extends Activity {

	private Button startButton, proButton;
	private Button prefsButton, aboutButton, ratingsButton, shareAppButton,
			feedbackButton, moreAppsButton, websiteButton, quitButton;

	
	/**
	 * Filled by readHindiQuotes, and each quote's index equals its position in this list.
	 */
	public static ArrayList<HindiQuote> quotes;
	/**
	 * Both arrays are parallel to quotes: quoteArray holds the trimmed henglish text and
	 * shortQuotesArray holds the shortenQuote form of that text.
	 */
	public static String quoteArray[], shortQuotesArray[];

	/**
	 * Set in onCreate so that the static shortenQuote has a context to pass to logException.
	 */
	private static Activity cntx;
	
	private RelativeLayout layout;
	
	/**
	 * Sorted set of quote indexes, stored by writeFavorites as a comma-separated string such as
	 * "3,7,12".
	 */
	private static TreeSet<Integer> favorites;
	/**
	 * Restored from the "lastScrollPosition" record and saved again by writeAllPreferences.
	 */
	public static int lastScrollPosition;
	
	/**
	 * Static so the static helpers below can reach it; initDataSource opens it.
	 */
	private static PrefsDataSource prefsDataSource;
	
	/**
	 * Shown at the end of onCreate and dismissed by closeDialog once loading finishes.
	 */
	private ProgressDialog mProgress;
	

	@Override
	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);

		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Applies the app's enter and exit animations when the screen comes to the front.
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		setContentView(R.layout.mainpage);

		// Must come before ReadFilesTask starts, because setPreferencesFromDb does nothing while
		// prefsDataSource is null.
		initDataSource();
		
		try {
			// The version name is shown in the bufferSpace view; any failure is only logged and
			// the screen carries on without it.
			PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			TextView buffer = (TextView) findViewById(R.id.bufferSpace);
			buffer.setText(pInfo.versionName);
		} catch (Exception e) {
			Log.e("", "Package Name & version could not be found : " + e);
		}
		
		cntx = this; 
		
		// Starts empty on each create; the background task refills it from the "favorites" record.
		favorites = new TreeSet<Integer>();
		
		GlobalPreferences.initAllActivityAds(this);
		GlobalPreferences.addAdd(this, GlobalPreferences.AD_MAINPAGE);
		
		GlobalPreferences.connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		GlobalPreferences.v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		GlobalPreferences.baseContext = getBaseContext();
		
		Display display = getWindowManager().getDefaultDisplay();
		// Width and height are set before addButtonsAndLayouts, which sizes the buttons from
		// GlobalPreferences.width.
		GlobalPreferences.width = display.getWidth();
		GlobalPreferences.height = display.getHeight();
		
		layout = (RelativeLayout) findViewById(R.id.full_layout);
		
		addButtonsAndLayouts();
		
        String title = "Loading Hindi Proverbs Info...";
        String msg = "\n\n\nPlease wait while your application loads...\n\n\n" +
        		"\tHindi Proverbs Info\n\tFavorites Info\n\tPreferences Info\n\n.....";

        // Indeterminate and not cancelable, so the user waits until onPostExecute closes it.
        mProgress = ProgressDialog.show(this, title, msg, true, false, null);
        
        // The task is started after the layout exists; the string argument is not read by
        // doInBackground.
        new ReadFilesTask(this).execute(""); //This is where all the files are read in...
        
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reapplied on every resume so a theme chosen on another screen shows on return.
		layout.setBackgroundColor(CustomThemeActivity.colorValues[CustomThemeActivity.currentTheme]);
	}
	
	
	private void addButtonsAndLayouts() {
		startButton = (Button) findViewById(R.id.startButton);

		prefsButton = (Button) findViewById(R.id.prefsButton);

		aboutButton = (Button) findViewById(R.id.aboutButton);

		ratingsButton = (Button) findViewById(R.id.ratingsButton);

		shareAppButton = (Button) findViewById(R.id.shareappButton);

		feedbackButton = (Button) findViewById(R.id.feedbackButton);

		moreAppsButton = (Button) findViewById(R.id.moreappsButton);
		
		websiteButton = (Button) findViewById(R.id.websiteButton);

		quitButton = (Button) findViewById(R.id.quitButton);
		
		proButton = (Button) findViewById(R.id.proButton);
		
		// Add to set of buttons
		Set<Button> buttonSet = new HashSet<Button>();
		buttonSet.add(startButton);
		buttonSet.add(prefsButton);
		buttonSet.add(aboutButton);
		buttonSet.add(ratingsButton);
		buttonSet.add(shareAppButton);
		buttonSet.add(feedbackButton);
		buttonSet.add(moreAppsButton);
		buttonSet.add(websiteButton);
		buttonSet.add(quitButton);
		buttonSet.add(proButton);
		
		// add relative layouts to set to ease implementation...
		Set<RelativeLayout> layoutSet = new HashSet<RelativeLayout>();
		layoutSet.add((RelativeLayout) findViewById(R.id.rl1));
		layoutSet.add((RelativeLayout) findViewById(R.id.rl2));
		layoutSet.add((RelativeLayout) findViewById(R.id.rl3));
		layoutSet.add((RelativeLayout) findViewById(R.id.rl4));
		layoutSet.add((RelativeLayout) findViewById(R.id.rl5));
		layoutSet.add((RelativeLayout) findViewById(R.id.rl6));
		layoutSet.add((RelativeLayout) findViewById(R.id.rl7));
		layoutSet.add((RelativeLayout) findViewById(R.id.rl8));

		// set the width of these buttons to two-thirds of the screen...
		int bw = (2 * GlobalPreferences.width) / 3;

		for (Button b : buttonSet) {
			b.setWidth(bw);
		}
		
		// special fudged widths for the top two buttons
		int bwTop = GlobalPreferences.width/2 - 15;
		startButton.setWidth(bwTop);
		proButton.setWidth(bwTop);
		
		
		// intelligent removal of stuff if any for low reso devices,
		// by identifying them from height and width.
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// Screens are matched by exact pixel size; at 320x480 only rows rl2 and rl5 are hidden.
		if ((dm.widthPixels == 320) && (dm.heightPixels == 480)) {
			// hide some layouts on this low resolution screen
			findViewById(R.id.rl2).setVisibility(View.GONE);
			findViewById(R.id.rl5).setVisibility(View.GONE);
		}
		else if ((dm.heightPixels == 320) && (dm.widthPixels == 240)) {
			// hide some more layouts on this even smaller screen
			findViewById(R.id.rl2).setVisibility(View.GONE);
			findViewById(R.id.rl5).setVisibility(View.GONE);
			findViewById(R.id.rl8).setVisibility(View.GONE);
		}
		else if (((dm.heightPixels == 432) && (dm.widthPixels == 240)) ||
				((dm.heightPixels == 400) && (dm.widthPixels == 240))) {
			// do nothing, we are good here.
		}
		else if (DisplayUtil.isTablet(this)) {
			
			for(Button button : buttonSet) {
				button.setTextSize(32);
			}
			
			//scale up buttons to look nicer for tablets
			ViewGroup.LayoutParams params = startButton.getLayoutParams();
			params.height = 75;

			params.width = GlobalPreferences.width / 2;
			startButton.setLayoutParams(params);
			proButton.setLayoutParams(params);
			
			for(RelativeLayout rl : layoutSet) {
				// Each row layout becomes 75 px high and bw wide, matching the button width set
				// above.
				params = rl.getLayoutParams();
				params.height = 75;
				params.width = bw;
				rl.setLayoutParams(params);
			}
			
		}
		
	}

    /**
     * Loads preferences and quotes in the background while the progress dialog blocks the menu.
     */
    private class ReadFilesTask extends AsyncTask<String, Void, String> {

    	/**
    	 * Keeps the activity passed in so readHindiQuotes can read its resources.
    	 */
    	private final Activity activity;
    	
    	public ReadFilesTask(Activity act) {
    		activity = act;
    	}
    	
		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected String doInBackground(String... arg0) {

			// set preferences from DB
			setPreferencesFromDb();

			//read hindi quotes in..
			readHindiQuotes(activity);
			
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			
			
		}
    	
		@Override
		protected void onPostExecute(String arg) {

			closeDialog();
			
			layout.setBackgroundColor(CustomThemeActivity.colorValues[CustomThemeActivity.currentTheme]);
			
		}
    	
    }

    private void closeDialog() {
    	// Any exception thrown by the dismiss is ignored, so it never reaches the caller.
    	try {
			if ((mProgress != null) && (mProgress.isShowing())) {
				mProgress.dismiss();
			}
    	}
    	catch(Exception e) {
    		
    	}
    }
    
	/**
	 * Every handler calls mediaCenter first, then this one opens the proverbs list with request
	 * code 1235.
	 */
	public void handleStart(View view) {
		GlobalPreferences.mediaCenter();
		
		Intent intent = new Intent(this, HindiProverbsActivity.class);
		startActivityForResult(intent, 1235);
		
	}

	/**
	 * Tries the store app's market: scheme first and falls back to a web page when no activity
	 * handles it.
	 */
	public void handlePro(View view) {
		GlobalPreferences.mediaCenter();
		
		if(GlobalPreferences.isConnectedToNetwork()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			try {
				intent.setData(Uri.parse("market://details?id=com.lanvilor.hppro"));
				startActivity(intent);
			}
			catch(ActivityNotFoundException e) {
				intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.lanvilor.hppro"));
				startActivity(intent);
			}
		}
		else
			Toast.makeText(this, 
					"Your device is not connected to the network, please connect to either a WiFi or a Mobile network and try this again...", 
					Toast.LENGTH_LONG).show();
		
		
	}
	
	/**
	 * Opens the preferences screen with request code 1232.
	 */
	public void handlePrefs(View view) {
		GlobalPreferences.mediaCenter();
		Intent intent = new Intent(this, PreferencesActivity.class);
		startActivityForResult(intent, 1232);
	}

	/**
	 * Only with a network connection, passes the page to load to LoadWebPage under the
	 * "WebPageToLoad" extra.
	 */
	public void handleWebsite(View view) {
		GlobalPreferences.mediaCenter();
		
		if(GlobalPreferences.isConnectedToNetwork()) {
			Intent intent = new Intent(this, LoadWebPage.class);
			intent.putExtra("WebPageToLoad", "http://appmaker.example");
			startActivityForResult(intent, 1231);
		}
		else 
			Toast.makeText(this, 
					"Your device is not connected to the network, please connect to either a WiFi or a Mobile network and try this again...", 
					Toast.LENGTH_LONG).show();
	}
	
	public void handleAbout(View view) {
		GlobalPreferences.mediaCenter();
		
		// Builds an about dialog with an OK button and a Ratings button.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		alertDialog.setTitle(getResources().getString(
				R.string.app_name));

		alertDialog.setMessage("A comprehensive list of hindi proverbs for your sake. "
				+ "You can use these proverbs in conversations, speeches to impress folks. "
				+ "You seem much more fluent in hindi language or you seem much more convincing" 
				+ " when you speak some proverbs to emphasize situations. "
				+ "\n\nPlease send us your comments by email or by phone on this apps location in android marketplace.");
		
		alertDialog.setIcon(R.drawable.hp);

		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// OK vibrates for 50 ms and closes the dialog.
				GlobalPreferences.vibrate(50);
				dialog.dismiss();
			}
		});

		// Ratings repeats handleRatings after closing the dialog, with the same market-then-web
		// fallback.
		alertDialog.setButton2("Ratings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
					
				if(GlobalPreferences.isConnectedToNetwork()) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					try {
						intent.setData(Uri.parse("market://details?id=com.lanvilor.hindi.proverbs"));
						startActivity(intent);
					}
					catch(ActivityNotFoundException e) {
						intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.lanvilor.hindi.proverbs"));
						startActivity(intent);
					}
				}
				else 
					Toast.makeText(MainPageActivity.this, 
							"Your device is not connected to the network, please connect to either a WiFi or a Mobile network and try this again...", 
							Toast.LENGTH_LONG).show();
			}
		});

		alertDialog.show();

	}


	/**
	 * Quits through UIHelper.killApp.
	 */
	public void handleQuit(View view) {
		GlobalPreferences.mediaCenter();
		
		UIHelper.killApp(true);
	}
	
	/**
	 * Opens an email composer through the message/rfc822 type, prefilling the recipient and
	 * subject and leaving the body empty.
	 */
	public void handleFeedback(View view) {
		GlobalPreferences.mediaCenter();
		
		if(GlobalPreferences.isConnectedToNetwork()) {
	        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	        shareIntent.setType("message/rfc822");
	        shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"feedback@appmaker.example"});
	        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My feedback for : " + getResources().getString(R.string.app_name));
	        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, ""); 
	        
	        // If no app can take the intent, a toast is shown instead.
	        try {
	        	startActivity(shareIntent);
	        }
	        catch(Exception e) {
	          	Toast.makeText(this, 
	          			"Failure trying to send your feedback for this application... \n" +
	          			"Please check your internet connection for this device and try again...", 
	          			Toast.LENGTH_LONG).show();
	        }
		}
		else
			Toast.makeText(this, 
					"Your device is not connected to the network, please connect to either a WiFi or a Mobile network and try this again...", 
					Toast.LENGTH_LONG).show();
		
	}
	
	/**
	 * Searches the store for the publisher's apps, falling back to the web search page.
	 */
	public void handleMoreApps(View view) {
		GlobalPreferences.mediaCenter();
		
		if(GlobalPreferences.isConnectedToNetwork()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			try {
				intent.setData(Uri.parse("market://search?q=pub:LanviLor"));
				startActivity(intent);
			}
			catch(ActivityNotFoundException e ) {
				intent.setData(Uri.parse("https://play.google.com/store/search?q=LanviLor&c=apps"));
				startActivity(intent);
			}
		}
		else 
			Toast.makeText(this, 
					"Your device is not connected to the network, please connect to either a WiFi or a Mobile network and try this again...", 
					Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Opens this app's store page, falling back to the web page.
	 */
	public void handleRatings(View view) {
		GlobalPreferences.mediaCenter();
		
		if(GlobalPreferences.isConnectedToNetwork()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			try {
				intent.setData(Uri.parse("market://details?id=com.lanvilor.hindi.proverbs"));
				startActivity(intent);
			}
			catch(ActivityNotFoundException e) {
				intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.lanvilor.hindi.proverbs"));
				startActivity(intent);
			}
		}
		else 
			Toast.makeText(this, 
					"Your device is not connected to the network, please connect to either a WiFi or a Mobile network and try this again...", 
					Toast.LENGTH_LONG).show();
	}

	/**
	 * Shares a fixed promotional text through a chooser, so the user picks the app that sends it.
	 */
	public void handleShareApp(View view) {
		GlobalPreferences.mediaCenter();
		
		if(GlobalPreferences.isConnectedToNetwork()) {
	        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	        shareIntent.setType("text/plain");
	        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, 
	        		"'" + getResources().getString(R.string.app_name) + "' -- Great Android App on Android Market...");
	        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
	        		"Hello,\n\n    I found this great hindi proverbs app on the android market place. " +
	        				"This app has a comprehensive collection of the most well known hindi proverbs "
	        				+ "written in english. You can tap on each proverbs for its hindi to english"
	        				+ " translation. Its even listed in a great hindi font for your convenience. "
	        				+ "Its even categorized by starting letters to make searching and finding " + 
	        				"easier. \n\n" + "You could use them when you need in conversations to make things" +
	        				" clear. You could even use them to convey your intent to others without " +
	        				"trying to hurt their feelings. Check this app out if you are interested." +
	        				"\n\nAppMaker : http://appmaker.example" + 
	        				"\nHindi Proverbs : http://market.android.com/details?id=com.lanvilor.hindi.proverbs" +
	        				"\n\nRegards..\n");
	        
	        try {
	        	startActivity(Intent.createChooser(shareIntent, "Choose A Way to Share"));
	        }
	        catch(Exception e) {
	          	Toast.makeText(this, 
	          			"Failure trying to send your feedback for this application... \n" +
	          			"Please check your internet connection for this device and try again...", 
	          			Toast.LENGTH_LONG).show();
	        }
		}
		else
			Toast.makeText(this, 
					"Your device is not connected to the network, please connect to either a WiFi or a Mobile network and try this again...", 
					Toast.LENGTH_LONG).show();
		
	}

	@Override
	public void onDestroy() {
		
		// Cancels any ongoing vibration and clears the shared reference that onCreate set.
		if (GlobalPreferences.v != null) {
			GlobalPreferences.v.cancel();
			GlobalPreferences.v = null;
		}

		super.onDestroy();
	}
	
    /**
     * Walks the sorted_quotes XML with a pull parser. A quote start tag records hindi, henglish
     * and beacon, and a text event records english. After every event, once both hindi and english
     * are set, a HindiQuote is added with the next index and all four values reset. So the first
     * quote element and its text give index 0, the next gives index 1.
     */
    public static void readHindiQuotes(Context cntx) {
    	
    	String hindi = null, english = null, henglish = null;
    	boolean beacon = false; 
    	int index = 0; 

    	// A fresh list on each call, so the index below matches each quote's position in it.
    	quotes = new ArrayList <HindiQuote> ();
    	
		// Parser over the compiled XML resource; it is closed after the arrays are built.
		XmlResourceParser myxml = cntx.getResources().getXml(R.xml.sorted_quotes);

		try {

			// The loop reads the current event and advances with next() at the bottom until
			// END_DOCUMENT.
			while(myxml.getEventType() != XmlResourceParser.END_DOCUMENT) {
				
				switch (myxml.getEventType()) {
				
				case XmlResourceParser.START_TAG:
					if (myxml.getName().equals("quote")) {
						hindi = myxml.getAttributeValue(null, "hindi");
						henglish = myxml.getAttributeValue(null, "henglish");
                        // beacon defaults to false when the attribute is absent.
                        beacon = myxml.getAttributeBooleanValue(null, "beacon", false);
					}
					break;

				case XmlResourceParser.END_TAG:
					break;

				case XmlResourceParser.TEXT:
					english = myxml.getText();
					break;

				} // end switch
				
				// The check runs after every event, so a quote is stored on the event that
				// completes the pair, usually its text.
				if((hindi != null) && (english != null)) {
					quotes.add(new HindiQuote(hindi, english, henglish, beacon, index++));
					hindi = null;
					english = null;
					henglish = null;
					beacon = false;
				}
				
				myxml.next();
				
			} // end while

		} catch (XmlPullParserException e) {
			 Log.e("", "Exception : " + e);
		} catch (IOException e) {
			 Log.e("", "Exception : " + e);
		}

		// Both arrays are sized to the number of quotes actually parsed.
		int size = quotes.size();
		quoteArray = new String[size];
		shortQuotesArray = new String[size];

		for (int i = 0; i < size; i++) {
			HindiQuote currQuote = quotes.get(i);
			if (currQuote != null) {
				try {
					quoteArray[i] = currQuote.getHenglish().trim();
					shortQuotesArray[i] = shortenQuote(quoteArray[i]);
				}
				catch (ArrayIndexOutOfBoundsException e) {
					Log.e("", "Could not handle exception : " + e);
					break;
				}

			}
		}

		myxml.close();

	}
    
    /**
     * Cuts a quote to GlobalPreferences.shortQuoteLength characters plus "...". With a length of
     * 20, a 30-character quote becomes its first 20 characters and "...", and a 20-character quote
     * is cut too. A 19-character quote comes back unchanged, and null is logged and returned.
     */
    private static String shortenQuote(String qt) {
    	String shortQuote = "";
    	if((qt != null) && (qt.length() >= GlobalPreferences.shortQuoteLength))
    		shortQuote = qt.substring(0, GlobalPreferences.shortQuoteLength) + "...";
    	else if((qt != null) && (qt.length() < GlobalPreferences.shortQuoteLength))
    		shortQuote = qt;
    	else if(qt == null) {
    		GlobalPreferences.logException
    			("String quote is NULL from the method MainPageActivity::shortenQuote, logging this issue now...", cntx);
    		shortQuote = qt;
    	}
    	
    	return shortQuote;
    }

    /**
     * Adding an index already present is ignored and nothing is written; otherwise the whole set
     * is saved at once.
     */
    public static void addToFavorites(Integer index) {
    	
    	if((favorites != null) && (!favorites.contains(index))) {
    		favorites.add(index);
    		writeFavorites();
    	}
    	
    }
    
    /**
     * Removing an absent index is ignored; otherwise the set is saved.
     */
    public static void removeFromFavorites(Integer index) {
    	
    	if((favorites != null) && (favorites.contains(index))) {
    		favorites.remove(index);
    		writeFavorites();
    	}
    }
    
    /**
     * Creates an empty set if none exists, so callers never get null.
     */
    public static TreeSet<Integer> getFavorites() {
    	if(favorites == null)
    		favorites = new TreeSet<Integer>();
    	return favorites;
    }
    
    /**
     * Closes an instance left by an earlier activity before opening a new one, since the field is
     * static.
     */
    private void initDataSource() {
    	if(prefsDataSource != null)
    		prefsDataSource.close();
    	prefsDataSource = new PrefsDataSource(this);
    	prefsDataSource.open();
    }
    
    @SuppressWarnings("unused")
    private void deleteDatabase() {
    	
    	if(prefsDataSource == null)
    		initDataSource();
    	
    	prefsDataSource.dropTable();
    	prefsDataSource.close();
    	
    	prefsDataSource = null;
    	
    	initDataSource();
    	
    }
    
    /**
     * Returns the stored value for the named record.
     */
    public static String readPreference(String name) {
    	return prefsDataSource.getPreferenceRecord(name).getPrefValue();
    }
    
    /**
     * Updates the record when the name already exists and creates it otherwise; does nothing
     * without a data source.
     */
    public static void writePreference(String name, String value) {
    	
    	if((prefsDataSource != null) && (hasPreference(name))) {
    		prefsDataSource.updateRecord(name, value);
    	}
    	else if (prefsDataSource != null){
    		prefsDataSource.createRecord(name, value);
    	}
    	
    }

    /**
     * Scans all records for an exact name match, so each write reads the whole table first.
     */
    public static boolean hasPreference(String name) {
    	boolean hasit = false;
    	
    	List<PreferenceRecord> records = prefsDataSource.getAllRecords();
    	for(PreferenceRecord rec : records) {
    		if(rec.getPrefName().equals(name)) {
    			hasit = true;
    			break;
    		}
    	}
    	
    	return hasit;
    }
    
    /**
     * Copies each stored record into its static field by name and logs unknown names. An empty
     * table is first filled with the current defaults.
     */
    private static void setPreferencesFromDb() {
    	
    	if(prefsDataSource != null) {
    		List<PreferenceRecord> records = prefsDataSource.getAllRecords();
    		if((records != null) && (records.size() >= 1)) {
    			for(PreferenceRecord rec : records) {
    				if(rec.getPrefName().equals("soundFlag")) {
    					GlobalPreferences.soundFlag = Boolean.valueOf(rec.getPrefValue());
    					Log.e("", "Setting sound flag : " + GlobalPreferences.soundFlag );
    				}
    				else if(rec.getPrefName().equals("vibrateFlag")) {
    					GlobalPreferences.vibrateFlag = Boolean.valueOf(rec.getPrefValue());	
    					Log.e("", "Setting vibrate flag : " + GlobalPreferences.vibrateFlag );
    				}
    				else if(rec.getPrefName().equals("themeIndex")) {
    					CustomThemeActivity.currentTheme = Integer.valueOf(rec.getPrefValue());
    					Log.e("", "Setting current theme : " + CustomThemeActivity.currentTheme );
    				}
    				else if(rec.getPrefName().equals("themelistPosition")) {
    					CustomThemeActivity.listPosition = Integer.valueOf(rec.getPrefValue());
    					Log.e("", "Setting theme list position : " + CustomThemeActivity.listPosition );
    				}
    				else if(rec.getPrefName().equals("favorites")) {
    					String favs = rec.getPrefValue();
    					
    					if(favorites == null)
    						favorites = new TreeSet<Integer>();
    					
    					favorites.clear();
    					
    					Log.e("", "Setting favorites : " + favs);
    					// Only digit-only pieces are kept and repeats are skipped, e.g. "3,7,x,7"
    					// gives {3, 7}.
    					String[] favsArray = favs.split(",");

    					if(favsArray.length >= 1) {
    						for(int i = 0; i < favsArray.length; i++) {

    							if(favsArray[i].matches("\\d+")) {
    								Integer toAdd = Integer.parseInt(favsArray[i]);    							
    								if(!favorites.contains(toAdd)) {
    									favorites.add(toAdd);
    								}
    								else {
    									Log.e("", ".....this is already in favorites : "
    											+ toAdd + ", list : " + favorites);
    								}
    							}
    							else {
    								Log.e("", ".....Favs array [i] does not match an integer : " + favsArray[i]);
    							}
    							
    						}
    					}
    				}    				
    				else if(rec.getPrefName().equals("lastScrollPosition")) {
    					lastScrollPosition = Integer.valueOf(rec.getPrefValue());
    					Log.e("", "Setting last scroll position : " + lastScrollPosition);
    				}
    				else {
    					Log.e("", "Unknown preferences : " + rec.getPrefName() + 
    							", value : " + rec.getPrefValue());
    				}
    			}
    		}
    		else if(records.size() == 0){
    			Log.e("", "Preferences records size : " + records.size() + 
    									" -- Writing default preferences..");
    			// Saves the current static values as the defaults.
    			writeAllPreferences();
    		}
    	}
    	
    }
    
    /**
     * Saves every known preference from the current static values.
     */
    public static void writeAllPreferences() {
    	writePreference("soundFlag", String.valueOf(GlobalPreferences.soundFlag));
    	writePreference("vibrateFlag", String.valueOf(GlobalPreferences.vibrateFlag));
    	writeFavorites();
    	writePreference("lastScrollPosition", String.valueOf(lastScrollPosition));

    	persistTheme();
    }
    
    /**
     * Saves the theme index and its list position.
     */
    public static void persistTheme() {
    	writePreference("themeIndex", String.valueOf(CustomThemeActivity.currentTheme));
    	writePreference("themelistPosition", String.valueOf(CustomThemeActivity.listPosition));
    }    
    
    public static void setLastScrollPosition(int position) {
    	lastScrollPosition = position;
    }
    
    /**
     * Stores the boolean as its string form, "true" or "false".
     */
    public static void writePreference(String name, boolean value) {
    	writePreference(name, String.valueOf(value));
    }
    
    /**
     * TreeSet.toString gives "[3, 7, 12]", and removing brackets and spaces stores "3,7,12". An
     * empty or null set stores "".
     */
    public static void writeFavorites() {
    	
    	String newFavs = "";
    	
    	if(favorites != null)
    		newFavs = favorites.toString().replaceAll("\\[","").replaceAll("\\]","").replaceAll(" ","");
    	
    	if((prefsDataSource != null) && (hasPreference("favorites"))) {
    		prefsDataSource.updateRecord("favorites", newFavs);
    	}
    	else if (prefsDataSource != null){
    		prefsDataSource.createRecord("favorites", newFavs);
    	}
    	
    }
    
    /**
     * Rebuilds favorites from the first "favorites" record and returns. A stored value with
     * brackets or spaces is cleaned and written back first, and any piece that is not all digits
     * is skipped.
     */
    public static void readFavorites() {
    	
    	if(prefsDataSource != null) {
    		List<PreferenceRecord> records = prefsDataSource.getAllRecords();
    		if(records != null) {
    			for(PreferenceRecord rec : records) {
    				if(rec.getPrefName().equals("favorites")) {
    					String newFavs = rec.getPrefValue();
    					if(rec.getPrefValue().contains("[") 
    								|| rec.getPrefValue().contains("]") 
    								|| rec.getPrefValue().contains(" ")) {
    						newFavs = rec.getPrefValue().replaceAll("\\[","").replaceAll("\\]","").replaceAll(" ","");
    						writePreference("favorites", newFavs);
    					}
    					Log.e("", "Setting favorites : " + newFavs);
    					favorites.clear();
    					String favStrs[] = newFavs.split(",");
    					for(String favStr : favStrs) {
    						if(favStr.matches("\\d+")) {
    							favorites.add(Integer.valueOf(favStr));
    						}
    						else
    							Log.e("", "Ignoring string for favorite conversion : " + favStr);
    					}
    					return;
    				}
    			}
    		}
    	}
    }

    /**
     * Stores the int as its decimal string.
     */
    public static void writePreference(String name, int value) {
    	writePreference(name, String.valueOf(value));
    }
    
}
