/*
 * Launches the app through the full Robolectric lifecycle, then handles each semicolon-separated
 * entry in turn. For each one it finds the JSBridge method by name, converts the words after it to
 * the parameter types and calls it statically. It prints any result and runs the main looper
 * before the next entry.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would, then calls the JSBridge methods named in -Dcalls the way the
 * engine's reflection does, e.g. -Dcalls="engterGame;pay 3 6.0 gems;androidToast hello".
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		// Sends every Log line, the stubs' records included, to standard output.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(AppActivity.class).setup();
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split(" ", 2);
			if (words[0].isEmpty()) {
				continue;
			}
			Method method = null;
			// The last match in getMethods order wins, and that order is unspecified, so overloads
			// cannot be told apart.
			for (Method candidate : JSBridge.class.getMethods()) {
				if (candidate.getName().equals(words[0])) {
					method = candidate;
				}
			}
			if (method == null) {
				throw new IllegalArgumentException("JSBridge has no method " + words[0]);
			}
			Class<?>[] types = method.getParameterTypes();
			// The split limit keeps a last String whole, so "androidToast hello world" passes
			// "hello world"; a method with parameters needs words after its name.
			String[] values = types.length == 0 ? new String[0] : words[1].split(" ", types.length);
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				args[i] = types[i] == int.class ? Integer.valueOf(values[i])
						: types[i] == float.class ? (Object) Float.valueOf(values[i]) : values[i];
			}
			System.out.println("> " + call.trim());
			Object result = method.invoke(null, args);
			if (method.getReturnType() != void.class) {
				System.out.println(words[0] + " returned " + result);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
