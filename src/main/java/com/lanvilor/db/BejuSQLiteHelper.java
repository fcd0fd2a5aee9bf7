/*
 * Defines the SQLite database that stores app preferences as name/value text rows in a single
 * prefs table, and creates that table the first time the database is opened. Raising
 * DATABASE_VERSION makes onUpgrade drop and recreate the table, which discards every stored row.
 */
package com.lanvilor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class BejuSQLiteHelper extends SQLiteOpenHelper {

	public static final String TABLE_PREFS = "prefs";
	public static final String COLUMN_PREF_NAME = "pref_name";
	public static final String COLUMN_PREF_VALUE = "pref_value";
	
	/**
	 * pref_name is the primary key, so the table holds at most one row per name, and neither
	 * column accepts null.
	 */
	static final String DATABASE_CREATE = "create table "
		      + TABLE_PREFS + "(" + COLUMN_PREF_NAME + " text primary key not null, " + COLUMN_PREF_VALUE + " text not null);";

	private static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "hindiproverbs.db";
	
	//preference constants
	
	public static final String DB_VIBRATE_PREF_NAME = "vibrateFlag";
	public static final String DB_SOUND_PREF_NAME = "soundFlag";
	public static final String DB_FAVORITE_QUOTES_NAME = "favorites";
	public static final String DB_THEMELIST_POSITION_NAME = "themelistPosition";
	public static final String DB_THEME_INDEX_NAME = "themeIndex";
	public static final String DB_LAST_SCROLL_POSITION = "lastScrollPosition";

	public BejuSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(BejuSQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// Drops the table instead of migrating it, so any version change loses all rows; onCreate
		// then rebuilds the table empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PREFS);
		onCreate(db);
	}

}
