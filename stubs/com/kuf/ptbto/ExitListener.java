// Stand-in for the com.kuf channel SDK's exit dialog listener.
package com.kuf.ptbto;

public interface ExitListener {
	void onExit();

	void onCancel();
}
