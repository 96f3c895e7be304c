/*
 * Reads and writes string values in one private preferences file, reloading the shared static
 * handle on each call and clearing it afterwards.
 */
package com.zaltetec.mahedi.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	public static SharedPreferences prefs = null;

	public static String readPref(Context ctx, String key, String def) {
		initPrefs(ctx);
		String value = prefs.getString(key, def);
		prefs = null;
		return value;
	}

	public static void initPrefs(Context ctx) {
		prefs = ctx.getSharedPreferences("rangoli_pref", Context.MODE_PRIVATE);
	}

	public static void writePref(Context ctx, String key, String value) {
		initPrefs(ctx);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit writes synchronously before returning.
		editor.commit();
		prefs = null;
	}
}
