package com.quanotix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.User;
import com.quanotix.hzlj.R;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.trusteeship.PayPage;
import com.quanotix.trusteeship.WebViewPaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * Shared steps of the job tests: a fresh backend stand-in on a free port for each test, the app pointed at it, a
 * user logged in, a screen launched, and waiting (idling the main looper) until Volley's reply shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	protected BackendServer server;

	@Before
	public void startBackend() throws Exception {
		// Port 0 takes any free port, so each test gets its own server.
		server = BackendServer.start(0);
		System.setProperty("hzlj.server", "http://localhost:" + server.getPort());
		// Both the property and DataHandler.DOMAIN point at this test's server.
		DataHandler.DOMAIN = System.getProperty("hzlj.server");
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	/** The backend's record of a user or other row, by list name and a key's value. */
	protected JSONObject row(String list, String key, Object value) {
		// Compares values as strings, so 3 matches an id stored as 3 or "3". With no match it
		// returns null, which makes login throw.
		for (Object o : server.data.getJSONArray(list))
			if (String.valueOf(value).equals(((JSONObject) o).getString(key)))
				return (JSONObject) o;
		return null;
	}

	/** Logs a user of data.json in as the login screen leaves it: the reply's user kept by the application. */
	protected User login(String name) {
		// Going through JSON text gives a separate User, so the application's copy and the
		// backend's row do not share state.
		User u = JSON.parseObject(row("users", "username", name).toJSONString(), User.class);
		BaseApplication.getInstance().setUser(u);
		return u;
	}

	protected static <T extends Activity> T launch(Class<T> c) {
		return launch(c, new Intent(RuntimeEnvironment.getApplication(), c));
	}

	protected static <T extends Activity> T launch(Class<T> c, Intent it) {
		// setup() runs create, start and resume; idle then lets the first replies arrive.
		T a = Robolectric.buildActivity(c, it).setup().get();
		idle();
		return a;
	}

	/** Runs what is due on the main looper for a short while, so that replies that are on their way arrive. */
	protected static void idle() {
		// Ten steps of 20 ms, about 200 ms in all.
		for (int i = 0; i < 10; i++)
			step();
	}

	private static void step() {
		try {
			// The sleep gives the server and network threads time to answer before the looper is
			// drained.
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		ShadowLooper.idleMainLooper();
	}

	/** Waits up to five seconds for the value to become the expected one, then asserts it. */
	protected static <T> void expect(T expected, Supplier<T> actual) {
		// 250 steps of 20 ms make the five seconds. expected must not be null.
		for (int i = 0; i < 250 && !expected.equals(actual.get()); i++)
			step();
		assertEquals(expected, actual.get());
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The list inside a pull-to-refresh view. */
	protected static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** Row i as the list draws it. */
	protected static View view(AdapterView<?> l, int i) {
		// A fresh row view on each call, since no convertView is passed.
		return l.getAdapter().getView(i, null, l);
	}

	protected static void tap(AdapterView<?> l, int i) {
		// i is an adapter position, so header views count in it.
		l.performItemClick(view(l, i), i, l.getAdapter().getItemId(i));
		idle();
	}

	/** The rows a list shows, without its header and footer views. */
	protected static int rows(ListView l) {
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	protected static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The message of the dialog shown last, or null. */
	protected static String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only finds the message in dialogs that contain warn_content_tv; otherwise this returns
		// null.
		TextView t = d == null ? null : d.findViewById(R.id.warn_content_tv);
		return t == null ? null : t.getText().toString();
	}

	protected static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.warn_sure_bt).performClick();
		idle();
	}

	/** The screen that the activity started last, launched with that intent. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity a) throws Exception {
		// getNextStartedActivity takes the intent off the queue, so a second call sees the next
		// one.
		Intent it = shadowOf(a).getNextStartedActivity();
		return launch((Class<T>) Class.forName(it.getComponent().getClassName()), it);
	}

	protected static boolean broadcast(String action) {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
	}

	/** The class of the screen the activity started last, or null. */
	protected static String next(Activity a) {
		Intent it = shadowOf(a).getNextStartedActivity();
		return it == null ? null : it.getComponent().getClassName();
	}

	/**
	 * Completes the payment screen that caller opened last, as the escrow page would: its form (plus fields such as
	 * "account=1") is posted to the stand-in's /chinapnr page, the page goes to the screen, the result dialog is
	 * confirmed and the screen's result goes back to caller. Returns that result.
	 */
	protected static Intent pay(Activity caller, String... fields) throws Exception {
		// The payment screen may open only after a reply, so wait for it. peek leaves it queued
		// for the get below.
		expect(true, () -> shadowOf(caller).peekNextStartedActivity() != null);
		Intent it = shadowOf(caller).getNextStartedActivity();
		WebViewPaymentActivity w = launch(WebViewPaymentActivity.class, it);
		String html = it.getStringExtra("html");
		// Extra fields come first and the form's fields follow, each joined by '&'. With no extra
		// fields, the body starts with '&'.
		StringBuilder body = new StringBuilder(String.join("&", fields));
		// Takes only inputs written exactly as name="..." value="...", with word characters, so
		// nothing needs URL encoding.
		Matcher m = Pattern.compile("name=\"(\\w+)\" value=\"(\\w*)\"").matcher(html);
		while (m.find())
			body.append('&').append(m.group(1)).append('=').append(m.group(2));
		Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
		// The html must contain an action, or group throws IllegalStateException.
		action.find();
		HttpURLConnection c = (HttpURLConnection) new URL(DataHandler.DOMAIN + action.group(1)).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			PayPage.show(w, new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		idle();
		confirm();
		// Robolectric does not deliver the result on its own. Passing it to caller runs caller's
		// onActivityResult.
		shadowOf(caller).receiveResult(it, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
		idle();
		return shadowOf(w).getResultIntent();
	}
}
