package com.quanotix;

import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanotix.activity.MainActivity2;
import com.quanotix.engine.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/**
 * The start: runs the backend stand-in where ServerConfig points, launches MainActivity2 as Android would (Robolectric
 * is the host) and prints the texts its first screen shows, top to bottom. Run with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// Starts on the port ServerConfig's root already names, so the app reaches the server
		// without being pointed at it.
		BackendServer server = BackendServer.start(Uri.parse(ServerConfig.getServerRoot()).getPort());
		MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
		// About three seconds of 100 ms steps for the first replies to arrive and be shown.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		print(main.getWindow().getDecorView());
		server.stop();
	}

	private static void print(View v) {
		// Views that are not on screen are skipped together with their children.
		if (!v.getGlobalVisibleRect(new Rect()))
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		// Children are visited depth first, in child order.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
