/*
 * Shows one row per preference name: the name, a description looked up in GlobalPreferences, and a
 * checkbox reflecting the stored flag. The checkbox itself cannot be clicked. Instead, a click on
 * the row toggles the stored preference through GlobalPreferences.togglePreference and then flips
 * the checkbox locally. The row's content description carries the preference name from binding to
 * the click handler.
 */
package com.lanvilor.hindi.proverbs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for the preferences list, one row with a checkbox per preference.
 *
 */
public class MyArrayAdapterPref extends ArrayAdapter<String> {

	private final Activity context;
	private final String[] texts;

	public MyArrayAdapterPref(final Activity context,
			final ArrayList<String> strs) {
		// getArrayOfStrings is called twice, so the superclass and texts hold separate arrays with
		// equal contents taken from the same list.
		super(context, R.layout.prefrow, getArrayOfStrings(strs));
		this.context = context;
		this.texts = getArrayOfStrings(strs);
	}

	static String[] getArrayOfStrings(final ArrayList<String> strs) {
		String[] strArray = new String[strs.size()];
		int count = 0;
		for (String str : strs) {
			strArray[count] = str;
			count++;
		}
		return strArray;
	}

	static class ViewHolder {
		public TextView textView1, textView2;
		public CheckBox cv;
	}

	@Override
	public View getView(final int position,
			final View convertView,
			final ViewGroup parent) {

		View rowView = convertView;
		ViewHolder holder;

		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.prefrow, null, true);

			// configure view holder
			holder = new ViewHolder();
			holder.textView1 = (TextView) rowView.findViewById(R.id.TEXT_CELL);
			holder.textView2 = (TextView) rowView.findViewById(R.id.DESC_CELL);
			holder.cv = (CheckBox) rowView.findViewById(R.id.CHECKBOX_CELL);
			// hide the unwanted checkbox
			CheckBox checkBox = (CheckBox) rowView.findViewById(
					R.id.CHECKBOX1_CELL);
			// This second checkbox is hidden only on first inflation; recycled rows keep it hidden
			// because nothing shows it again.
			checkBox.setVisibility(View.INVISIBLE);
			// store the holder with the view.
			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		holder.textView1.setText(texts[position]);
		holder.textView1.setFocusable(false);
		holder.textView2.setFocusable(false);
		holder.textView2.setText(GlobalPreferences.getDescriptionText(
				texts[position]));
		holder.cv.setChecked(
				GlobalPreferences.getPreferenceFlag(texts[position]));
		holder.cv.setFocusable(false);
		holder.cv.setContentDescription(texts[position]);
		// disable clicking on checkboxes.
		holder.cv.setClickable(false);
		rowView.setContentDescription(texts[position]);

		// The listener is replaced on every bind and captures this row's own holder, so a recycled
		// row toggles the checkbox it currently shows.
		final ViewHolder clickHolder = holder;
		// toggle the preference when the row is clicked.

		rowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The key is read from the clicked view's content description, which was set to
				// the current label just above, not from the position captured at bind time.
				String pref = v.getContentDescription().toString();
				GlobalPreferences.togglePreference(pref, context);
				if (clickHolder.cv.isChecked()) {
					clickHolder.cv.setChecked(false);
				} else {
					clickHolder.cv.setChecked(true);
				}
			}
		});

		return rowView;
	}
}
