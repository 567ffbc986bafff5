/*
 * Starts the main activity under Robolectric and answers its permission prompt if it raised one.
 * It then prints the toolbar title, the tab count, the shown page and any open dialog, and draws
 * the window into a bitmap. Nothing is asserted, so the run fails only if a step throws.
 */
package com.galriria.save.fast.hd.videodownloaderforfacebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

/** Starts the app in its host, Robolectric: mvn -q test -Dtest=Launch. Writes target/launch.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws IOException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The grant goes into the shadow application before the result is delivered, so later
		// permission checks agree with the granted answer the activity is handed.
		ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
		if (prompt != null) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(prompt.requestedPermissions);
			activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
					new int[] { PackageManager.PERMISSION_GRANTED });
		}
		System.out.println("Toolbar: " + activity.toolbar.getTitle());
		System.out.println("Tabs: " + activity.tabHost.getChildCount());
		// The pager keeps one child container per page and hides all but the current one, so only
		// the shown page is printed, found by its container's id.
		for (int i = 0; i < activity.pager.getChildCount(); i++)
			if (activity.pager.getChildAt(i).getVisibility() == View.VISIBLE)
				System.out.println("Page " + i + ": " + activity.getFragmentManager().findFragmentById(activity.pager.getChildAt(i).getId()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			System.out.println("Dialog: " + shadowOf(dialog).getTitle());
		View screen = activity.getWindow().getDecorView();
		// Native graphics mode makes draw() fill the bitmap with real pixels rather than only
		// recording the calls.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/launch.png");
	}
}
