// Stand-in for the com.kuf channel SDK's payment listener.
package com.kuf.ptbto;

public interface PayListener {
	void onSuccess(int code);

	void onFalse(int code);

	void onCancel(int code);
}
