/*
 * Checks the gallery index under Robolectric: its title and its status as the root screen, its
 * grid of three thumbnails, that a tap starts the viewer at that position, and that sharing from
 * the long-press menu hands out an exported content URI that FileAssetProvider can read. Each test
 * starts with an empty cache and with image loading run inline, so the thumbnails are present
 * after one idle.
 */
package com.mivorio.dev761382.app865999;

import static com.mivorio.dev761382.app865999.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
	private Photogallery_1602085406_0e0c2635bf index;
	private RecyclerView recycler;

	@Before
	public void startIndex() {
		// Must run before the activity starts, so that its thumbnail loads run inline and nothing
		// comes from a cache an earlier test filled.
		loadImagesInline();
		index = Robolectric.setupActivity(Photogallery_1602085406_0e0c2635bf.class);
		// Delivers the queued onPostExecute results, so the thumbnails are set before the checks.
		idle();
		recycler = index.findViewById(R.id.recycler);
	}

	@Test
	public void startShowsTitleAndThumbnailGrid() {
		assertEquals("Photo Gallery", index.getSupportActionBar().getTitle());
		// The index is the root: no Up arrow.
		assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		assertTrue(recycler.getLayoutManager() instanceof GridLayoutManager);
		// Counts decorations of every kind, so adding a second decoration makes this check fail.
		assertEquals(1, recycler.getItemDecorationCount());
		// getChildCount counts only children that are laid out, so all three items must fit on the
		// test screen.
		assertEquals(3, recycler.getChildCount());
		for (int i = 0; i < 3; i++) {
			ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			// If a load had not finished, getDrawable would be null and getBitmap would throw
			// NullPointerException here.
			assertEquals(160, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
		}
	}

	@Test
	public void tapOpensViewerOnThatPhoto() {
		// The click lands on the root view of the second item, position 1.
		recycler.getChildAt(1).performClick();
		Intent started = shadowOf(index).getNextStartedActivity();
		assertEquals(Photogallery_1602085406_0e0c2635bf_Content.class.getName(), started.getComponent().getClassName());
		// The default of -1 makes a missing extra fail this check.
		assertEquals(1, started.getIntExtra("index_position", -1));
	}

	@Test
	public void shareOffersReadableAssetUri() throws Exception {
		// The item in group 3 of the third thumbnail's long-press menu is the one that leads to
		// the ACTION_SEND checked below.
		index.onContextItemSelected(contextItem(recycler.getChildAt(2), 3));
		// The share intent arrives wrapped in a chooser, and chosen unwraps its EXTRA_INTENT.
		Intent send = chosen(shadowOf(index).getNextStartedActivity());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The third item is photo_3.jpg: positions start at 0 while asset names start at 1.
		assertEquals("content://com.mivorio.dev761382.app865999.provider.FileAssetProvider/" + GALLERY + "photo_3.jpg", stream.toString());
		// Other apps may open it.
		assertTrue(index.getPackageManager().resolveContentProvider(stream.getAuthority(), 0).exported);
		// Resolved by the provider registered for that authority, which maps the jpg extension.
		assertEquals("image/jpeg", index.getContentResolver().getType(stream));
		// Reads through the provider's openAssetFile and compares every byte with the asset read
		// directly.
		assertArrayEquals(asset("photo_3.jpg"), read(index.getContentResolver().openInputStream(stream)));
	}
}
