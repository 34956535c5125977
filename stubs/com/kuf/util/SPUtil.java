// Replacement for the com.kuf channel SDK's preference helper: ints in the app's SharedPreferences.
package com.kuf.util;

import android.content.Context;

public class SPUtil {

	private static final String NAME = "SPUtil";

	public static int getValue(Context context, String key, int defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public static void putValue(Context context, String key, int value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}
}
