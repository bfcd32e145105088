/*
 * Stand-in for the outside library of this name, which is not served: a small working
 * replacement over the app's default SharedPreferences, with only the members the app calls.
 */
package vee.android.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SimpleSharedPreferences {

	private SharedPreferences mPreferences;

	public SimpleSharedPreferences(Context context) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void putString(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}
}
