/*
 * Keeps favorites and a few settings in a hindiproverbs.properties text file at the root of
 * external storage, one "Key = value" line per setting. createFavorites makes the directory and
 * writes default values. writeMyFavorites rewrites the file with current values from
 * MainPageActivity and GlobalPreferences, but only when the file already exists. Both methods give
 * up and write a log line when external storage is not mounted.
 */
package com.lanvilor.hindi.proverbs;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class LanviLorUtils {
	public static String TAG = "HindiProverbs:"
			+ LanviLorUtils.class.getSimpleName();

	/**
	 * Joins the items with commas, with none before the first item: [3, 7, 12] gives "3,7,12", and
	 * an empty list gives an empty string.
	 */
	private static String getMyFavorites(ArrayList<Integer> favorites) {
		String s = "";
		Iterator<Integer> iter = favorites.iterator();

		while (iter.hasNext()) {
			if (s.length() >= 1) {
				s += "," + iter.next();
			} else {
				s += iter.next();
			}
		}
		return s;
	}
	
	public static boolean isSdPresent() {
		// Returns true only when the state string equals MEDIA_MOUNTED, so a read-only mount
		// counts as absent.
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}
	
	private static void writeString(String str, OutputStream fOut) throws IOException{
		// getBytes() encodes the string with the platform default charset.
		fOut.write(str.getBytes());
	}

	private static void writeMyFavorites(ArrayList<Integer> favs) {
		if (isSdPresent()) {
			try {
				String path = Environment.getExternalStorageDirectory()
						.toString();
				if(!isSdPresent())
					path = "/Android/data/com.lanvilor.hindi.proverbs/files/";
				File file = new File(path, "hindiproverbs.properties");
				if (file.exists()) {
					// FileOutputStream truncates the file on opening, so the four lines below
					// replace its whole content.
					OutputStream fout = new FileOutputStream(file);
					writeString("MyFavorites = " + getMyFavorites(favs) + "\n", fout);
					writeString("LastScrollPosition = " + MainPageActivity.lastScrollPosition + "\n",fout);
					writeString("SoundFlag = " + GlobalPreferences.soundFlag + "\n", fout);
					writeString("VibrateFlag = " + GlobalPreferences.vibrateFlag + "\n", fout);
					fout.flush();
					fout.close();
				}
			} catch (Exception e) {
				Log.e(TAG, "writeMyFavorites:Exception : " + e);
			}
		} else {
			Log.e(TAG, "SD CARD is not present, could not write favorites...");
		}
	}

	private static void createFavorites(Context context) {
		if (isSdPresent()) {
			try {
				String path = Environment.getExternalStorageDirectory()
						.toString();
				if(!isSdPresent())
					path = "/Android/data/com.lanvilor.hindi.proverbs/files/";
				File appdir = new File(path);
				appdir.mkdirs();
				File propsFile = new File(path, "hindiproverbs.properties");
				// Overwrites any existing file, which resets the favorites and the scroll
				// position.
				OutputStream fOut = new FileOutputStream(propsFile);
				writeString("MyFavorites = \n", fOut);
				writeString("LastScrollPosition = \n", fOut);
				writeString("SoundFlag = false\n", fOut);
				writeString("VibrateFlag = true\n", fOut);
				fOut.flush();
				fOut.close();
			} catch (Exception e) {
				Log.e(TAG, "createFavorites:Exception : " + e);
			}
		} else {
			Log.e(TAG, "SD CARD is not present, could not create favorites...");
		}
	}
}
