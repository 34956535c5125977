// Stand-in for the com.kuf channel SDK's ad listener.
package com.kuf.ptbto;

public interface kyzar {
	void onGgShow();

	void onFailed(String message);

	void onClick();

	void onCompleteAward();

	void onClose(boolean closed);
}
