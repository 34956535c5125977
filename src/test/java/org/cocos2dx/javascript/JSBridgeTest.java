/*
 * Runs JSBridge against the stub SDK classes as they are, with no shadows, and checks the calls
 * they logged, read back by tag from Robolectric's ShadowLog. The helpers share that log and the
 * OaidManager singleton. channel sets the flags JSBridge reads when it picks a report, reports
 * lists the actions OaidManager was asked to send, and idle runs the work JSBridge posted to the
 * main looper, which otherwise waits.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import com.kuf.util.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oaidutil.OaidManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** JSBridge's jobs answered by the stand-ins as they are, and play time through a launched app. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {

	static List<String> log(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static List<String> reports() {
		List<String> actions = new ArrayList<>();
		for (String message : log("OaidManager")) {
			// Drops the prefix the stub logs, so "sendAdAction time1" becomes "time1".
			actions.add(message.substring("sendAdAction ".length()));
		}
		return actions;
	}

	static void channel(OaidManager.Channel channel, boolean newApi) {
		OaidManager.getInstance().gamechannel = channel;
		OaidManager.getInstance().isNewApi = newApi;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void setUp() {
		// get() creates the activity without running onCreate, so JSBridge.init is not called here
		// and JSBridge only gets a context; the timer test launches its own app.
		JSBridge.mMainActivity = Robolectric.buildActivity(AppActivity.class).get();
	}

	private void minute(int stored) throws InterruptedException {
		SPUtil.putValue(JSBridge.mMainActivity, "gametimes", stored);
		// One second short of a minute, so the running timer should roll the stored count within
		// about a second; the loop polls every 100 ms for up to 4 s.
		JSBridge.playSeconds = 59;
		for (int i = 0; i < 40 && SPUtil.getValue(JSBridge.mMainActivity, "gametimes", 0) == stored; i++) {
			Thread.sleep(100);
		}
		assertEquals(stored + 1, SPUtil.getValue(JSBridge.mMainActivity, "gametimes", 0));
	}

	@Test
	public void playTimeCountsUnpausedMinutes() throws InterruptedException {
		channel(OaidManager.Channel.VIVO, true);
		ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
		// Stored 0, 6, 29 and 34 become 1, 7, 30 and 35, and together they must leave exactly
		// active, time1 and time30, so minutes 7 and 35 report nothing.
		minute(0);
		minute(6);
		minute(29);
		minute(34);
		assertEquals(Arrays.asList("active", "time1", "time30"), reports());

		app.pause();
		// The 100 ms lets a tick already under way land before sampling; for the next 1.5 s the
		// count must not move, and after resume it must.
		Thread.sleep(100);
		int paused = JSBridge.playSeconds;
		Thread.sleep(1500);
		assertEquals(paused, JSBridge.playSeconds);
		app.resume();
		Thread.sleep(1500);
		assertTrue(JSBridge.playSeconds > paused);
	}

	@Test
	public void payHandsTheOrderToTheSdkAndUnpaidGivesPayFalse() {
		JSBridge.pay(3, 6.0f, "gems");
		// The stub logs the order and answers onFalse with the same id, which JSBridge turns into
		// payFalse(3) for JavaScript once the main looper runs.
		assertEquals(Arrays.asList("mcpay 3 6.0 gems"), log("McSdkManager"));
		idle();
		assertEquals(Arrays.asList("Platforms_Android.payFalse(3);"), log("Cocos2dxJavascriptJavaBridge"));
	}

	@Test
	public void sdkHandOffs() {
		JSBridge.yszc();
		JSBridge.moreGame();
		assertEquals(0, JSBridge.getLanguageType());
		assertEquals(3, JSBridge.getGGType());
		JSBridge.enterVivoGameCenter();
		assertEquals(1, JSBridge.hasMore());
		String activity = JSBridge.mMainActivity.toString();
		List<String> direct = Arrays.asList("ysxy " + activity, "more", "getLanguageType", "getGGValue",
				"enterGameCenter " + activity);
		assertEquals(direct, log("McSdkManager"));

		JSBridge.exit();
		JSBridge.shilitishi(8, "rest");
		JSBridge.nativeCping(1, 2, 3);
		JSBridge.hideNativeCping();
		JSBridge.hideBanner();
		JSBridge.hideNativeImage();
		// The SDK log is unchanged until idle, so these calls post their SDK work; six calls leave
		// five SDK entries afterwards, so one of them adds none.
		assertEquals(direct, log("McSdkManager"));
		assertEquals(Arrays.asList("hideNativeCpingObg"), log("ChggManager"));
		idle();
		List<String> posted = new ArrayList<>(direct);
		posted.addAll(Arrays.asList("exit", "shilingtishi " + activity + " 8 rest", "nativeCpingObg 1 2 3",
				"hideNativeCpingObg", "hideHengfObg"));
		assertEquals(posted, log("McSdkManager"));
	}

	@Test
	public void androidToastShowsALongToast() {
		JSBridge.androidToast("hello");
		idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
