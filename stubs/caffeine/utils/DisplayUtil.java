package caffeine.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for caffeine.utils.DisplayUtil (not served by the registry): the tablet check the
 * screens call, read from the device's screen-size configuration.
 */
public class DisplayUtil {

	/**
	 * A large or bigger screen is a tablet.
	 */
	public static boolean isTablet(Context context) {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
