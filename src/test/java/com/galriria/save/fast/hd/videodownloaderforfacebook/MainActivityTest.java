/*
 * Drives the main activity under Robolectric through what a user sees. The tests cover the
 * start-up screen and download folder, the network check and its error dialog, and tab clicks and
 * swipes that turn pages. They also cover the sheet raised when a page reports a tapped video, and
 * the back-button rating and exit dialogs. Each test starts a fresh activity with start(), and
 * videoTapped() reaches the sheet by finishing a page load by hand and calling the page's
 * JavaScript interface directly. Results are read from Robolectric shadows: started intents,
 * toasts, download requests, and the web view's loaded URL and evaluated script.
 */
package com.galriria.save.fast.hd.videodownloaderforfacebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * ACCESS_NETWORK_STATE is granted first so the activity may query the connectivity service.
	 * Passing null leaves no active network, which the activity treats as offline.
	 */
	static void network(NetworkInfo info) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
		shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	/**
	 * Sends a down, then three moves spaced evenly toward the end 10 ms apart, then an up at 40
	 * ms. For example, from x 300 to 20 the moves land near 206.7, 113.3 and 20. Dispatching to
	 * the view itself lets its onInterceptTouchEvent see the moves before its children do.
	 */
	static void swipe(android.view.View view, float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		for (int i = 1; i <= 3; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 3, fromY + (toY - fromY) * i / 3, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	/** Presses a dialog button; the dialog calls its listener from the main looper. */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Removes the next started intent from the queue, so a second call returns the one after it,
	 * or null when none is left.
	 */
	static Intent nextStarted(MainActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startShowsToolbarTabsAndSitePageAndMakesFolder() {
		MainActivity activity = start();
		assertEquals("Facebook Video Downloader", activity.toolbar.getTitle());
		assertNotNull(activity.getActionBar());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(2, activity.tabHost.getChildCount());
		assertTrue(activity.tabHost.getChildAt(0).isSelected());
		assertTrue(activity.findViewById(R.id.webView).isShown());
		assertEquals("https://m.facebook.com/", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
		// The folder is made during start-up only when the network is up; the offline test checks
		// that it is absent.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "FBVideoDownloader").isDirectory());
	}

	@Test
	public void onlyConnectedWifiOrMobileCountsAsNetwork() {
		MainActivity activity = start();
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(activity.isNetworkAvailable());
		// The network is still marked available here (the true argument) while its state is
		// DISCONNECTED, so the check must go by connection state, not availability.
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(activity.isNetworkAvailable());
		// Ethernet is connected yet refused, so the type is checked as well.
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
		assertFalse(activity.isNetworkAvailable());
	}

	@Test
	public void offlineStartShowsConnectionErrorAndBothButtonsFinish() {
		// The network must be set before start(), because the activity checks it during setup.
		network(null);
		MainActivity settings = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection Error", shadowOf(dialog).getTitle());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "FBVideoDownloader").exists());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		// The positive button opens system settings and finishes the activity; the negative button
		// used below only finishes it.
		assertEquals(Settings.ACTION_SETTINGS, nextStarted(settings).getAction());
		assertTrue(settings.isFinishing());

		MainActivity cancel = start();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(cancel.isFinishing());
	}

	@Test
	public void tabClickShowsItsPage() {
		MainActivity activity = start();
		// Clicking a tab's view turns the pager and sets the toolbar title to that page's name.
		activity.tabHost.getChildAt(1).performClick();
		assertTrue(activity.findViewById(R.id.swipeRefreshLayout).isShown());
		assertFalse(activity.findViewById(R.id.webView).isShown());
		assertEquals("Downloads", activity.toolbar.getTitle());
		activity.tabHost.getChildAt(0).performClick();
		assertTrue(activity.findViewById(R.id.webView).isShown());
		assertEquals("Facebook", activity.toolbar.getTitle());
	}

	@Test
	public void swipeTurnsPageAndSelectsItsTab() {
		MainActivity activity = start();
		// The drag covers 280 px to the left with 10 px of vertical drift. That is more than both
		// the touch slop and the vertical distance, so the pager intercepts it and turns one page
		// forward.
		swipe(activity.pager, 300, 200, 20, 210);
		assertTrue(activity.findViewById(R.id.swipeRefreshLayout).isShown());
		assertTrue(activity.tabHost.getChildAt(1).isSelected());
		assertFalse(activity.tabHost.getChildAt(0).isSelected());
		assertEquals("Downloads", activity.toolbar.getTitle());
		// This drag turns back to page 0; the pager clamps there, so a further rightward swipe
		// would change nothing.
		swipe(activity.pager, 20, 200, 300, 190);
		assertTrue(activity.tabHost.getChildAt(0).isSelected());
		assertEquals("Facebook", activity.toolbar.getTitle());
	}

	/** Loads a page, then calls the page's interface as its script does when a video is tapped. */
	static MainActivity videoTapped(String url) {
		MainActivity activity = start();
		WebView webView = activity.findViewById(R.id.webView);
		// onPageFinished is called by hand because no page really loads. It is where the fragment
		// injects its click script, which is then checked by the interface call it contains.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://m.facebook.com/");
		assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("FBVideoDownloader.videoFound("));
		((FacebookFragment) shadowOf(webView).getJavascriptInterface("FBVideoDownloader")).videoFound(url, "clip");
		// videoFound goes through runOnUiThread, which runs the listener at once when called on
		// the main thread, as the test is, so the sheet is already up.
		assertTrue(activity.bottomSheet.isShowing());
		return activity;
	}

	@Test
	public void playFromSheetViewsVideo() {
		MainActivity activity = videoTapped("https://video.example/v.mp4");
		activity.bottomSheet.findViewById(R.id.txt_backup).performClick();
		Intent intent = nextStarted(activity);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://video.example/v.mp4", intent.getDataString());
		assertEquals("video/mp4", intent.getType());
		assertFalse(activity.bottomSheet.isShowing());
	}

	@Test
	public void playWithNoVideoAppToastsNetworkError() {
		MainActivity activity = videoTapped("https://video.example/v.mp4");
		// checkActivities(true) makes startActivity throw when no activity resolves the intent, as
		// on a device with no video player; the activity answers that with a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.bottomSheet.findViewById(R.id.txt_backup).performClick();
		assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadFromSheetEnqueuesIntoFolder() {
		MainActivity activity = videoTapped("https://video.example/v.mp4");
		activity.bottomSheet.findViewById(R.id.txt_detail).performClick();
		DownloadManager manager = (DownloadManager) activity.getSystemService(MainActivity.DOWNLOAD_SERVICE);
		DownloadManager.Request request = shadowOf(manager).getRequest(0);
		assertEquals("https://video.example/v.mp4", shadowOf(request).getUri().toString());
		// The destination is the folder under external storage with the name from the page plus
		// .mp4, so "clip" becomes FBVideoDownloader/clip.mp4.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "FBVideoDownloader/clip.mp4"),
				new File(shadowOf(request).getDestination().getPath()));
		assertEquals("Downloading", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadOfRefusedUrlToastsNetworkError() {
		// DownloadManager.Request accepts only http and https URIs and throws otherwise, so an ftp
		// URL queues nothing and the activity shows a toast instead.
		MainActivity activity = videoTapped("ftp://video.example/v.mp4");
		activity.bottomSheet.findViewById(R.id.txt_detail).performClick();
		DownloadManager manager = (DownloadManager) activity.getSystemService(MainActivity.DOWNLOAD_SERVICE);
		assertEquals(0, shadowOf(manager).getRequestCount());
		assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backRatesThenLaterLeadsToExit() {
		MainActivity activity = start();
		activity.onBackPressed();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// The positive button of the first back dialog opens the store page for this package and
		// leaves the activity running.
		assertEquals("market://details?id=" + activity.getPackageName(), nextStarted(activity).getDataString());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		// Declining the rating leads on to the exit dialog, whose negative button then finishes
		// the activity.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit From App", shadowOf(exit).getTitle());
		press(exit, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingForegroundClosesSheet() {
		// onVideoFound is called directly, without the web view, so this test checks only that
		// pausing through the controller dismisses the sheet.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().onVideoFound("https://video.example/v.mp4", "clip");
		assertTrue(controller.get().bottomSheet.isShowing());
		controller.pause();
		assertFalse(controller.get().bottomSheet.isShowing());
	}
}
