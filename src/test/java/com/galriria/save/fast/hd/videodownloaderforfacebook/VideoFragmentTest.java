/*
 * Checks the Downloads page: the list of files in the download folder once the storage permission
 * is answered, the empty-folder message, no list when denied, and a pull that reloads the list
 * after three seconds. Clicking a row views its video. downloads() builds the activity and puts
 * empty files into the folder. It then opens the second tab, answers the READ_EXTERNAL_STORAGE
 * prompt that tab raises, and idles the main looper so posted work finishes before the checks.
 */
package com.galriria.save.fast.hd.videodownloaderforfacebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
	/**
	 * Files can be created here only once the folder exists, which is why downloads() adds them
	 * after setup has made it.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory(), "FBVideoDownloader");
	/**
	 * Kept so that tests can drive the lifecycle after downloads() returns.
	 */
	private ActivityController<MainActivity> app;

	/** Starts the app with these files downloaded, opens the Downloads tab and answers its prompt. */
	private MainActivity downloads(int answer, String... files) throws IOException {
		app = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = app.get();
		for (String file : files)
			new File(folder, file).createNewFile();
		activity.tabHost.getChildAt(1).performClick();
		ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, prompt.requestedPermissions[0]);
		// On a denial the shadow permission stays ungranted, so the permission store and the
		// answer array agree.
		if (answer == PackageManager.PERMISSION_GRANTED)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(prompt.requestedPermissions);
		// The activity hands the answer on to each of its fragments, which is how the Downloads
		// fragment receives it.
		activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[] { answer });
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static ListView list(MainActivity activity) {
		return activity.findViewById(R.id.gridview);
	}

	@Test
	public void grantedListsEachFileWithThumbnailRow() throws IOException {
		MainActivity activity = downloads(PackageManager.PERMISSION_GRANTED, "a.mp4", "b.mp4");
		ListView list = list(activity);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, list.getVisibility());
		// Whichever of the list or the message is hidden is expected to be INVISIBLE rather than
		// GONE.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.noVideo).getVisibility());
		assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.image) instanceof ImageView);
	}

	@Test
	public void emptyFolderShowsNoVideo() throws IOException {
		MainActivity activity = downloads(PackageManager.PERMISSION_GRANTED);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noVideo).getVisibility());
		assertEquals(View.INVISIBLE, list(activity).getVisibility());
	}

	@Test
	public void deniedLoadsNoList() throws IOException {
		assertNull(list(downloads(PackageManager.PERMISSION_DENIED, "a.mp4")).getAdapter());
	}

	@Test
	public void pullReloadsListAfterThreeSeconds() throws IOException {
		MainActivity activity = downloads(PackageManager.PERMISSION_GRANTED, "a.mp4");
		new File(folder, "b.mp4").createNewFile();
		// The pager ignores this drag because it moves down more than sideways. The pull is (400 -
		// 10) / 2 = 195 px, past the 64 dp trigger at density 1, so a refresh starts.
		MainActivityTest.swipe(activity.pager, 100, 10, 110, 400);
		// At 2.9 s the list still holds only a.mp4; the last 100 ms crosses three seconds and the
		// reload picks up b.mp4.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(1, list(activity).getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(2, list(activity).getAdapter().getCount());
	}

	@Test
	public void pullThenLeavingWithinThreeSecondsReloadsOrStopsQuietly() throws IOException {
		MainActivity activity = downloads(PackageManager.PERMISSION_GRANTED, "a.mp4");
		new File(folder, "b.mp4").createNewFile();
		MainActivityTest.swipe(activity.pager, 100, 10, 110, 400);
		// The delay runs out while the activity is stopped with its state saved; after restart the
		// list must show both files.
		app.pause().stop().saveInstanceState(new Bundle());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		app.restart().resume();
		assertEquals(2, list(activity).getAdapter().getCount());
		MainActivityTest.swipe(activity.pager, 100, 10, 110, 400);
		// Destroying before the delay ends and then idling passes only if the pending reload
		// throws nothing once the activity is gone.
		app.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void clickOnRowViewsItsVideo() throws IOException {
		MainActivity activity = downloads(PackageManager.PERMISSION_GRANTED, "a.mp4");
		list(activity).performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(new File(folder, "a.mp4")), intent.getData());
		assertEquals("video/mp4", intent.getType());
	}
}
