/*
 * Holds one proverb in three text forms (Hindi, English and Hinglish), plus a beacon flag and the
 * quote's index in the list. The constructor trims every text, so a null argument throws a
 * NullPointerException, while the later setters store their values untrimmed.
 */
package com.lanvilor.hindi.proverbs;

/**
 * Quote Object.
 * 
 *
 */

public class HindiQuote {

	// hindi quote
	private String hindi;
	// english quote
	private String english;
	// hinglish quote
	private final String henglish;
	// beacon flag
	private final boolean beaconFlag;
	// index of this quote in quotes
	private int index;

	public HindiQuote(final String hin, final String eng, final String heng,
			final boolean beacon, final int idx) {
		this.hindi = hin.trim();
		this.english = eng.trim();
		this.henglish = heng.trim();
		this.beaconFlag = beacon;
		// The index is set through the setter rather than directly, so construction and later
		// reindexing share one path.
		setIndex(idx);
	}

	public void setEnglish(final String english) {
		this.english = english;
	}

	public String getEnglish() {
		return english;
	}

	public void setHindi(final String hin) {
		this.hindi = hin;
	}

	public String getHindi() {
		return hindi;
	}

	public void setIndex(final int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public String getHenglish() {
		return henglish;
	}

	public boolean isBeaconFlag() {
		return beaconFlag;
	}

}
