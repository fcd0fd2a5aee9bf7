/*
 * Renders the colour-theme picker rows. Each label is shown beside a swatch filled with
 * CustomThemeActivity.colorValues at the same position. On tablets the text, swatch and wrapper
 * are enlarged. The row at CustomThemeActivity.currentTheme gets a bordered background to mark the
 * active theme.
 */
package com.lanvilor.hindi.proverbs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import caffeine.utils.DisplayUtil;

import java.util.ArrayList;

public class MyArrayAdapterColors extends ArrayAdapter<String> {

	private final Activity context;
	private final String[] texts;

	public MyArrayAdapterColors(final Activity context, final String[] strs) {
		super(context, R.layout.bg_row, strs);
		this.context = context;
		this.texts = strs;
	}

	/**
	 * Copies the list into a new array of the same size, keeping its order; an empty list gives an
	 * empty array.
	 */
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
		public TextView textView;
		public ImageView imageView;
		public RelativeLayout imageWrapper;
	}

	// Reuse rows.
	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {

		// rows are reused.
		View rowView = convertView;
		ViewHolder holder;

		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.bg_row, null, true);

			// configure view holder
			holder = new ViewHolder();
			holder.textView = (TextView) rowView.findViewById(R.id.textView);
			holder.imageView = (ImageView) rowView.findViewById(R.id.imageView);
			holder.imageWrapper = (RelativeLayout) rowView
					.findViewById(R.id.imageWrapper);
			// store the holder with the view.
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// set textView
		holder.textView.setTextColor(0xfffaf2f8);
		holder.textView.setText(texts[position]);

		// set color to background of imageView
		holder.imageView.setBackgroundColor(
				CustomThemeActivity.colorValues[position]);

		// change dimens of content for tablets
		if (DisplayUtil.isTablet(context)) {
			// The layout params values below are raw pixels, not dp. They are applied on every
			// bind, but a tablet check gives the same answer for each row, so recycled rows stay
			// consistent.
			holder.textView.setTextSize(28);

			ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
			params.height = 70;
			params.width = 70;
			holder.imageView.setLayoutParams(params);

			params = holder.imageWrapper.getLayoutParams();
			params.height = 80;
			params.width = 80;
			holder.imageWrapper.setLayoutParams(params);
		}

		rowView.setContentDescription(texts[position]);
		

		// Every non-selected row is repainted with translucent dark grey, which clears the border
		// from a recycled view that was once the selected row.
		if (position == CustomThemeActivity.currentTheme) {
			rowView.setBackgroundResource(R.drawable.tablerowheader_border);
		}
		else
		{
			rowView.setBackgroundColor(0x44181818);
		}
		
		return rowView;
	}

}
