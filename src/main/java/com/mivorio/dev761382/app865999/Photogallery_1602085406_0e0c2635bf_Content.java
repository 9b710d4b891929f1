/*
 * Shows a swipeable gallery of photos stored as app assets, one PhotoViewerFragment per page, with
 * menu actions to toggle captions, share the current photo or set it as wallpaper.
 * PhotoPagerAdapter builds each page from three parallel string arrays (files, titles, captions)
 * at the same position. It keeps weak references per position so a caption toggle can reach pages
 * that are still alive. Caption visibility survives recreation through the "CaptionState" bundle
 * key. Wallpaper requests first check the storage-write permission (request code 2, answered in
 * onRequestPermissionsResult), then either hand a MediaStore copy to a chooser or stream the asset
 * into WallpaperManager, with wallpaperPending letting the broadcast receiver confirm success.
 */
package com.mivorio.dev761382.app865999;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own ViewPager.OnPageChangeListener, so scroll and selection events from the
 * pager arrive here and drive caption refreshes.
 */
public class Photogallery_1602085406_0e0c2635bf_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one helper is shared by every instance; here it only decides whether the parent
     * screen is reachable.
     */
    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;

    private int permissionRequestCode;

    int lastIndex = -1;

    /**
     * When true, onCreate moves the pager to the "index_position" intent extra, if present.
     */
    private boolean restoreIndexFromExtras = true;
    /**
     * Read once when the activity is constructed; it gates the wallpaper menu entries as well as
     * both wallpaper routines.
     */
    private boolean wallpaperSupported = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;

    private boolean captionsAvailable = true;
    /**
     * Final so that the same instance is registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before a direct WallpaperManager.setStream call and cleared by the receiver
     * or on IOException, so the success toast only follows a change started from this screen.
     */
    private boolean wallpaperPending = false;
    /**
     * This initial copy of captionsAvailable is replaced in onCreate by the saved state, if there
     * is one.
     */
    private boolean captionsVisible = captionsAvailable;
    /**
     * Filled in onCreate before the adapter exists, because getItem hands it to every fragment it
     * creates.
     */
    private ImageCache imageCache = null;

    /** {@inheritDoc} */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1602085406_0e0c2635bf_activity_title);
    }

    /** {@inheritDoc} */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /** {@inheritDoc} */
    @Override
    protected int getDetailOverridesResId() {
        // Swaps each unpinned detail style for its pinned counterpart, e.g. UnpinnedNoImage
        // becomes PinnedNoImage; any other style id passes through unchanged.
        int resId = super.getDetailOverridesResId();

        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }

        return resId;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isParentReachable() {
        // Up navigation to the parent is offered only under the "material" theme.
        return themeHelper.isTheme(this, "material");
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** {@inheritDoc} */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = pager.getCurrentItem();

        if (index != -1) {
            // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share;
            // group 2 is consumed without any action.
            switch (item.getGroupId()) {
            case 1:
                if (wallpaperSupported) {
                    setWallpaperWithPermission();
                }
                break;

            case 2:
                break;

            case 3:
                if (shareEnabled) {
                    Intent shareChooser = createShareChooser(index);
                    if (shareChooser != null) {
                        startActivity(shareChooser);
                    }
                }
                break;

            default:
                return super.onContextItemSelected(item);
            }

            // Groups 1 to 3 report the item as handled even when the matching feature flag is off.
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1602085406_0e0c2635bf_activity_title);

        // Saved state takes precedence; if the key is missing, the default is true, otherwise
        // captionsAvailable seeds the value.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;
        // Must come before the adapter is created, since the fragments receive this cache.
        imageCache = ImageCache.getInstance(this);

        IntentFilter wallpaperSetFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperSetFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // Converts 16 dip to pixels; for example, at density 2.0 the gap between pages is 32 px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (restoreIndexFromExtras) {
            Bundle extras = getIntent().getExtras();
            // -1 stands for no extras or no key; passing false to setCurrentItem opens the page
            // directly instead of scrolling there.
            int index = extras != null ? extras.getInt("index_position", -1) : -1;
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        // The same load is repeated in onDelayedAdLoad.
        AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.Slot.CONTENT);
    }

    /** {@inheritDoc} */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperSupported) {
            // Group id 1 is what onContextItemSelected maps to the wallpaper action; the item id
            // is unused.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Entries from the inflated menu are removed for features that are turned off.
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // Added in code rather than inflated, with the R.id.share id, so onOptionsItemSelected
            // routes it to the share chooser.
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /** {@inheritDoc} */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.Slot.CONTENT);
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
        case R.id.set_as_wallpaper:
            setWallpaperWithPermission();
            break;

        case R.id.share:
            Intent shareChooser = createShareChooser(pager.getCurrentItem());
            if (shareChooser != null) {
                startActivity(shareChooser);
            }
            break;

        case R.id.captions:
            // The flag flips here and is later stored under "CaptionState" by onSaveInstanceState.
            captionsVisible = !captionsVisible;

            int currentItem = pager.getCurrentItem();
            // The visible page is refreshed with locked set to true, while the other live pages
            // below get false.
            refreshFragment(currentItem, captionsVisible, true);

            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment referenced = null;
                // Positions that have no entry or a cleared reference (destroyed pages) give a
                // null fragment and are skipped.
                WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
                if (fragmentRef != null) {
                    referenced = fragmentRef.get();
                }
                PhotoViewerFragment fragment = (PhotoViewerFragment) referenced;
                if ((i != currentItem) && (fragment != null)) {
                    fragment.setCaptionsVisible(captionsVisible, false);
                }
            }

            break;

        default:
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public void onPause() {
        super.onPause();
    }

    /** {@inheritDoc} */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 2 is the request code used in setWallpaperWithPermission; only the first result is
        // checked because a single permission is requested, and a denial does nothing.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaper(pager.getCurrentItem());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // This reads the same key as onCreate, so the value from the bundle wins over anything
            // set in between.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    /** {@inheritDoc} */
    @Override
    public void onResume() {
        super.onResume();
    }

    /** {@inheritDoc} */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // The key must match the one read in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onStart() {
        super.onStart();
    }

    /** {@inheritDoc} */
    @Override
    public void onStop() {
        super.onStop();
    }

    /** {@inheritDoc} */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any wallpaper-changed broadcast that arrives while a change is pending counts as
            // success; broadcasts with no pending change are ignored.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /** Pager adapter der die Bilder anzeigt. */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps pager position to a weak reference of its fragment, so the map does not keep
         * destroyed pages alive. References are cleared, not removed, so the map holds at most one
         * entry per position.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /** {@inheritDoc} */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Clearing the reference lets the caption loop in onOptionsItemSelected skip this
            // destroyed page.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        /** {@inheritDoc} */
        @Override
        public int getCount() {
            // The page count is the length of the files array, re-read on each call; the titles
            // and captions arrays are indexed by the same position, so each must be at least as
            // long.
            return getResources().getStringArray(R.array.Photogallery_1602085406_0e0c2635bf_photo_files).length;
        }

        /** {@inheritDoc} */
        @Override
        public Fragment getItem(int position) {
            Fragment result = null;
            Resources res = getResources();

            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1602085406_0e0c2635bf_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1602085406_0e0c2635bf_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1602085406_0e0c2635bf_photo_captions);

                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // The asset path is a fixed gallery folder prefix followed by the file name
                    // from the array.
                    String path = "Photogallery_1602085406_0e0c2635bf/gallery_0/" + photoFiles[position];
                    String title = photoTitles[position];
                    String caption = photoCaptions[position];
                   
                    // The fragment receives the current caption flag, so pages created after a
                    // toggle follow it.
                    result = PhotoViewerFragment.newInstance(path, title, caption, captionsVisible, imageCache);
                }
            }

            return result;
        }

        /** {@inheritDoc} */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the existing fragment for this position or creates one
            // through getItem.
            Object result = super.instantiateItem(container, position);

            if (result != null) {
                PhotoViewerFragment newFragment = (PhotoViewerFragment) result;

                // Any older reference for this position is cleared before the new one replaces it.
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(newFragment));
            }

            return result;
        }
    }

 /**
  * While scrolling, both the page on the left and the next page can be visible, so both are
  * refreshed; refreshFragment ignores position + 1 when it is past the last page.
  */
 @Override
 public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
     refreshFragment(position, captionsVisible, false);
     refreshFragment(position + 1, captionsVisible, false);
 }
 
 @Override
 public final void onPageSelected(int index) {
     pager.currentPageView = null;

     refreshFragment(index, captionsVisible, false);
 }

 @Override
 public final void onPageScrollStateChanged(int state) {
     // Methode wird ignoriert
 }

    private Uri prepareImageUri(int index, boolean dataIncludesFileName) {
        Uri result = null;

        String path = getPhotoPath(index);

        if (path != "") {
            Uri uri = Uri.parse(path);
            if (uri != null) {
                String file = uri.getLastPathSegment();
                String name = file;
                // The extension keeps its leading dot, e.g. ".png".
                String extension = file.substring(file.lastIndexOf("."));

                if (dataIncludesFileName) {
                    if (name == null || "".equals(name)) {
                        name = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    }
                } else {
                    if (name == null || "".equals(name)) {
                        name = "image";
                        extension = ".jpg";
                    }
                }

                File directory = null;

                // From API 8 the platform's public Pictures directory is used; older builds
                // assemble the same path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "PEINADOS PARA NI\u00d1AS");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "PEINADOS PARA NI\u00d1AS");
                }

                // The target folder is created the first time it is needed.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                String uniqueFileName = directory.getAbsolutePath();
                if (uniqueFileName != null) {
                    // Picks a file name that does not yet exist in the folder, so earlier copies
                    // are not overwritten.
                    uniqueFileName = uniqueFileUrl(uniqueFileName, name, extension);
                }

                if (uniqueFileName != null){
                    result = Uri.parse(uniqueFileName);
                }

                File localFile = null;
                if (result != null) {
                    localFile = new File(result.getPath());
                }

                if (localFile != null) {
                    try {
                        // On IOException the Uri is still returned, but no scan broadcast is sent
                        // and the partial copy is deleted, so no media row is made for it.
                        copyAsset(getResources().getAssets().openFd(path), localFile);
                        // The scanner broadcast asks the media scanner to index the new file, so
                        // that findOrInsertMediaUri can later find its row.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    } catch (IOException ioex) {
                        ioex.printStackTrace();
                        localFile.delete();
                    }
                }
            }
        }

        return result;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content Uri. If there is no row, it inserts one, but only when the file exists;
     * otherwise it returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String path = file.getAbsolutePath();

        String[] projection = { MediaStore.Images.Media._ID };
        String selection = MediaStore.Images.Media.DATA + "=? ";
        String[] selectionArgs = new String[] { path };

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection, selectionArgs, null);

        // Only the first matching row is used.
        if ((cursor != null) && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(columnIndex);
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }

        if (cursor != null) {
            cursor.close();
        }

        // If the copy failed and the file was deleted, nothing is inserted and null is returned,
        // which makes the caller show the failure toast.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    private static String uniqueFileUrl(String directory, String filename, String extension) {
        String name = filename + extension;
        File directoryFile = new File(directory, name);

        int counter = 0;

        while (directoryFile.exists()) {
            counter++;
            name = filename + counter + extension;
            directoryFile = new File(directory, name);
        }

        return "file://" + directory + File.separator + name;
    }

    private void setWallpaperWithPermission() {
        // Stored so that the rationale dialog's listener requests the permission with the same
        // code 2 that onRequestPermissionsResult checks.
        permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When the system asks for an explanation, the request is only made after the positive
            // button; Cancel ends the flow without setting a wallpaper.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(
                                    Photogallery_1602085406_0e0c2635bf_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // If the permission is already granted, the wallpaper is set at once for the visible
            // page.
            setWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Out-of-range indexes are ignored. instantiateItem returns the existing fragment or creates
     * one, and in both cases records a fresh weak reference for the position.
     */
    private void refreshFragment(int index, boolean captionsVisible, boolean locked) {
        if ((index >= 0) && (index < pagerAdapter.getCount())) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
            if (fragment != null) {
                fragment.setCaptionsVisible(captionsVisible, locked);
            }
        }
    }

    /**
     * Streams the asset into dstFile in 8 KB chunks, logs and rethrows any IOException, and closes
     * both streams in finally.
     */
    private static void copyAsset(AssetFileDescriptor src, File dstFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstFile));
            int read;

            // read returns -1 at the end of the stream, and each chunk writes only the bytes
            // actually read.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null){
                    in.close();
                }

                if (out != null){
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        // One listener serves both buttons, so the listener must tell them apart with the which
        // argument.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    /**
     * Copies the asset into the app's internal files directory under a new name (the current time
     * in milliseconds plus the original extension) on every call. It then exposes the copy through
     * the package's ".provider" FileProvider authority with read access granted. Any exception
     * during the copy or the Uri lookup returns null.
     */
    private Intent buildShareIntent(int index) {
        Intent result = null;

        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            String path = getPhotoPath(index);
            if (path != "") {
                String extension = path.substring(path.lastIndexOf("."));
                String name = System.currentTimeMillis() + extension;

                File file = new File(getFilesDir(), name);

                try (InputStream in = getAssets().open(path);
                        FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int length;

                    // The loop ends when read returns 0 or -1.
                    while ((length = in.read(buffer, 0, buffer.length)) > 0) {
                        out.write(buffer, 0, length);
                    }

                    // The authority string must match the FileProvider that the app declares, or
                    // this call throws and sharing returns null.
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);

                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);

                    result = intent;
                } catch (Exception e) {
                    // sharing is not possible without the copied file
                }
            }
        }

        return result;
    }

    /**
     * Returns null when sharing is off or the copy failed; both callers check for null before
     * starting the activity.
     */
    private Intent createShareChooser(int index) {
        Intent result = null;

        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(index);
            if (shareIntent != null) {
                result = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return result;
    }

    /**
     * Returns "" for an index outside the files array or for an empty entry; callers treat "" as
     * no photo.
     */
    private String getPhotoPath(int index) {
        String result = "";

        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1602085406_0e0c2635bf_photo_files);
        if ((index >= 0) && (index < photoFiles.length) && !"".equals(photoFiles[index])) {
            result = "Photogallery_1602085406_0e0c2635bf/gallery_0/" + photoFiles[index];
        }

        return result;
    }

    private void setWallpaper(int index) {
        if (wallpaperSupported) {
            // On GINGERBREAD and later, or when WallpaperSupport asks for the chooser, the intent
            // route is taken; otherwise the asset is streamed straight into WallpaperManager.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                    || WallpaperSupport.useChooser()) {
                setAsWallpaperViaIntent(index);
            } else {
                String path = getPhotoPath(index);
                if (path != "") {
                    try {
                        // Set before setStream so the wallpaper-changed broadcast finds the flag
                        // already raised.
                        wallpaperPending = true;

                        try (InputStream in = getResources().getAssets().open(path)) {
                            WallpaperManager.getInstance(this).setStream(in);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private void setAsWallpaperViaIntent(int index) {
        if (wallpaperSupported) {
            String path = getPhotoPath(index);
            if (path != "") {
                // With wallpaperSupported true here, the copy is saved under the "wallpaper" base
                // name.
                Uri uri = prepareImageUri(index, wallpaperSupported);

                Uri mediaUri = findOrInsertMediaUri(this, new File(uri.getPath()));
                if (mediaUri != null){
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Read and write grants let the receiving app open the image through the
                    // content Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // FLAG_ACTIVITY_NEW_TASK starts the chooser in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no app handles ACTION_ATTACH_DATA, WallpaperSupport's fallback is
                        // tried first, and after that the same direct setStream path that
                        // setWallpaper uses.
                        if (WallpaperSupport.isFallbackAvailable()) {
                            WallpaperSupport.openFallback(this);
                        } else {
                            try {
                                if (path != "") {
                                    try {
                                        wallpaperPending = true;

                                        try (InputStream in = getResources().getAssets()
                                                .open(path)) {
                                            WallpaperManager.getInstance(this).setStream(in);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this,
                                                R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // ignored, wallpaper is left unchanged
                            }
                        }
                    }
                } else {
                    // No MediaStore row could be found or created, so the user is told that the
                    // wallpaper could not be set.
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
