// Stand-in for the com.kuf channel SDK's UI thread callback.
package com.kuf.ptbto;

public interface RunUICallback {
	void uiCallBack();
}
