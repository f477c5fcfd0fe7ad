/*
 * Forwards every lifecycle and input callback it overrides to one Main instance, which is made in
 * onCreate, and keeps no other state. Key events go to Main first and reach the default handling
 * only when Main returns false.
 */
package com.garvitec.ielts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The launcher: creates Main on the UI thread, shows the logo, and hands Main the Activity
 * callbacks it has members for.
 */
public class IeltsActivity extends Activity {
	private Main main;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Main must exist before any other callback here runs, because each of them dereferences
		// it.
		main = new Main(this);
		main.initScreenOrienation();
		main.control(Main.EVENT_LOGO);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return main.createDialog(id);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return main.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		main.activityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// This is reached only for changes the manifest declares as handled by the activity. For
		// any other change the activity is recreated and onCreate builds a new Main.
		main.initScreenOrienation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		main.appPauseAudio();
	}

	@Override
	protected void onDestroy() {
		// Main's thread is stopped and its audio released before super.onDestroy runs.
		main.stopUiThread();
		main.appDestroyAudio();
		super.onDestroy();
	}
}
