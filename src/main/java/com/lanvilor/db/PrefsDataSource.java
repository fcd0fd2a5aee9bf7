/*
 * Wraps the prefs table with open/close calls and row operations keyed by pref name. open() must
 * run first, because every other method uses the database field it sets, and close() closes the
 * helper. Reads return PreferenceRecord objects that cursorToRecord builds from the name and value
 * columns in allColumns order. If a query on the table fails, for example after dropTable,
 * getAllRecords recreates the table.
 */
package com.lanvilor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PrefsDataSource {

	private SQLiteDatabase database;
	private final BejuSQLiteHelper dbHelper;
	/**
	 * Column order matters: cursorToRecord reads index 0 as the name and index 1 as the value.
	 */
	private final String[] allColumns = { BejuSQLiteHelper.COLUMN_PREF_NAME,
			BejuSQLiteHelper.COLUMN_PREF_VALUE };

	public PrefsDataSource(Context context) {
		dbHelper = new BejuSQLiteHelper(context);
	}

	public void open() throws SQLException {
		try{
			database = dbHelper.getWritableDatabase();
		}catch(Exception e){
			Log.e("", "############################## Database Exception : " + e);
		}
	}

	public void close() {
		dbHelper.close();
	}

	public PreferenceRecord createRecord(String prefName, String prefValue) {
		ContentValues values = new ContentValues();
		values.put(BejuSQLiteHelper.COLUMN_PREF_NAME, prefName);
		values.put(BejuSQLiteHelper.COLUMN_PREF_VALUE, prefValue);
		
		// On a duplicate name, SQLiteDatabase.insert returns -1 instead of throwing, so the query
		// below returns the row already stored, with its old value.
		database.insert(BejuSQLiteHelper.TABLE_PREFS, null, values);
		String whereClause = BejuSQLiteHelper.COLUMN_PREF_NAME + " = ?" ;
		

		Cursor cursor = database.query(BejuSQLiteHelper.TABLE_PREFS, allColumns, whereClause, new String[] { prefName }, null, null, null);

		// Assumes a matching row exists; on an empty cursor, the getString call in cursorToRecord
		// throws.
		cursor.moveToFirst();
		PreferenceRecord newRecord = cursorToRecord(cursor);
		cursor.close();
		return newRecord;
	}
	
	public PreferenceRecord updateRecord(String prefName, String prefValue){
		ContentValues values = new ContentValues();
		values.put(BejuSQLiteHelper.COLUMN_PREF_NAME, prefName);
		values.put(BejuSQLiteHelper.COLUMN_PREF_VALUE, prefValue);
		
		String whereClause = BejuSQLiteHelper.COLUMN_PREF_NAME + "=?" ;
		
		// Changes only an existing row. If the name is missing, nothing is updated and the
		// read-back below finds no row.
		database.update(BejuSQLiteHelper.TABLE_PREFS, values, whereClause, new String[] { prefName });
		
		Cursor cursor = database.query(BejuSQLiteHelper.TABLE_PREFS, allColumns, whereClause, new String[] { prefName }, null, null, null);

		cursor.moveToFirst();
		PreferenceRecord updateRecord = cursorToRecord(cursor);
		cursor.close();
		return updateRecord;
		
	}

	public void deleteRecord(PreferenceRecord record) {
		String name = record.getPrefName();
		Log.e("", "Record deleted with name : " + name);
		
		String whereClause = BejuSQLiteHelper.COLUMN_PREF_NAME + "=?";
		database.delete(BejuSQLiteHelper.TABLE_PREFS, whereClause, new String[] { name });
	}
	
	public void dropTable(){
		database.execSQL("DROP TABLE IF EXISTS "+ BejuSQLiteHelper.TABLE_PREFS);
	}

	public List<PreferenceRecord> getAllRecords() {
		List<PreferenceRecord> records = new ArrayList<PreferenceRecord>();

		Cursor cursor = null;
		
		try{
			cursor = database.query(BejuSQLiteHelper.TABLE_PREFS, allColumns, null, null, null, null, null);
		}catch(Exception e){
			Log.e("", "########################### Database Exception  : " + e);
			// Handles a missing table by creating it and querying again; if the second query
			// fails, the exception propagates.
			database.execSQL(BejuSQLiteHelper.DATABASE_CREATE);
			cursor = database.query(BejuSQLiteHelper.TABLE_PREFS, allColumns, null, null, null, null, null);
		}

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PreferenceRecord record = cursorToRecord(cursor);
			records.add(record);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return records;
	}

	public PreferenceRecord getPreferenceRecord(String prefName){
		
		String whereClause = BejuSQLiteHelper.COLUMN_PREF_NAME + "=?" ;
		
		Cursor cursor = database.query(BejuSQLiteHelper.TABLE_PREFS, allColumns, whereClause, new String[] { prefName }, null, null, null);
		cursor.moveToFirst();
		PreferenceRecord record = cursorToRecord(cursor);
		cursor.close();
		return record;
	}
	
	/**
	 * Copies the row at the cursor's current position, so callers must first move the cursor onto
	 * a row.
	 */
	private PreferenceRecord cursorToRecord(Cursor cursor) {
		PreferenceRecord record = new PreferenceRecord();
		record.setPrefName(cursor.getString(0));
		record.setPrefValue(cursor.getString(1));
		return record;
	}

}
