/*
 * Static helpers the Robolectric tests share: they reset image loading, run the main looper, build
 * a view's context menu as a long press would, unwrap chooser intents, and read streams and
 * gallery assets fully into byte arrays.
 */
package com.mivorio.dev761382.app865999;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** What the tests share: images load at once, long-press menus, bytes of streams and assets. */
final class TestSupport {
	/**
	 * Asset folder of the gallery photos; the trailing slash lets file names be appended directly.
	 */
	static final String GALLERY = "Photogallery_1602085406_0e0c2635bf/gallery_0/";

	/**
	 * Images load afresh through ImageLoadTask, which runs inline; its result arrives when the main
	 * looper idles. The app's one ImageCache would otherwise outlive a test.
	 */
	static void loadImagesInline() {
		// Reflection clears the private singleton, so the next getInstance starts an empty cache.
		ReflectionHelpers.setStaticField(ImageCache.class, "instance", null);
		// Must be called before any task is executed in the test; the override applies to every
		// AsyncTask started afterwards.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static void idle() {
		// Runs only messages that are already due; delayed posts, such as the one-second ad
		// callback, stay queued unless the clock moves forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the long-press menu of a view, as the window does, and returns its item in the group. */
	static MenuItem contextItem(View view, int group) {
		ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
		// createContextMenu calls the listener that registerForContextMenu set, so the activity
		// adds its items here.
		view.createContextMenu(menu);
		// Items are searched in menu order, and the first item in the group wins.
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getGroupId() == group) {
				return menu.getItem(i);
			}
		}
		// Fails the test when the menu has no item in that group, for example when the view was
		// never registered.
		throw new AssertionError("no item in group " + group);
	}

	/** The intent wrapped by a chooser. */
	static Intent chosen(Intent chooser) {
		// A null chooser, as when nothing was started, throws NullPointerException; an intent
		// without EXTRA_INTENT gives null.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static byte[] asset(String name) throws IOException {
		// The name is relative to GALLERY, for example photo_3.jpg.
		return read(RuntimeEnvironment.getApplication().getAssets().open(GALLERY + name));
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// Reads 8 KiB at a time until read returns -1, and writes only the n bytes actually read.
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		// The stream is closed here, so callers should pass only streams they will not use
		// afterwards.
		in.close();
		return out.toByteArray();
	}
}
