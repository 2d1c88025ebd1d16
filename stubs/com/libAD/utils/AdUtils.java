package com.libAD.utils;

import android.content.Context;

/**
 * Stand-in for the host game SDK's ad utilities: dp to px with the display's density.
 */
public class AdUtils {
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
