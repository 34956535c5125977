/*
 * Hands this activity to JSBridge when it is created, then passes each resume and pause on to
 * JSBridge, always after the engine activity's own handling.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSBridge.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JSBridge.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JSBridge.onPauese();
	}
}
