/*
 * Finds the launcher activity through the package manager instead of naming it, drives it up to
 * resumed and visible, and pumps the main looper while the background decodes finish. It then
 * renders the decor view into a bitmap and writes that bitmap as a PNG.
 */
package com.mivorio.dev761382.app865999;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would, under Robolectric, and saves the drawn screen to
 * target/start.png. Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns null when no activity has the MAIN and LAUNCHER
		// filter, and the next line then fails with NullPointerException.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible, so the window is attached and
		// shown.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(start, launch).setup();
		// Thumbnails are decoded on background threads and shown from the main looper.
		for (int i = 0; i < 40; i++) {
			// Forty rounds of 25 ms give the worker threads about one second in all; each idle
			// then runs the onPostExecute calls they have queued.
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View screen = controller.get().getWindow().getDecorView();
		assertTrue(screen.isShown());

		// The view is measured and laid out again at its own size before drawing; a width or
		// height of zero would make createBitmap below throw IllegalArgumentException.
		screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, screen.getWidth(), screen.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// NATIVE graphics mode makes this draw real pixels rather than an empty bitmap.
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must exist or
		// FileOutputStream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality value of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
