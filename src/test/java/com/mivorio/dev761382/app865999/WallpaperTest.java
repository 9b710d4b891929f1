/*
 * Tests setting a photo as wallpaper from both the index and the viewer. With storage permission
 * granted, the photo is copied under Pictures with a new name each time, recorded in MediaStore
 * and offered through an ATTACH_DATA chooser. Without the permission, the rationale dialog and the
 * permission request follow Android's rules. When no app takes the chooser, the bitmap goes
 * straight to WallpaperManager, and a single toast follows the change broadcast. The two Runnables
 * let the same checks drive either screen.
 */
package com.mivorio.dev761382.app865999;

import static com.mivorio.dev761382.app865999.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	/**
	 * The permission the wallpaper flow checks and requests; granting it at the start skips the
	 * permission steps.
	 */
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	private Photogallery_1602085406_0e0c2635bf index;
	/**
	 * Picks group 1 of the first thumbnail's long-press menu, which these tests show leads to the
	 * wallpaper flow; the first thumbnail is photo_1.jpg.
	 */
	private Runnable indexRequest = () -> index.onContextItemSelected(contextItem(((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0), 1));
	private Photogallery_1602085406_0e0c2635bf_Content viewer;
	/**
	 * The viewer's toolbar item for the same flow; the viewer opens at index 2, which shows
	 * photo_3.jpg.
	 */
	private Runnable viewerRequest = () -> shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);

	@Before
	public void startScreens() {
		loadImagesInline();
		index = Robolectric.setupActivity(Photogallery_1602085406_0e0c2635bf.class);
		// Both screens are live in every test, so their copies share one Pictures folder and one
		// naming sequence.
		viewer = PhotoViewerTest.startViewer(2);
	}

	private static void grantStorage() {
		// Granted at the application level, so both activities see it without making a request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
	}

	/** The photo was copied to the named file, has its MediaStore row and is offered to "set as". */
	private static void assertSetAs(Activity activity, String fileName, String photo) throws Exception {
		// The copy lives in a fixed subfolder of the public Pictures directory.
		File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PEINADOS PARA NI\u00d1AS/" + fileName);
		// The copy must equal the source asset byte for byte.
		assertArrayEquals(asset(photo), read(new FileInputStream(copy)));
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
		// Takes the latest insert, so rows that earlier steps of the same test added are skipped.
		ContentValues row = inserts.get(inserts.size() - 1).getContentValues();
		// DATA holds the absolute file path, which ties the row to the copy.
		assertEquals(copy.getAbsolutePath(), row.getAsString(MediaStore.Images.Media.DATA));

		Intent attach = chosen(shadowOf(activity).getNextStartedActivity());
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
		// The data is a MediaStore item URI, not a file URI or a provider URI.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
		int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
		// Both the read and the write grant must be set; the mask ignores all other flags.
		assertEquals(grants, attach.getFlags() & grants);
	}

	@Test
	public void indexSetsWallpaperUnderUniqueNames() throws Exception {
		grantStorage();
		indexRequest.run();
		assertSetAs(index, "wallpaper.jpg", "photo_1.jpg");
		// A second request while wallpaper.jpg exists picks wallpaper1.jpg instead of overwriting
		// it.
		indexRequest.run();
		assertSetAs(index, "wallpaper1.jpg", "photo_1.jpg");
	}

	@Test
	public void viewerSetsCurrentPhotoFromMenuAndLongPress() throws Exception {
		grantStorage();
		viewerRequest.run();
		assertSetAs(viewer, "wallpaper.jpg", "photo_3.jpg");
		// The long-press route on the current page, using group 1, reaches the same flow and takes
		// the next name.
		viewer.onContextItemSelected(contextItem(PhotoViewerTest.page(viewer, 2), 1));
		assertSetAs(viewer, "wallpaper1.jpg", "photo_3.jpg");
	}

	@Test
	public void permissionRationaleDenialAndGrant() throws Exception {
		checkPermissionFlow(index, indexRequest, "wallpaper.jpg", "photo_1.jpg");
		// The viewer run follows the index run in the same test, so its copy is the second one,
		// wallpaper1.jpg.
		checkPermissionFlow(viewer, viewerRequest, "wallpaper1.jpg", "photo_3.jpg");
	}

	private static void checkPermissionFlow(Activity activity, Runnable request, String fileName, String photo) throws Exception {
		ShadowActivity shadow = shadowOf(activity);
		// When Android wants a rationale, the dialog shows and only its OK requests the permission.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		// The first attempt is dismissed with the negative button, which must leave no request
		// behind.
		request.run();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(shadow.getLastRequestedPermission());
		request.run();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
		// Request code 2 must match the code passed to onRequestPermissionsResult below.
		assertEquals(2, asked.requestCode);

		// Otherwise the request goes out at once.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
		// Counts the dialogs before the request, to prove that none is added when no rationale is
		// needed.
		int dialogs = ShadowDialog.getShownDialogs().size();
		request.run();
		// assertNotSame shows that a new request went out, and the next check shows it used the
		// same code.
		assertNotSame(asked, shadow.getLastRequestedPermission());
		assertEquals(2, shadow.getLastRequestedPermission().requestCode);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

		// Cleared so that the denied case below sees only the activities started after the result.
		shadow.clearNextStartedActivities();
		// A denied result must start nothing.
		activity.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_DENIED });
		assertNull(shadow.getNextStartedActivity());
		// A granted result completes the request that was waiting for it.
		activity.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_GRANTED });
		assertSetAs(activity, fileName, photo);
	}

	@Test
	public void withoutTakerPhotoIsStreamedAndToastedOnce() {
		grantStorage();
		// checkActivities makes startActivity throw ActivityNotFoundException for intents that no
		// activity resolves; this is how the chooser finds no taker here.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Toast counts add up across the two screens: one after the index run and two after the
		// viewer run.
		checkNoTaker(index, indexRequest, 1);
		checkNoTaker(viewer, viewerRequest, 2);
	}

	private static void checkNoTaker(Activity activity, Runnable request, int toasts) {
		// A change made elsewhere shows no toast.
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		idle();
		// Before the request, the count still matches the previous screen's run.
		assertEquals(toasts - 1, ShadowToast.shownToastCount());

		request.run();
		// The shadow recorded a system wallpaper 480 px wide, the full decoded photo.
		assertEquals(480, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
		// Two broadcasts produce only one toast: the toast follows only the first change after a
		// request.
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		idle();
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}
}
