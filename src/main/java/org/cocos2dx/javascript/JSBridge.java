/*
 * Static bridge that the game's JavaScript layer calls for ads, payment, SDK screens and
 * install-tracking events, with results sent back by evaluating Platforms_Android functions on the
 * GL thread. init must run first: it stores the activity every other method uses, enables
 * sendAdAction and starts the play-time thread. Counters kept through SPUtil decide when an event
 * label is sent, and isNewApi or isOldApi, which read the OaidManager channel and its isNewApi
 * flag, choose which label scheme applies. SDK calls are mostly posted to the main-looper handler,
 * and the callbacks re-enter the script through runOnGLThread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.kuf.McSdkManager;
import com.kuf.McUIManager;
import com.kuf.ptbto.ExitListener;
import com.kuf.ptbto.PayListener;
import com.kuf.ptbto.RunUICallback;
import com.kuf.ptbto.kyzar;
import com.kuf.util.SPUtil;
import com.kuf.yxalvi.ChggManager;

import oaidutil.OaidManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JSBridge {

	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whatever thread the
	 * script call arrives on.
	 */
	public static Handler m_Handler = new Handler(Looper.getMainLooper());
	/**
	 * Stays null until init runs; nearly every method dereferences it, and callbacks cast it to
	 * AppActivity.
	 */
	public static Activity mMainActivity = null;
	
	/**
	 * Gate read by sendAdAction; it is set only by init, so events requested earlier are dropped.
	 */
	static boolean isOaid = false;

	public static void init(Activity activity) {
		isOaid = true;
		mMainActivity = activity;
		// The stored value becomes 1 after the first launch, so activation events go out once per
		// set of saved preferences. The two channel checks are independent, so one launch can send
		// both labels.
		int firsttime = SPUtil.getValue(mMainActivity, "firsttime", 0);
		if (firsttime == 0) {
			firsttime++;
			System.out.println("激活");
			SPUtil.putValue(mMainActivity, "firsttime", firsttime);
			if (isNewApi()) {
				sendAdAction("active");
			}
			if (isOldApi()) {
				sendAdAction("1");
			}
		}
		startPlayTimer(mMainActivity);
	}

	public static void engterGame() {
		if (isOldApi()) {
			// Flag stored as 1 after the first send, so "3" is reported at most once.
			int engterGame_oppo = SPUtil.getValue(mMainActivity, "engterGame_oppo", 0);
			if (engterGame_oppo == 0) {
				sendAdAction("3");
				SPUtil.putValue(mMainActivity, "engterGame_oppo", 1);
			}
		}
	}

	/**
	 * Counts finished games under "gametiemes". Labels sent: L1, then L2, L4, L6, L8, L10. For
	 * example, count 3 sends nothing (odd and not 1), count 4 sends L4, and count 12 fails the <=
	 * 10 limit.
	 */
	public static void overGame() {
		if (isNewApi()) {
			int gameOverTimes = SPUtil.getValue(mMainActivity, "gametiemes", 0);
			gameOverTimes++;
			SPUtil.putValue(mMainActivity, "gametiemes", gameOverTimes);
			if (gameOverTimes == 1) {
				sendAdAction("L" + gameOverTimes);
			}
			if (gameOverTimes % 2 == 0 && gameOverTimes <= 10) {
				sendAdAction("L" + gameOverTimes);
			}
		}

	}

	/**
	 * Counts in memory only, so it restarts at 0 with each process, while the minute total under
	 * "gametimes" persists.
	 */
	static int playSeconds = 0;
	/**
	 * Volatile because the lifecycle methods write it on one thread and the timer thread reads it.
	 */
	static volatile boolean isPause = false;
	static long lastTickTime = 0;

	public static boolean isOPPO() {
		return OaidManager.getInstance().gamechannel == OaidManager.Channel.OPPO;
	}

	/**
	 * With the isNewApi flag off, this is true for two channels; with it on, it is true for one
	 * other channel. Combined with isNewApi, this means a channel can satisfy both checks when the
	 * flag is off.
	 */
	public static boolean isOldApi() {
		if (!OaidManager.getInstance().isNewApi) {
			return OaidManager.getInstance().gamechannel == OaidManager.Channel.VIVO
					|| OaidManager.getInstance().gamechannel == OaidManager.Channel.HUAWEI;
		} else {
			return OaidManager.getInstance().gamechannel == OaidManager.Channel.OPPO;
		}
	}

	public static boolean isVIVO() {
		return OaidManager.getInstance().gamechannel == OaidManager.Channel.VIVO;
	}

	public static boolean isNewApi() {

		if (!OaidManager.getInstance().isNewApi) {
			return OaidManager.getInstance().gamechannel == OaidManager.Channel.VIVO;
		} else {
			return OaidManager.getInstance().gamechannel == OaidManager.Channel.VIVO
					|| OaidManager.getInstance().gamechannel == OaidManager.Channel.HUAWEI;
		}
	}

	public static void yszc() {
		McSdkManager.getInstance().ysxy(mMainActivity);
	}

	/**
	 * Always reports 1 to the script.
	 */
	public static int hasMore() {
		return 1;
	}

	public static void moreGame() {
		McSdkManager.getInstance().more();
	}

	public static int getLanguageType() {
		return McSdkManager.getInstance().getLanguageType();
	}

	/**
	 * Shows the SDK exit flow on the UI thread; both listener methods are empty, so nothing is
	 * reported back to the script.
	 */
	public static void exit() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				McSdkManager.getInstance().exit(new ExitListener() {
					@Override
					public void onExit() {
					}

					@Override
					public void onCancel() {
					}
				});
			}
		});
	}

	/**
	 * Clears the flag that the timer thread polls, so counting resumes.
	 */
	public static void onResume() {
		isPause = false;
	}

	public static void onPauese() {
		isPause = true;
	}

	// Counts unpaused play time in minutes and reports time milestones.
	public static void startPlayTimer(Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					if (!isPause) {
						// lastTickTime starts at 0, so the first check passes at once. The loop is
						// paced only by this one-second gate. playSeconds is not reset on pause, so
						// counting resumes mid-minute.
						if (System.currentTimeMillis() - lastTickTime >= 1000) {
							lastTickTime = System.currentTimeMillis();
							playSeconds++;
							if (playSeconds % 60 == 0) {
								// Each full minute of unpaused play adds 1 to the stored total.
								// Labels sent: time1, then time5, time10 and so on up to time30.
								// For example, minute 35 sends nothing.
								int gametimes = SPUtil.getValue(mMainActivity, "gametimes", 0);
								gametimes++;
								System.out.println("进行时间：" + gametimes);
								SPUtil.putValue(mMainActivity, "gametimes", gametimes);
								if (isNewApi()) {
									if (gametimes == 1) {
										sendAdAction("time" + gametimes);
									}
									if (gametimes % 5 == 0 && gametimes <= 30) {
										sendAdAction("time" + gametimes);
									}
								}
							}
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Sends without checking isOaid, so it works even before init.
	 */
	public static void sendAdAction_str(String actiontype) {
		System.out.println("sendAdAction：");
		OaidManager.getInstance().sendAdAction(actiontype, mMainActivity);
	}

	public static void sendAdAction(String actiontype) {
		if(!isOaid){
			return;
		}
		System.out.println("sendAdAction：");
		// The empty-string concatenation turns a null argument into the text "null" rather than
		// passing null on.
		OaidManager.getInstance().sendAdAction("" + actiontype, mMainActivity);
	}

	/**
	 * Runs mcpay on the UI thread. onSuccess reports paySuccess(id) and onFalse reports
	 * payFalse(id), each by hopping through McUIManager's UI runner and then the GL thread.
	 * onCancel also reports payFalse(id) but goes straight to the GL thread.
	 */
	public static void pay(int id, float price, String name) {

		System.out.println("pay===");
		mMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				McSdkManager.getInstance().mcpay(id, price, name, new PayListener() {
					@Override
					public void onSuccess(int code) {

						McUIManager.getInstance().runUiThead(new RunUICallback() {
							@Override
							public void uiCallBack() {
								((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
									@Override
									public void run() {
										Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.paySuccess(" + id + ");");
									}
								});
							}
						});

					}

					@Override
					public void onFalse(int code) {

						McUIManager.getInstance().runUiThead(new RunUICallback() {
							@Override
							public void uiCallBack() {
								((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
									@Override
									public void run() {
										Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.payFalse(" + id + ");");
									}
								});
							}
						});

					}

					@Override
					public void onCancel(int code) {

						((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.payFalse(" + id + ");");
							}
						});

					}
				});
			}
		});
	}

	/**
	 * Called on the caller's thread, not the handler. Only a successful query is forwarded,
	 * passing its code to orderResult.
	 */
	public static void doOrder() {

		McSdkManager.getInstance().doQuery(new PayListener() {
			@Override
			public void onSuccess(final int code) {

				((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
					@Override
					public void run() {

						Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.orderResult(" + code + ")");
					}
				});

			}

			@Override
			public void onFalse(int code) {
			}

			@Override
			public void onCancel(int code) {
			}
		});

	}

	/**
	 * Returns the same value that onShowInsertAD uses to pick its throttle interval.
	 */
	public static int getGGType() {
		return McSdkManager.getInstance().getGGValue();
	}

	public static void onShowBannerAD() {
		// Only onClose is forwarded, through onBannerClose; the other events are ignored.
		McSdkManager.getInstance().qdqvhylsj(new kyzar() {

			@Override
			public void onGgShow() {
			}

			@Override
			public void onFailed(String message) {
			}

			@Override
			public void onClick() {
			}

			@Override
			public void onCompleteAward() {
			}

			@Override
			public void onClose(boolean closed) {
				onBannerClose();
			}

		});
	}

	/**
	 * Timestamp of the last interstitial request, shared with onShowInsertAD_cb.
	 */
	static long lastInsertShowTime = 0;

	public static void onShowInsertAD() {
		int intervalSeconds = 0;
		// A value of 0 disables interstitials entirely.
		if (McSdkManager.getInstance().getGGValue() == 0) {
			return;
		}
		if (McSdkManager.getInstance().getGGValue() == 1) {
			intervalSeconds = 60;
		}
		if (McSdkManager.getInstance().getGGValue() == 2) {
			intervalSeconds = 30;
		}
		if (McSdkManager.getInstance().getGGValue() == 3) {
			intervalSeconds = 1;
		}
		// Throttle for interstitials. getGGValue 1, 2 and 3 require 60, 30 and 1 seconds since the
		// last show; any other nonzero value leaves intervalSeconds at 0, so every call passes.
		// Example: value 2 with the last show 20 s ago gives 20000 < 30000, so it returns.
		if (System.currentTimeMillis() - lastInsertShowTime < intervalSeconds * 1000) {
			return;
		}
		// Stamped before the show is attempted, so a failed show still uses up the interval.
		lastInsertShowTime = System.currentTimeMillis();
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				McSdkManager.getInstance().dstwvnc(new kyzar() {
					@Override
					public void onGgShow() {
						// Show count kept under "insertShowTime", and labels are sent only when
						// isVIVO is true. Labels: screen2, screen4 and so on up to screen10.
						if (isVIVO()) {
							int showTimes = SPUtil.getValue(mMainActivity, "insertShowTime", 0);
							showTimes++;
							if (showTimes % 2 == 0 && showTimes <= 10) {
								sendAdAction("screen" + showTimes);
							}

							SPUtil.putValue(mMainActivity, "insertShowTime", showTimes);
						}
					}

					@Override
					public void onFailed(String message) {
					}

					@Override
					public void onClick() {

						System.out.println("==trigcilck==");
						System.out.println("==trigcilck==");
						// Click count stored under "firstadclick". The old scheme sends "5", "6"
						// and "7" on clicks 1, 3 and 6. The new scheme sends click1 to click5.
						int clicktime = SPUtil.getValue(mMainActivity, "firstadclick", 0);
						clicktime++;
						System.out.println("==trigcilck==" + clicktime);
						if (isOldApi()) {
							if (clicktime == 1) {
								sendAdAction("5");
							}
							if (clicktime == 3) {
								sendAdAction("6");
							}
							if (clicktime == 6) {
								sendAdAction("7");
							}
						}
						if (isNewApi()) {
							if (clicktime <= 5) {
								sendAdAction("click" + clicktime);
							}
						}
						SPUtil.putValue(mMainActivity, "firstadclick", clicktime);
					}

					@Override
					public void onCompleteAward() {
					}

					@Override
					public void onClose(boolean closed) {
					}
				});
			}
		});
	}

	public static void showNativeImage() {

		System.out.println("==showNativeImage==");

		DisplayMetrics outMetrics = new DisplayMetrics();
		// getRealMetrics exists only from API 17, so on older devices the width and height stay 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mMainActivity.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
		}
		int screenWidth = outMetrics.widthPixels;
		int screenHeight = outMetrics.heightPixels;

		String nativeParams = "0;" + (screenHeight * 3 / 4) + ";" + screenWidth + ";" + (screenHeight * 1 / 4)
				+ "--400;400;200;150;Continue1;0" + "--" + 0;

	}

	public static void hideNativeImage() {
		System.out.println("==hideNativeImage==");
		// Calls ChggManager directly on the caller's thread, unlike hideNativeCping, which posts
		// to the handler.
		ChggManager.getInstance().hideNativeCpingObg();
	}

	public static void onShowInsertAD_cb() {
		// Resets the throttle timestamp but skips the getGGValue checks. It passes a null
		// listener, so no counters or events follow.
		lastInsertShowTime = System.currentTimeMillis();
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				McSdkManager.getInstance().dstwvnc(null);
			}
		});
	}

	public static void showInsertIdIndex(int idIndex) {
		System.out.println("==showInsertIdIndex==" + idIndex);
	}

	public static void onShowVideoAD() {

		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Forwards show, failure and completion to the script. After the completion
				// callback is queued, the count under "videotime" is updated on the SDK callback
				// thread.
				McSdkManager.getInstance().qwdnlqwyim(new kyzar() {
					@Override
					public void onGgShow() {

						((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.cb_videoShow()");
							}
						});
					}

					@Override
					public void onFailed(String message) {
						((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.onVideoFalse()");
							}
						});

					}

					@Override
					public void onClick() {

					}

					@Override
					public void onCompleteAward() {

						((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.onVideoComplete()");
							}
						});

						int videotime = SPUtil.getValue(mMainActivity, "videotime", 0);
						videotime++;
						System.out.println("==videotime==" + videotime);
						// Old scheme: "9" on the first completed video and "10" on the third. New
						// scheme: vclick1 to vclick5.
						if (isOldApi()) {
							if (videotime == 1) {
								sendAdAction("9");
							}
							if (videotime == 3) {
								sendAdAction("10");
							}
						}
						if (isNewApi()) {
							if (videotime <= 5) {
								sendAdAction("vclick" + videotime);
							}
						}
						SPUtil.putValue(mMainActivity, "videotime", videotime);
					}

					@Override
					public void onClose(final boolean closed) {
						((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
							@Override
							public void run() {
								// cb_videoClose is evaluated only when the SDK passes closed as
								// false.
								if (!closed) {
									Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.cb_videoClose()");
								}
							}
						});

					}
				});
			}
		});
	}

	public static void ShowToast(String a_Str, int a_IsLongTime) {

	}

	public static void enterVivoGameCenter() {

		McSdkManager.getInstance().enterGameCenter(mMainActivity);
	}

	public static void androidToast(final String a_Str) {
		McUIManager.getInstance().runUiThead(new RunUICallback() {
			@Override
			public void uiCallBack() {
				// Queued through McUIManager's UI runner, and shown with the long duration.
				Toast.makeText(mMainActivity, a_Str, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void vivoGameCenter() {

	}

	public static void shilitishi(final int age, final String content) {
		System.out.println("shilitishi:");
		// Posted so the SDK dialog is built on the UI thread.
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				McSdkManager.getInstance().shilingtishi(mMainActivity, age, content);
			}
		});
	}

	/**
	 * Also reached from the banner listener's onClose; the script call runs on the GL thread.
	 */
	public static void onBannerClose() {
		System.out.println("onBannerClose:");
		((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.onBannerClose()");
			}
		});

	}

	public static void nativeCping(final int x, final int y, final int size) {
		System.out.println("nativeCping:"+x+","+y+","+size);
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Null listener, so the native ad reports no events back.
				McSdkManager.getInstance().nativeCpingObg(x, y, size, null);
			}
		});
	}
	public static void hideNativeCping() {
		System.out.println("hideNativeCping:");
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				McSdkManager.getInstance().hideNativeCpingObg();
			}
		});
	}
	public static void hideBanner() {
		System.out.println("hideBanner:");
		// Posted to the main thread, like the other hide calls.
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				McSdkManager.getInstance().hideHengfObg();
			}
		});

	}

}
