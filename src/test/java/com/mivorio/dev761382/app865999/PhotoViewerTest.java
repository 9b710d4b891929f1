/*
 * Drives the photo viewer under Robolectric and checks paging and page content, caption toggling
 * across pages and after recreation, the default when the saved state has no caption flag, Up
 * navigation to the index, and sharing of the current photo. startViewer and page start the viewer
 * at a given index and reach a page's view through the adapter's fragment references, and
 * WallpaperTest reuses both.
 */
package com.mivorio.dev761382.app865999;

import static com.mivorio.dev761382.app865999.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
	@Before
	public void setUp() {
		// Clears the shared ImageCache and makes image loads synchronous before each test.
		loadImagesInline();
	}

	/**
	 * Package-visible so that WallpaperTest can open the viewer the same way; index_position is
	 * the extra the index also sends.
	 */
	static Photogallery_1602085406_0e0c2635bf_Content startViewer(int index) {
		Intent intent = new Intent().putExtra("index_position", index);
		Photogallery_1602085406_0e0c2635bf_Content viewer = Robolectric.buildActivity(Photogallery_1602085406_0e0c2635bf_Content.class, intent).setup().get();
		// Idling after setup delivers the decoded photos for the pages built so far.
		idle();
		return viewer;
	}

	static View page(Photogallery_1602085406_0e0c2635bf_Content viewer, int position) {
		// Works only for positions the pager has built; with ViewPager's default offscreen limit
		// of one, these are the current page and its neighbours, which is why the checks below
		// name only those positions.
		return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
	}

	/**
	 * Checks title and caption together on each listed page, so a page whose view is not built
	 * fails with NullPointerException rather than reporting a wrong value.
	 */
	private static void assertCaptions(Photogallery_1602085406_0e0c2635bf_Content viewer, int visibility, int... positions) {
		for (int position : positions) {
			assertEquals(visibility, page(viewer, position).findViewById(R.id.title).getVisibility());
			assertEquals(visibility, page(viewer, position).findViewById(R.id.caption).getVisibility());
		}
	}

	@Test
	public void pagesShowPhotoTitleAndCaption() {
		Photogallery_1602085406_0e0c2635bf_Content viewer = startViewer(1);
		// Three pages, one for each gallery photo.
		assertEquals(3, viewer.pagerAdapter.getCount());
		// Started with index 1, so the pager opens on the second page.
		assertEquals(1, viewer.pager.getCurrentItem());
		viewer.pager.setCurrentItem(2);
		// Moving to page 2 builds it if needed, and the idle delivers its photo.
		idle();
		View page = page(viewer, 2);
		assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("A blue photo", ((TextView) page.findViewById(R.id.caption)).getText().toString());
		// The full photo decodes at 480 px wide, compared with 160 px for the index thumbnails.
		assertEquals(480, ((BitmapDrawable) ((ImageView) page.findViewById(R.id.photo)).getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void captionsToggleOnEveryPageAndSurviveRecreation() {
		// Built without the index extra and kept as a controller, so the same activity can be
		// recreated later.
		ActivityController<Photogallery_1602085406_0e0c2635bf_Content> controller = Robolectric.buildActivity(Photogallery_1602085406_0e0c2635bf_Content.class).setup();
		idle();
		Photogallery_1602085406_0e0c2635bf_Content viewer = controller.get();
		// Without the index extra the viewer opens on the first page.
		assertEquals(0, viewer.pager.getCurrentItem());
		// Toggling from the visible default hides the captions on the current page 0 and on page
		// 1, which the pager has already built as its neighbour.
		shadowOf(viewer).clickMenuItem(R.id.captions);
		assertCaptions(viewer, View.GONE, 0, 1);
		// A page created later follows the choice.
		viewer.pager.setCurrentItem(2);
		idle();
		assertCaptions(viewer, View.GONE, 2);

		// recreate saves the state, destroys the activity and rebuilds it; the pager comes back on
		// page 2, so pages 1 and 2 are the built ones to check.
		viewer = controller.recreate().get();
		idle();
		assertCaptions(viewer, View.GONE, 1, 2);
		// A second toggle after recreation shows the captions again, which proves the hidden state
		// was restored rather than reset.
		shadowOf(viewer).clickMenuItem(R.id.captions);
		assertCaptions(viewer, View.VISIBLE, 1, 2);
	}

	@Test
	public void savedStateWithoutCaptionStateShowsCaptions() {
		// An empty Bundle passed as saved state restores with no caption entry, and captions must
		// then default to visible.
		Photogallery_1602085406_0e0c2635bf_Content viewer = Robolectric.buildActivity(Photogallery_1602085406_0e0c2635bf_Content.class).setup(new Bundle()).get();
		idle();
		assertCaptions(viewer, View.VISIBLE, 0, 1);
	}

	@Test
	public void upReturnsToIndex() {
		Photogallery_1602085406_0e0c2635bf_Content viewer = startViewer(0);
		// Unlike the index, the viewer shows the Up arrow.
		assertNotEquals(0, viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		shadowOf(viewer).clickMenuItem(android.R.id.home);
		// Expects the base Up handling: the parent is started by class name with CLEAR_TOP, and
		// the viewer finishes.
		Intent up = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Photogallery_1602085406_0e0c2635bf.class.getName(), up.getComponent().getClassName());
		assertNotEquals(0, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void shareCopiesPhotoAndGrantsRead() throws Exception {
		Photogallery_1602085406_0e0c2635bf_Content viewer = startViewer(1);
		// The share item must be inflated into the toolbar's own menu.
		assertNotNull(((Toolbar) viewer.findViewById(R.id.toolbar)).getMenu().findItem(R.id.share));
		shadowOf(viewer).clickMenuItem(R.id.share);
		// Shares twice, first from the menu and then from group 3 of the page's long-press menu;
		// the loop checks the two started intents in that order.
		viewer.onContextItemSelected(contextItem(page(viewer, 1), 3));
		for (int i = 0; i < 2; i++) {
			Intent send = chosen(shadowOf(viewer).getNextStartedActivity());
			assertEquals(Intent.ACTION_SEND, send.getAction());
			// The receiving app can read the URI only through this grant.
			assertNotEquals(0, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
			// The authority is the package name plus .provider, not FileAssetProvider's, because
			// the photo is shared as a copied file.
			assertEquals(viewer.getPackageName() + ".provider", stream.getAuthority());
			// The copy's name is digits only, for example 12345.jpg.
			assertTrue(stream.getLastPathSegment().matches("\\d+\\.jpg"));
			// Page 1 holds photo_2.jpg, because positions start at 0.
			assertArrayEquals(asset("photo_2.jpg"), read(viewer.getContentResolver().openInputStream(stream)));
		}
	}

	@Test
	public void shareWhenTheCopyFailsStartsNothing() throws Exception {
		Photogallery_1602085406_0e0c2635bf_Content viewer = startViewer(1);
		// A file where the files folder should be makes the copy fail.
		File files = viewer.getFilesDir();
		// delete succeeds only on an empty folder, and here the empty files folder becomes a plain
		// file of the same name.
		assertTrue(files.delete() && files.createNewFile());
		shadowOf(viewer).clickMenuItem(R.id.share);
		// A failed copy must start no chooser at all.
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}
}
