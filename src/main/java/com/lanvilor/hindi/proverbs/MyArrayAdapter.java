/*
 * Renders each proverb row of the main list from two parallel sources: the label array passed in,
 * and the shared MainPageActivity.quotes list, both read at the same position. Beacon quotes get a
 * centred, bold-italic header style with no favourite icon. Other rows alternate even and odd
 * background colours and show an enabled or disabled favourite icon, chosen by whether the
 * favourites contain that position.
 */
package com.lanvilor.hindi.proverbs;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import caffeine.utils.DisplayUtil;

/**
 * This class acts as the Adapter for ListView in MainPageActivity. It contains
 * the logic for rendering each row of ListView.
 * 
 */

public class MyArrayAdapter extends ArrayAdapter<String> {

	private final HindiProverbsActivity context;
	private final String[] texts;

	public MyArrayAdapter(final HindiProverbsActivity context,
			final String[] text1) {
		// The same array backs both the superclass count and texts, so position is always a valid
		// index into texts.
		super(context, R.layout.row, text1);
		this.context = context;
		this.texts = text1;
	}

	static class ViewHolder {
		public TextView textView;
		public ImageView imageView;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {

		View rowView = convertView;
		ViewHolder holder;
		// reuse views
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			// Inflating with a null parent means the row's layout params are not taken from the
			// ListView.
			rowView = inflater.inflate(R.layout.row, null, true);
			// configure view holder
			holder = new ViewHolder();
			holder.textView = (TextView) rowView.findViewById(R.id.TEXT_CELL);
			holder.imageView = (ImageView) rowView.findViewById(R.id.IMAGE_CELL);
			// font size for tablet
			if (DisplayUtil.isTablet(context)) {
				holder.textView.setTextSize(25);
			}
			// store the holder with the view.
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// set line
		holder.textView.setText(texts[position]);
		holder.imageView.setContentDescription(texts[position]);
		// This assumes quotes has at least as many entries as texts and follows the same order;
		// otherwise get throws or the row shows the style of another quote.
		HindiQuote hq = MainPageActivity.quotes.get(position);

		// set background colors
		if (hq.isBeaconFlag()) {
			// A beacon row always uses size 25, even on phones, so the plain branch below must set
			// the size again when this view is recycled.
			rowView.setBackgroundDrawable(GlobalPreferences.focusGradient);
			holder.imageView.setVisibility(View.INVISIBLE);
			holder.textView.setTextSize(25);
			holder.textView.setTypeface(null, Typeface.BOLD_ITALIC);
			holder.textView.setTextColor(GlobalPreferences.beaconTextColor);
			holder.textView.setGravity(Gravity.CENTER);
		} else {
			// Each property changed by the beacon branch is reset here, because a recycled view
			// may come from a beacon row.
			holder.textView.setTypeface(null, Typeface.NORMAL);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.textView.setGravity(Gravity.LEFT);
			// reset in case they were changed by beacon flag
			holder.textView.setTextColor(Color.WHITE);

			// font size for tablet
			if (DisplayUtil.isTablet(context)) {
				holder.textView.setTextSize(25);
			} else {
				holder.textView.setTextSize(16);
			}

			// Position 0 gets evenColor and position 1 gets oddColor, which gives the striped
			// look.
			if (position % 2 == 0) {
				rowView.setBackgroundColor(GlobalPreferences.evenColor);
			} else {
				rowView.setBackgroundColor(GlobalPreferences.oddColor);
			}

			// Set image
			if (MainPageActivity.getFavorites().contains(position)) {
				holder.imageView.setImageResource(R.drawable.favenabled);
			} else {
				holder.imageView.setImageResource(R.drawable.favdisabled);
			}
		}
		// Keeping the image unfocusable stops it from taking focus away from the row itself in the
		// ListView.
		holder.imageView.setFocusable(false);

		return rowView;
	}
}
