/*
 * Robolectric swaps in these McSdkManager methods so that nothing answers on its own. Each one
 * keeps the listener in a static field for the test to fire, getGGValue returns a value the test
 * set, and calls to dstwvnc are counted. The fields live across tests, and SdkCallbacksTest.setUp
 * resets only ad and pay.
 */
package org.cocos2dx.javascript;

import com.kuf.McSdkManager;
import com.kuf.ptbto.PayListener;
import com.kuf.ptbto.kyzar;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the SDK's user and ad network: keeps the listeners that JSBridge hands over. */
@Implements(McSdkManager.class)
public class ShadowMcSdkManager {

	static int ggValue;
	/**
	 * Never reset; tests compare it before and after a call.
	 */
	static int insertShows;
	static kyzar ad;
	static PayListener pay;

	@Implementation
	protected int getGGValue() {
		return ggValue;
	}

	@Implementation
	protected void mcpay(int id, float price, String name, PayListener listener) {
		pay = listener;
	}

	@Implementation
	protected void doQuery(PayListener listener) {
		pay = listener;
	}

	@Implementation
	protected void qdqvhylsj(kyzar listener) {
		ad = listener;
	}

	@Implementation
	protected void dstwvnc(kyzar listener) {
		insertShows++;
		ad = listener;
	}

	@Implementation
	protected void qwdnlqwyim(kyzar listener) {
		ad = listener;
	}
}
