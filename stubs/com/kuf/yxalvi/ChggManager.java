// Stand-in for the com.kuf channel SDK's native cross-promotion manager: it logs its call.
package com.kuf.yxalvi;

import android.util.Log;

public class ChggManager {

	private static final ChggManager instance = new ChggManager();

	public static ChggManager getInstance() {
		return instance;
	}

	public void hideNativeCpingObg() {
		Log.i("ChggManager", "hideNativeCpingObg");
	}
}
