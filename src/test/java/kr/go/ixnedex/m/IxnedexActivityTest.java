/*
 * Launches the activity fresh for each test, finds its WebView by id 100, and checks what the app
 * does on launch: the first page loaded, the C2DM REGISTER service started, the bar visibility and
 * the bundled web assets. It also checks the javascript: URLs that native buttons load and the
 * effects of the "app" JavaScript bridge methods. Helpers read state through Robolectric shadows,
 * and bridge methods are called by reflection.
 */
package kr.go.ixnedex.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class IxnedexActivityTest {
	private IxnedexActivity activity;
	/**
	 * This is the WebView's shadow, which records the last URL loaded and the JavaScript
	 * interfaces added.
	 */
	private ShadowWebView webView;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(IxnedexActivity.class).setup().get();
		webView = shadowOf((WebView) activity.findViewById(100));
	}

	private int visibility(int id) {
		// Returns the parent's visibility, since the assertions concern the bar that contains each
		// button.
		return ((View) activity.findViewById(id).getParent()).getVisibility();
	}

	private String click(int id) {
		activity.findViewById(id).performClick();
		// A click handler's effect is seen only as the javascript: URL it loaded last.
		return webView.getLastLoadedUrl();
	}

	private Object bridge() {
		return webView.getJavascriptInterface("app");
	}

	private Object call(String method) throws Exception {
		// getMethod with no parameter types means only zero-argument bridge methods can be called
		// this way.
		Object result = bridge().getClass().getMethod(method).invoke(bridge());
		// Idling the main looper runs any work the bridge posted to the UI thread before the
		// caller asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	@Test
	public void launchLoadsTheMainPageUnderTheMainBars() throws Exception {
		assertEquals("file:///android_asset/www/app/mobile/main.html", webView.getLastLoadedUrl());
		assertNotNull(bridge());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		Intent register = shadowOf(activity).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
		assertEquals("YOUR_GCM_SENDER_ID", register.getStringExtra("sender"));
		assertTrue(register.getParcelableExtra("app") instanceof PendingIntent);

		assertEquals(View.VISIBLE, visibility(R.id.btn_main_all_page));
		assertEquals(View.VISIBLE, visibility(R.id.btn_home));
		assertEquals(View.INVISIBLE, visibility(R.id.btn_prev_page));
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 1 of the content frame is the intro layout, which is already hidden once setup
		// finishes.
		assertEquals(View.INVISIBLE, content.getChildAt(1).getVisibility()); // intro (main.xml)

		for (String page : new String[] {"main.html", "search_school_map.html", "pushList.html", "setting.html",
				"jquery.min.js", "jquery.mobile.min.js", "jquery.mobile.min.css"}) {
			// open throws if an asset is missing, so this fails the test for any page or library
			// not bundled.
			activity.getAssets().open("www/app/mobile/" + page).close();
		}
	}

	@Test
	public void nativeButtonsDriveTheWebPages() {
		assertEquals("javascript:$.mobile.changePage('main.html');", click(R.id.btn_home));
		assertEquals("javascript:$.mobile.changePage('search_school_map.html');", click(R.id.btn_search_school));
		assertEquals("javascript:$.mobile.changePage('pushList.html');", click(R.id.btn_pushList));
		assertEquals("javascript:$.mobile.changePage('setting.html');", click(R.id.btn_setup));
		assertEquals("javascript:$.mobile.changePage('main.html');", click(R.id.img_home));
		assertEquals("javascript:history.back();", click(R.id.btn_prev_page));
		assertEquals("javascript:fn_showAllMenuListPop();", click(R.id.btn_all_page));
		assertEquals("javascript:fn_showAllMenuListPop();", click(R.id.btn_main_all_page));

		// With empty search text, the argument is an empty quoted string.
		assertEquals("javascript:fn_doSearchSchool('');", click(R.id.btn_search));
		((EditText) activity.findViewById(R.id.search_text)).setText("O'Neil \\ 고");
		// The input O'Neil \ 고 must reach JavaScript as O\'Neil \\ 고, with the quote and backslash
		// escaped so the single-quoted literal stays intact and the Korean passing unchanged.
		assertEquals("javascript:fn_doSearchSchool('O\\'Neil \\\\ 고');", click(R.id.btn_search));
	}

	@Test
	public void bridgeSwapsTheHeadersAndAnswersTheVersion() throws Exception {
		EditText searchText = (EditText) activity.findViewById(R.id.search_text);
		searchText.setText("학교");
		call("setVisibleContentHead");
		// Showing the content header also clears the search box.
		assertEquals("", searchText.getText().toString());
		assertEquals(View.INVISIBLE, visibility(R.id.btn_main_all_page));
		assertEquals(View.VISIBLE, visibility(R.id.btn_prev_page));

		call("setInvisibleContentHead");
		assertEquals(View.VISIBLE, visibility(R.id.btn_main_all_page));
		assertEquals(View.INVISIBLE, visibility(R.id.btn_prev_page));

		call("setVisibleContentHead");
		// initApp restores the main bars even while the content header is showing.
		call("initApp");
		assertEquals(View.VISIBLE, visibility(R.id.btn_main_all_page));
		assertEquals(View.VISIBLE, visibility(R.id.btn_home));

		assertEquals("1.0", call("getApplicationVersion"));
	}
}
