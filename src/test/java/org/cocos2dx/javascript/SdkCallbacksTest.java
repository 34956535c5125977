/*
 * Runs JSBridge with ShadowMcSdkManager in place of the stub SDK's ad, payment and GG calls. Each
 * test takes the listener JSBridge handed over and fires the user's or ad network's answer itself.
 * Results are the JavaScript lines and ad reports that were logged. reportsPerCall clears the log
 * before each call, so every report is tied to the call that made it. The com.kuf package is
 * instrumented so its stub can be shadowed.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.cocos2dx.javascript.JSBridgeTest.channel;
import static org.cocos2dx.javascript.JSBridgeTest.idle;
import static org.cocos2dx.javascript.JSBridgeTest.log;
import static org.cocos2dx.javascript.JSBridgeTest.reports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kuf.util.SPUtil;

import java.util.List;

import oaidutil.OaidManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** JSBridge's jobs where the user or the ad network answers, played through ShadowMcSdkManager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMcSdkManager.class, instrumentedPackages = "com.kuf")
public class SdkCallbacksTest {

	@Before
	public void setUp() {
		JSBridge.mMainActivity = Robolectric.buildActivity(AppActivity.class).get();
		JSBridge.isOaid = true;
		// Cleared so a test sees only listeners its own calls handed over.
		ShadowMcSdkManager.ad = null;
		ShadowMcSdkManager.pay = null;
	}

	private static List<String> js() {
		return log("Cocos2dxJavascriptJavaBridge");
	}

	/** Makes the call the given times; says which call reported what, as "1:L1 2:L2 ". */
	private static String reportsPerCall(int times, Runnable call) {
		StringBuilder seen = new StringBuilder();
		for (int i = 1; i <= times; i++) {
			ShadowLog.clear();
			call.run();
			for (String action : reports()) {
				seen.append(i).append(':').append(action).append(' ');
			}
		}
		return seen.toString();
	}

	@Test
	public void firstLaunchReportsActivationOnce() {
		channel(OaidManager.Channel.VIVO, false);
		Robolectric.buildActivity(AppActivity.class).setup();
		// A first launch on VIVO's old API reports active and 1; a second launch in the same test
		// reports nothing.
		assertEquals(asList("active", "1"), reports());
		ShadowLog.clear();
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals(emptyList(), reports());
	}

	@Test
	public void channelSplit() {
		StringBuilder split = new StringBuilder();
		for (boolean newApi : new boolean[] {false, true}) {
			for (OaidManager.Channel channel : OaidManager.Channel.values()) {
				channel(channel, newApi);
				split.append(channel).append(JSBridge.isOPPO() ? " oppo" : "").append(JSBridge.isVIVO() ? " vivo" : "")
						.append(JSBridge.isOldApi() ? " old" : "").append(JSBridge.isNewApi() ? " new" : "").append(';');
			}
		}
		// With the flag false, OPPO is only oppo and VIVO counts as both old and new; with it
		// true, OPPO counts as old and VIVO as new, while HUAWEI follows the flag.
		assertEquals("OPPO oppo;VIVO vivo old new;HUAWEI old;OPPO oppo old;VIVO vivo new;HUAWEI new;", split.toString());
	}

	@Test
	public void engterGameReportsOnceOnOldApi() {
		channel(OaidManager.Channel.HUAWEI, true);
		JSBridge.engterGame();
		channel(OaidManager.Channel.OPPO, true);
		JSBridge.engterGame();
		JSBridge.engterGame();
		// HUAWEI on the new API reports nothing, and OPPO reports 3 only on its first call.
		assertEquals(asList("3"), reports());
	}

	@Test
	public void overGameReportsLevelsOnNewApi() {
		channel(OaidManager.Channel.OPPO, true);
		JSBridge.overGame();
		assertEquals(emptyList(), reports());
		channel(OaidManager.Channel.HUAWEI, true);
		// Calls 1, 2, 4, 6, 8 and 10 report their level; the rest, 11 and 12 included, report
		// nothing.
		assertEquals("1:L1 2:L2 4:L4 6:L6 8:L8 10:L10 ", reportsPerCall(12, JSBridge::overGame));
	}

	@Test
	public void onlyTheStrVariantReportsBeforeInit() {
		JSBridge.isOaid = false;
		JSBridge.sendAdAction("a");
		JSBridge.sendAdAction_str("b");
		assertEquals(asList("b"), reports());
	}

	@Test
	public void payAnswersJavaScript() {
		JSBridge.pay(4, 1.0f, "coins");
		ShadowMcSdkManager.pay.onSuccess(0);
		// onSuccess reaches JavaScript only after the looper runs; onCancel answers at once, also
		// as payFalse.
		assertEquals(emptyList(), js());
		idle();
		ShadowMcSdkManager.pay.onFalse(0);
		idle();
		ShadowMcSdkManager.pay.onCancel(0);
		assertEquals(asList("Platforms_Android.paySuccess(4);", "Platforms_Android.payFalse(4);",
				"Platforms_Android.payFalse(4);"), js());
	}

	@Test
	public void doOrderAnswersOnlyOnSuccess() {
		JSBridge.doOrder();
		ShadowMcSdkManager.pay.onFalse(1);
		ShadowMcSdkManager.pay.onCancel(2);
		ShadowMcSdkManager.pay.onSuccess(7);
		// Failure and cancel are ignored; success passes its code straight through, without idle
		// and with no trailing semicolon.
		assertEquals(asList("Platforms_Android.orderResult(7)"), js());
	}

	@Test
	public void bannerCloseReachesJavaScript() {
		JSBridge.onShowBannerAD();
		ShadowMcSdkManager.ad.onClose(true);
		assertEquals(asList("Platforms_Android.onBannerClose()"), js());
	}

	private static boolean insertShows(int ggValue, long sinceLastShow) {
		ShadowMcSdkManager.ggValue = ggValue;
		// Backdates the last show by sinceLastShow; the result is whether dstwvnc was called once
		// posted work ran.
		JSBridge.lastInsertShowTime = System.currentTimeMillis() - sinceLastShow;
		int before = ShadowMcSdkManager.insertShows;
		JSBridge.onShowInsertAD();
		idle();
		return ShadowMcSdkManager.insertShows > before;
	}

	@Test
	public void interstitialWaitsPerGGValue() {
		// GG value 0 never shows and 4 always does; the wait lies between 59 and 61 s for 1, 29
		// and 31 s for 2, and 0.5 and 1.5 s for 3.
		assertFalse(insertShows(0, 1000000));
		assertFalse(insertShows(1, 59000));
		assertTrue(insertShows(1, 61000));
		assertFalse(insertShows(2, 29000));
		assertTrue(insertShows(2, 31000));
		assertFalse(insertShows(3, 500));
		assertTrue(insertShows(3, 1500));
		assertTrue(insertShows(4, 0));

		// The _cb variant shows whatever the GG value, and that show resets the last show time, so
		// value 3 then blocks the plain call made right after.
		JSBridge.onShowInsertAD_cb();
		int before = ShadowMcSdkManager.insertShows;
		idle();
		assertEquals(before + 1, ShadowMcSdkManager.insertShows);
		ShadowMcSdkManager.ggValue = 3;
		JSBridge.onShowInsertAD();
		idle();
		assertEquals(before + 1, ShadowMcSdkManager.insertShows);
	}

	@Test
	public void interstitialShowsAndClicksReport() {
		ShadowMcSdkManager.ggValue = 4;
		JSBridge.onShowInsertAD();
		idle();
		channel(OaidManager.Channel.OPPO, true);
		ShadowMcSdkManager.ad.onGgShow();
		// OPPO shows report nothing; on VIVO only shows 2, 4, 6, 8 and 10 report.
		assertEquals(emptyList(), reports());
		channel(OaidManager.Channel.VIVO, true);
		assertEquals("2:screen2 4:screen4 6:screen6 8:screen8 10:screen10 ",
				reportsPerCall(12, ShadowMcSdkManager.ad::onGgShow));

		channel(OaidManager.Channel.OPPO, true);
		// OPPO clicks report 5, 6 and 7 on the 1st, 3rd and 6th click.
		assertEquals("1:5 3:6 6:7 ", reportsPerCall(7, ShadowMcSdkManager.ad::onClick));
		// Resets the stored click count, so HUAWEI's clicks 1 to 5 report and the 6th does not.
		SPUtil.putValue(JSBridge.mMainActivity, "firstadclick", 0);
		channel(OaidManager.Channel.HUAWEI, true);
		assertEquals("1:click1 2:click2 3:click3 4:click4 5:click5 ",
				reportsPerCall(6, ShadowMcSdkManager.ad::onClick));
	}

	@Test
	public void videoAnswersJavaScriptAndReportsRewards() {
		JSBridge.onShowVideoAD();
		idle();
		ShadowMcSdkManager.ad.onGgShow();
		ShadowMcSdkManager.ad.onFailed("none");
		ShadowMcSdkManager.ad.onClose(true);
		// These answers need no idle: onClose(true) adds nothing, while onClose(false) below gives
		// cb_videoClose.
		assertEquals(asList("Platforms_Android.cb_videoShow()", "Platforms_Android.onVideoFalse()"), js());
		ShadowMcSdkManager.ad.onClose(false);
		ShadowMcSdkManager.ad.onCompleteAward();
		assertEquals(asList("Platforms_Android.cb_videoShow()", "Platforms_Android.onVideoFalse()",
				"Platforms_Android.cb_videoClose()", "Platforms_Android.onVideoComplete()"), js());

		// Resets the stored reward count; OPPO reports on the 1st and 3rd reward, VIVO on the
		// first five.
		SPUtil.putValue(JSBridge.mMainActivity, "videotime", 0);
		channel(OaidManager.Channel.OPPO, true);
		assertEquals("1:9 3:10 ", reportsPerCall(4, ShadowMcSdkManager.ad::onCompleteAward));
		SPUtil.putValue(JSBridge.mMainActivity, "videotime", 0);
		channel(OaidManager.Channel.VIVO, true);
		assertEquals("1:vclick1 2:vclick2 3:vclick3 4:vclick4 5:vclick5 ",
				reportsPerCall(6, ShadowMcSdkManager.ad::onCompleteAward));
	}
}
