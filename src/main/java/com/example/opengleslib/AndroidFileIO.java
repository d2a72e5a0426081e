/*
 * FileIO for an activity: assets from its AssetManager, files in the app's own storage, and the
 * app's default shared preferences.
 */
package com.example.opengleslib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AndroidFileIO implements FileIO {

	private Context context;

	public AndroidFileIO(Context context) {
		this.context = context;
	}

	@Override
	public InputStream readAsset(String filename) throws IOException {
		return context.getAssets().open(filename);
	}

	@Override
	public InputStream readFile(String filename) throws IOException {
		return context.openFileInput(filename);
	}

	@Override
	public OutputStream writeFile(String filename) throws IOException {
		return context.openFileOutput(filename, Context.MODE_PRIVATE);
	}

	@Override
	public SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
