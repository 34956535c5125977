// Replacement for the com.kuf channel SDK's UI helper: runs callbacks on the main thread.
package com.kuf;

import android.os.Handler;
import android.os.Looper;

import com.kuf.ptbto.RunUICallback;

public class McUIManager {

	private static final McUIManager instance = new McUIManager();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static McUIManager getInstance() {
		return instance;
	}

	public void runUiThead(final RunUICallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.uiCallBack();
			}
		});
	}
}
