// Stand-in for the channel's ad-conversion reporting service: it logs the action it would report.
package oaidutil;

import android.content.Context;
import android.util.Log;

public class OaidManager {

	public enum Channel {
		OPPO, VIVO, HUAWEI
	}

	private static final OaidManager instance = new OaidManager();

	public Channel gamechannel = Channel.VIVO;
	public boolean isNewApi = true;

	public static OaidManager getInstance() {
		return instance;
	}

	public void sendAdAction(String actiontype, Context context) {
		Log.i("OaidManager", "sendAdAction " + actiontype);
	}
}
