/*
 * Sends C2DM broadcasts through the app and follows their effects. A registration ID must reach
 * both the activity's bridge and an HTTP server, started once for the class on port 80, whose
 * users map the tests read directly. A push must post one notification whose intent opens the
 * activity. That activity reports the push once and changes to the push list page only after its
 * main looper runs.
 */
package kr.go.ixnedex.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import push.PushUserServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private static final String PUSH_LIST = "javascript:$.mobile.changePage('pushList.html');";
	private static PushUserServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new PushUserServer(80); // m.ixnedex.example is this machine (see the hosts test resource)
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static ShadowWebView webView(ActivityController<IxnedexActivity> controller) {
		return shadowOf((WebView) controller.get().findViewById(100));
	}

	private static Object bridge(ActivityController<IxnedexActivity> controller, String method) throws Exception {
		Object app = webView(controller).getJavascriptInterface("app");
		return app.getClass().getMethod(method).invoke(app);
	}

	private static void broadcast(String action, String extra, String value) {
		Intent intent = new Intent("com.google.android.c2dm.intent." + action).addCategory("kr.go.ixnedex.m");
		RuntimeEnvironment.getApplication().sendBroadcast(intent.putExtra(extra, value));
		// The broadcast is only delivered, and onReceive only runs, when the main looper is idled
		// here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void registrationIsKeptAndSentToTheServer() throws Exception {
		ActivityController<IxnedexActivity> controller = Robolectric.buildActivity(IxnedexActivity.class).setup();
		broadcast("REGISTRATION", "error", "SERVICE_NOT_AVAILABLE");
		// The pause gives any stray background send time to land, so the following empty-map check
		// means nothing was sent.
		Thread.sleep(1000);
		assertNull(bridge(controller, "getRegistrationId"));
		assertTrue(server.users.isEmpty());

		broadcast("REGISTRATION", "registration_id", "reg-1");
		assertEquals("reg-1", bridge(controller, "getRegistrationId"));
		// The POST comes from the receiver's own thread, so the test polls for up to 50 × 100 ms =
		// 5 s.
		for (int i = 0; i < 50 && !server.users.containsKey("reg-1"); i++) {
			Thread.sleep(100);
		}
		assertEquals("Y", server.users.get("reg-1").get("use_yn"));
	}

	@Test
	public void pushMessageOpensThePushList() throws Exception {
		broadcast("RECEIVE", "message", "공지");
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> notifications = shadowOf(nm).getAllNotifications();
		assertEquals(1, notifications.size());
		// getSavedIntent gives the Intent wrapped inside the notification's PendingIntent.
		Intent pushIntent = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
		assertEquals(IxnedexActivity.class.getName(), pushIntent.getComponent().getClassName());

		ActivityController<IxnedexActivity> controller = Robolectric.buildActivity(IxnedexActivity.class, pushIntent).setup();
		// Starting the activity from the notification clears all notifications.
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		assertEquals(true, bridge(controller, "isPush"));
		// The first isPush read consumes the flag, so the second returns false.
		assertEquals(false, bridge(controller, "isPush"));
		Thread.sleep(3300);
		// After 3.3 s the page change is queued but not yet run, because it is posted to the main
		// looper instead of being loaded from the waiting thread.
		assertNotEquals(PUSH_LIST, webView(controller).getLastLoadedUrl()); // not from the waiting thread
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PUSH_LIST, webView(controller).getLastLoadedUrl());

		controller.get().findViewById(R.id.btn_prev_page).performClick();
		// After history.back, delivering the push intent again to the running activity loads the
		// push list at once.
		controller.newIntent(pushIntent);
		assertEquals(PUSH_LIST, webView(controller).getLastLoadedUrl());
	}
}
