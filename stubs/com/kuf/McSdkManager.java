// Stand-in for the com.kuf channel SDK (ads, payment, exit dialog, privacy, game centre). It logs each
// call and answers as the SDK does with no network: no ad is shown, nothing is paid, exit is confirmed.
package com.kuf;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.kuf.ptbto.ExitListener;
import com.kuf.ptbto.PayListener;
import com.kuf.ptbto.kyzar;

public class McSdkManager {

	// The stand-in's fixed configuration.
	private static final int LANGUAGE_TYPE = 0;
	private static final int GG_VALUE = 3;

	private static final McSdkManager instance = new McSdkManager();

	public static McSdkManager getInstance() {
		return instance;
	}

	private static void log(Object... call) {
		Log.i("McSdkManager", TextUtils.join(" ", call));
	}

	private static void noAd(kyzar listener) {
		if (listener != null) {
			listener.onFailed("no ad");
		}
	}

	public void ysxy(Activity activity) {
		log("ysxy", activity);
	}

	public void more() {
		log("more");
	}

	public int getLanguageType() {
		log("getLanguageType");
		return LANGUAGE_TYPE;
	}

	public void exit(ExitListener listener) {
		log("exit");
		listener.onExit();
	}

	public void mcpay(int id, float price, String name, PayListener listener) {
		log("mcpay", id, price, name);
		listener.onFalse(id);
	}

	public void doQuery(PayListener listener) {
		log("doQuery");
		listener.onFalse(0);
	}

	public int getGGValue() {
		log("getGGValue");
		return GG_VALUE;
	}

	public void qdqvhylsj(kyzar listener) {
		log("qdqvhylsj");
		noAd(listener);
	}

	public void dstwvnc(kyzar listener) {
		log("dstwvnc");
		noAd(listener);
	}

	public void qwdnlqwyim(kyzar listener) {
		log("qwdnlqwyim");
		noAd(listener);
	}

	public void enterGameCenter(Activity activity) {
		log("enterGameCenter", activity);
	}

	public void shilingtishi(Activity activity, int age, String content) {
		log("shilingtishi", activity, age, content);
	}

	public void nativeCpingObg(int x, int y, int size, kyzar listener) {
		log("nativeCpingObg", x, y, size);
		noAd(listener);
	}

	public void hideNativeCpingObg() {
		log("hideNativeCpingObg");
	}

	public void hideHengfObg() {
		log("hideHengfObg");
	}
}
