/*
 * Launches the activity as the launcher would, stepping through create, start and resume instead
 * of setup. It then prints the WebView's last URL and whether each of the four bars is shown.
 */
package kr.go.ixnedex.m;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in its host, Robolectric, as the launcher would, and prints what the screen holds. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		IxnedexActivity activity = Robolectric.buildActivity(IxnedexActivity.class, launcher).create().start().resume().get();
		System.out.println("WebView: " + shadowOf((WebView) activity.findViewById(100)).getLastLoadedUrl());
		ViewGroup content = activity.findViewById(android.R.id.content);
		String[] bars = {"intro (main.xml)", "main header", "content header", "footer menu"};
		for (int i = 0; i < bars.length; i++) {
			// Bar i is content child i + 1, and child 0 is not reported.
			boolean shown = content.getChildAt(i + 1).getVisibility() == View.VISIBLE;
			System.out.println(bars[i] + ": " + (shown ? "shown" : "hidden"));
		}
	}
}
