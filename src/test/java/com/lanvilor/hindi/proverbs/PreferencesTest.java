/*
 * Tests the preferences screen opened by the home screen's prefs button: the three rows, toggling
 * Sound and Vibrate, the theme picker, and which settings survive a restart. Row views come
 * straight from the list adapter through getView, so a click runs the row's own listener without
 * laying out the list. Each value is checked both in the static fields and in storage, through
 * MainPageActivity.readPreference.
 */
package com.lanvilor.hindi.proverbs;

import static com.lanvilor.hindi.proverbs.StartApp.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	private static ActivityController<PreferencesActivity> openPreferences(MainPageActivity home) {
		home.findViewById(R.id.prefsButton).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(PreferencesActivity.class, intent).setup();
	}

	private static View row(PreferencesActivity prefs, int position) {
		ListView list = (ListView) prefs.findViewById(R.id.prefsList);
		// Passing null as convertView asks the adapter for a new row, so each call shows the flags
		// as they are now.
		return list.getAdapter().getView(position, null, list);
	}

	private static int background(android.app.Activity activity) {
		return ((ColorDrawable) activity.findViewById(R.id.full_layout).getBackground()).getColor();
	}

	@Test
	public void soundAndVibrateToggleAndSaveAndDoneCloses() throws Exception {
		PreferencesActivity prefs = openPreferences(startHome().get()).get();
		assertEquals(1, ((ViewGroup) prefs.findViewById(R.id.adLayout)).getChildCount());

		String[] names = { "Sound", "Vibrate", "Theme" };
		// These are the startHome defaults, sound off and vibrate on. Theme shows unchecked
		// because getPreferenceFlag returns false for it.
		boolean[] checked = { false, true, false };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((TextView) row(prefs, i).findViewById(R.id.TEXT_CELL)).getText().toString());
			assertEquals(checked[i], ((CheckBox) row(prefs, i).findViewById(R.id.CHECKBOX_CELL)).isChecked());
		}

		View sound = row(prefs, 0);
		// The click flips sound from false to true and writes "true" under soundFlag.
		sound.performClick();
		assertTrue(GlobalPreferences.soundFlag);
		assertTrue(((CheckBox) sound.findViewById(R.id.CHECKBOX_CELL)).isChecked());
		assertEquals("true", MainPageActivity.readPreference("soundFlag"));

		row(prefs, 1).performClick();
		assertFalse(GlobalPreferences.vibrateFlag);
		assertEquals("false", MainPageActivity.readPreference("vibrateFlag"));

		prefs.findViewById(R.id.doneButton).performClick();
		assertTrue(prefs.isFinishing());
	}

	@Test
	public void pickedThemeIsSavedAndRepaintsScreens() throws Exception {
		ActivityController<MainPageActivity> home = startHome();
		ActivityController<PreferencesActivity> prefs = openPreferences(home.get());

		row(prefs.get(), 2).performClick();
		Intent intent = shadowOf(prefs.get()).getNextStartedActivity();
		CustomThemeActivity picker = Robolectric.buildActivity(CustomThemeActivity.class, intent).setup().get();
		ListView colors = (ListView) picker.findViewById(R.id.colorsList);
		// Clicks row 5 of the colour list, passing 5 as the item id too.
		colors.performItemClick(colors.getAdapter().getView(5, null, colors), 5, 5);

		assertEquals(5, CustomThemeActivity.currentTheme);
		assertEquals("5", MainPageActivity.readPreference("themeIndex"));
		assertTrue(picker.isFinishing());
		// Each screen is expected to repaint on resume, not only in onCreate, so both must now
		// show colorValues[5].
		prefs.pause().resume();
		assertEquals((int) CustomThemeActivity.colorValues[5], background(prefs.get()));
		home.pause().resume();
		assertEquals((int) CustomThemeActivity.colorValues[5], background(home.get()));
	}

	@Test
	public void savedSettingsSurviveRestart() throws Exception {
		MainPageActivity home = startHome().get();
		// Each toggle is written at once. From the startHome defaults this leaves sound true and
		// vibrate false.
		GlobalPreferences.togglePreference("Sound", home);
		GlobalPreferences.togglePreference("Vibrate", home);
		MainPageActivity.addToFavorites(3);
		CustomThemeActivity.currentTheme = 7;
		// The theme field is set directly, so persistTheme has to save it explicitly.
		MainPageActivity.persistTheme();
		MainPageActivity.setLastScrollPosition(4);
		// Saves the favourites and the scroll position, as the list screen's onPause would.
		MainPageActivity.writeAllPreferences();

		// startHome first resets the static fields to their defaults, so the asserts below pass
		// only if the values were reloaded from the database.
		startHome();
		assertTrue(GlobalPreferences.soundFlag);
		assertFalse(GlobalPreferences.vibrateFlag);
		assertTrue(MainPageActivity.getFavorites().contains(3));
		assertEquals(7, CustomThemeActivity.currentTheme);
		assertEquals(4, MainPageActivity.lastScrollPosition);
	}
}
