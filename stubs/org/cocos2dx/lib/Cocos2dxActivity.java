// Stand-in for the Cocos2d-x engine's activity: no GL view and no GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	// There is no GL thread here, so the runnable runs at once.
	public void runOnGLThread(Runnable runnable) {
		// The engine's version queues it to run later on the GL thread.
		runnable.run();
	}
}
