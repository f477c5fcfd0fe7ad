/*
 * Wraps one private SharedPreferences file, reading strings and booleans directly and batching
 * writes through one editor.
 */
package com.garnovia.core.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A record store kept in SharedPreferences. beginEdit opens the editor the put calls write
 * to, and commit writes them.
 */
public class RecordStore4Preference {
	private SharedPreferences preferences;
	/**
	 * Null until beginEdit runs, so calling a put method or commit first throws; a later beginEdit
	 * discards puts made to the old editor that were never committed.
	 */
	private SharedPreferences.Editor editor;

	public RecordStore4Preference(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void beginEdit() {
		editor = preferences.edit();
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	public void commit() {
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
}
