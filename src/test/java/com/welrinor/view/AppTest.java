package com.welrinor.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.welrinor.backend.BackendServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the backend replacement, started once and reset before each test, and
 * waiting for the app's answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Started once per class. reset() before each test keeps one test's orders out of the next.
	 */
	@BeforeClass
	public static void startServer() {
		BackendServer.start();
	}

	@Before
	public void resetServer() {
		BackendServer.reset();
	}

	/** Runs the main looper until the condition holds, failing after 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		// Idles before checking, so a condition that already holds returns at once.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// After 10 s the test fails with "timed out" instead of hanging.
			assertTrue("timed out", System.currentTimeMillis() < end);
			sleep(5);
		}
	}

	/** Runs the main looper for a while, for answers that must not change anything. */
	protected static void settle() {
		// 40 rounds of 10 ms come to roughly 0.4 s of looper time.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(10);
		}
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static Intent waitForStarted(Activity activity) {
		Intent[] started = new Intent[1];
		// getNextStartedActivity consumes the intent, so it is kept in the array the moment it is
		// seen.
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Runs the steps with the app's requests sent to the given local port instead of the backend. */
	protected static void withRequestsTo(int port, Runnable steps) {
		// http.proxyPort must already be set (BackendServer.start), because restoring a null value
		// with setProperty throws.
		String backend = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(port));
		try {
			steps.run();
		} finally {
			System.setProperty("http.proxyPort", backend);
		}
	}

	/** A local port that nothing listens on: requests sent there fail. */
	protected static int closedPort() throws IOException {
		// Once the socket is closed, nothing listens on the port, so connections to it are
		// refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Wrapped as unchecked so the waiting helpers need not declare InterruptedException.
			throw new RuntimeException(e);
		}
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idles so that work posted by the click runs before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in through the me tab as the app does, and returns the launcher activity. */
	protected static MainActivity login(String phone, String password) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		click(main, R.id.welcome_rt3);
		type(main, R.id.et_login_phone, phone);
		type(main, R.id.et_login_password, password);
		click(main, R.id.btn_login);
		// Login counts as done once the app holds the examinee.
		waitFor(() -> ((WelriNorApp) main.getApplication()).getUif() != null);
		return main;
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A field of the app or (target null) of the backend replacement, for what no screen shows. */
	protected static Object field(Object target, String name) {
		try {
			// A null target reads a static field of BackendServer, because Field.get ignores the
			// target for statics.
			Field f = (target == null ? BackendServer.class : target.getClass()).getDeclaredField(name);
			f.setAccessible(true);
			return f.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The orders the backend replacement holds now. */
	protected static JsonArray orders() {
		return ((JsonObject) field(null, "db")).getAsJsonArray("orders");
	}

	protected static JsonObject lastOrder() {
		// The most recently added order. An empty array throws.
		return orders().get(orders().size() - 1).getAsJsonObject();
	}
}
