/*
 * Lazily created singleton that mirrors one DownloadMessage in the "update" SharedPreferences
 * file; the constructor loads the stored values into a cached object, get returns that cache
 * without rereading, and setObjectToPreference replaces it and writes it back.
 */
package com.valtevia.wuliuseller.update;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdatePreferences implements PreferenceManager<DownloadMessage> {

	private static final String sharedName = "update";
	private DownloadMessage downloadmessage;
	private SharedPreferences mSharedPreferences;

	private static UpdatePreferences instance;

	private UpdatePreferences(Context context) {
		this.mSharedPreferences = context.getSharedPreferences(sharedName,
				Context.MODE_PRIVATE);
		this.loadFormPreference();
	}

	/**
	 * Same lazy singleton as createPreferenceFromContext; a Context passed after the first call is
	 * ignored.
	 */
	public static synchronized UpdatePreferences getInstance(Context context) {
		if (instance == null) {
			instance = new UpdatePreferences(context);
		}
		return instance;
	}

	public static synchronized UpdatePreferences createPreferenceFromContext(
			Context context) {
		if (instance == null) {
			instance = new UpdatePreferences(context);
		}
		return instance;
	}

	@Override
	public DownloadMessage loadFormPreference() {
		// Absent keys read as 0, 0 and false, giving a not-ok record for version 0.
		int version = mSharedPreferences.getInt("version", 0);
		long length = mSharedPreferences.getLong("length", 0L);
		boolean ok = mSharedPreferences.getBoolean("ok", false);
		if (downloadmessage == null) {
			downloadmessage = new DownloadMessage();
		}
		downloadmessage.setOk(ok);
		downloadmessage.setLength(length);
		downloadmessage.setVersion(version);

		return downloadmessage;
	}

	@Override
	public void setObjectToPreference(DownloadMessage t) {
		downloadmessage = t;
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// Null removes version and length with apply and leaves the cache null, so get returns
		// null until the next load; ok is kept.
		if (downloadmessage == null) {
			editor.remove("version");
			editor.remove("length");
			editor.apply();
		} else {
			editor.putInt("version", t.version);
			editor.putLong("length", t.length);
			editor.putBoolean("ok", t.ok);
			editor.commit();
		}

	}

	@Override
	public void clear() {
		this.setObjectToPreference(null);

	}

	@Override
	public DownloadMessage get() {

		return this.downloadmessage;
	}

}
