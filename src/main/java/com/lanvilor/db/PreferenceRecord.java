/*
 * Plain holder for one name and value pair from the prefs table; both fields start null and change
 * only through the setters.
 */
package com.lanvilor.db;

/**
 * One row of the prefs table: a preference name and its value.
 */
public class PreferenceRecord {

	private String prefName;
	private String prefValue;

	public String getPrefName() {
		return prefName;
	}

	public void setPrefName(String prefName) {
		this.prefName = prefName;
	}

	public String getPrefValue() {
		return prefValue;
	}

	public void setPrefValue(String prefValue) {
		this.prefValue = prefValue;
	}

}
