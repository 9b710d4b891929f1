/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open a photo, set it as
 * wallpaper or share it. onCreate sizes square columns from the display and passes that width to
 * PhotoAdapter. Its view holders send taps to onItemClick and build a long-press menu whose item
 * id is the adapter position. onContextItemSelected sends the wallpaper choice through the storage
 * permission check, keeping the position in pendingItemId so onRequestPermissionsResult can resume
 * it. setAsWallpaper then either copies the asset to public Pictures storage and offers it through
 * a chooser, or streams it to WallpaperManager. wallpaperPending is shared with the receiver so
 * the success toast follows only a direct write.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1602085406_0e0c2635bf extends MivorioActivity implements ItemClickListener {
	/**
	 * Evaluated once when the class loads. It is static because the static nested PhotoViewHolder
	 * also reads it to decide which menu entries exist.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();
	PhotoAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	/**
	 * -1 means not yet resolved; onCreate fills it in only in that case.
	 */
	int categoryId = -1;
	/**
	 * Set true just before a direct WallpaperManager write. It is cleared by the receiver once the
	 * change broadcast arrives, or by the failure path.
	 */
	private boolean wallpaperPending = false;
	private int lastPosition = -1;
	private int columnWidth = 0;
	private int spanCount = 0;
	/**
	 * Fixed at 1, so onCreate always builds the grid layout with spacing decoration.
	 */
	private int layoutType = 1; // 0 - List, 1 - Grid
	/**
	 * Holds 2 for the wallpaper request. The rationale dialog's callback reads it, while the
	 * direct request passes 2 itself; onRequestPermissionsResult matches on that same value.
	 */
	int permissionRequestCode;
	/**
	 * Keeps the chosen position while the asynchronous permission request is outstanding.
	 */
	private int pendingItemId;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only lives as long as this
	 * activity.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	final class WallpaperReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Resetting the flag means a later wallpaper change made elsewhere shows no toast.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private ImageCache imageCache = null;
		private final LayoutInflater inflater;
		Resources resources;
		private int thumbnailSize;
		private ItemClickListener itemClickListener;
		String fileNames[];
		/**
		 * Thumbnail names come from this array, while getPhotoPath reads the full-size array. Both
		 * are indexed by the same position.
		 */
		int fileNamesResId = R.array.Photogallery_1602085406_0e0c2635bf_photo_index_files;

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			private ItemClickListener clickListener;
			ImageView thumbnail = null;


			public PhotoViewHolder(View v, int size, ItemClickListener itemClickListener) {
				super(v);
				this.clickListener = itemClickListener;
				v.setOnClickListener(this);
				// shareEnabled is true, so every holder gets the long-press menu.
				if (wallpaperEnabled || shareEnabled) {
					v.setOnCreateContextMenuListener(this);
				}

				thumbnail = v.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Square thumbnail whose side is the column width computed in onCreate.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
					thumbnail.setLayoutParams(params);
				}
			}


			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The menu item id carries the position and the group id picks the action: 1 is
				// wallpaper, 3 is share. onContextItemSelected reads both back.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);					
				if (wallpaperEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}


			@Override
			public void onClick(View view) {
				if (clickListener != null) {
					final int position = getAdapterPosition();
					clickListener.onItemClick(position);
				}	
			}
		}

		public PhotoAdapter(Context context, int photoSize, ItemClickListener itemListener) {
			super();
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);

			resources = context.getResources();
			fileNames = resources.getStringArray(fileNamesResId);
			thumbnailSize = photoSize;
			itemClickListener = itemListener;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			// The same grid entry layout is inflated whatever the layout manager.
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);

			return new PhotoViewHolder(v, thumbnailSize, itemClickListener);
		}


		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

			if (holder != null) {
				if (holder.thumbnail != null) {
					String thumbUrl = fileNames[i];
					// Same asset folder prefix as getPhotoPath, so thumbnails and full images live
					// side by side.
					thumbUrl = "Photogallery_1602085406_0e0c2635bf/gallery_0/" + thumbUrl;

					ImageLoadTask loadTask = new ImageLoadTask(holder.thumbnail, thumbUrl);
					// On a cache hit the drawable is shown at once and the tag cleared. Otherwise
					// the view keeps the URL as its tag and the drawable is left to loadTask.
					holder.thumbnail.setTag(thumbUrl);
					BitmapDrawable drawable = imageCache.getDrawable(thumbUrl, loadTask);
					if (drawable != null) {
						holder.thumbnail.setImageDrawable(drawable);
						holder.thumbnail.setTag(null);
					}
				}
			}
		}


		@Override
		public int getItemCount() {
			// getPhotoPath indexes the full-size array by these positions, so that array needs at
			// least this many entries.
			return fileNames.length;
		}
	}

	private Uri prepareImageUri(int position, boolean addFileName) {
		Uri uri = null;
		String photoPath = getPhotoPath(position);
		if (photoPath != "") {
			uri = Uri.parse(photoPath);
			if (uri != null) {
				String filename = uri.getLastPathSegment();
				String filenameBase = "";
				// Extension from the last dot, e.g. flower.png gives .png. With addFileName the
				// copy becomes wallpaper.png, or wallpaper1.png if that exists.
				String filenameExtension = filename.substring(filename.lastIndexOf("."));
				if (addFileName) {
					if (filename != null && !"".equals(filename)) {
						filenameExtension = filename.substring(filename.lastIndexOf("."));
						filenameBase = "wallpaper";
					} else {
						filenameBase = "wallpaper";
						filenameExtension = ".jpg";
					}
				} else {
					if (filename != null && !"".equals(filename)) {
						filenameBase = filename;
					} else {
						filenameBase = "image";
						filenameExtension = ".jpg";
					}
				}
				File destDir = null;
				File tempFile = null;
				// Froyo and later ask for the public Pictures directory; older builds build the
				// same Pictures path under the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					destDir = new File(path, File.separator + "PEINADOS PARA NIÑAS");
				} else {
					File path = Environment.getExternalStorageDirectory();
					destDir = new File(path + File.separator + "Pictures" + File.separator + "PEINADOS PARA NIÑAS");
				}
				// Creates the folder on the first save.
				if (!destDir.exists()) {
					destDir.mkdirs();
				}
				String destDirPath = destDir.getAbsolutePath();
				if (destDirPath != null) {
					destDirPath = uniqueFileUrl(destDirPath, filenameBase, filenameExtension);
				}
				// From here uri refers to the copy, not the asset path.
				uri = null;
				if (destDirPath != null) {
					uri = Uri.parse(destDirPath);
					if (uri != null) {
						tempFile = new File(uri.getPath());
					}
				}
				if (tempFile != null) {
					try {
						// Opened by asset path, which is the same string getPhotoPath returned.
						AssetFileDescriptor assetFile = getResources().getAssets().openFd(photoPath);
						copyAsset(assetFile, tempFile);
						// Notify media scanner.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException ioEx) {
						ioEx.printStackTrace();
						// A partial or missing copy gets no media row, so it is never offered.
						tempFile.delete();
					}
				}
			}
		} else {
			uri = null;
		}
		return uri;	
	}

	/**
	 * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
	 * returns its content Uri built from _ID. If none exists but the file does, it inserts a row
	 * with that path and returns the new Uri. It returns null if neither holds. The cursor is
	 * closed on every branch.
	 */
	private static Uri findMediaUri(Context context, File file) {
		final String path = file.getAbsolutePath();
		final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
				new String[] { MediaStore.Images.Media._ID }, 
				MediaStore.Images.Media.DATA + "=? ", new String[] { 
				path }, null);

		if (cursor != null && cursor.moveToFirst()) {
			final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (file.exists()) {
			if (cursor != null) { cursor.close(); }
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, path);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			if (cursor != null) { cursor.close(); }
			return null;
		}
	}

	private static String uniqueFileUrl(String baseDirPath, String baseFileName, String fileNameSuffix) {
		String fileName = baseFileName + fileNameSuffix;
		File file = new File(baseDirPath, fileName);
		int sequence = 0;
		while (file.exists()) {
			++sequence;
			fileName = baseFileName + sequence + fileNameSuffix;
			file = new File(baseDirPath, fileName);
		}
		return ("file://" + baseDirPath + File.separator + fileName);
	}

	/**
	 * Streams the asset to destFile in 8 KB chunks. Read and write errors are logged and rethrown
	 * so prepareImageUri can delete the copy. Streams are closed in finally, and an error from
	 * closing is rethrown in turn.
	 */
	private static void copyAsset(AssetFileDescriptor srcFile, File destFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(srcFile.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));

			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			} 
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
			throw ioEx;
		} finally {
			try {
				if (in != null) { in.close(); }
				if (out != null) { out.close(); }
			} catch (IOException closeEx) {
				closeEx.printStackTrace();
				throw closeEx;
			}
		}
	}

	/**
	 * Returns "" for an empty array entry. Each caller tests for "" before using the path.
	 */
	private String getPhotoPath(int position) {
		String path = "";
		Resources resources = getResources();
		String fileNames[] = resources.getStringArray(R.array.Photogallery_1602085406_0e0c2635bf_photo_files);
		if (!"".equals(fileNames[position])) {
			path = "Photogallery_1602085406_0e0c2635bf/gallery_0/" + fileNames[position];
		}	
		return path;
	}

	@SuppressWarnings({"deprecation"})
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			// The chooser is used from Gingerbread on, or when WallpaperSupport asks for it. Only
			// older builds without it stream the asset directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useChooser()) {
				// Chooser
				openWallpaperChooser(position);
			} else {
				String path = getPhotoPath(position);
				if (path != "") {
					try {
						// Set before the write so the change broadcast that follows is recognised
						// by the receiver; it is reset if opening or writing fails.
						wallpaperPending = true;
						try (InputStream ins = getResources().getAssets().open(path)) {
							WallpaperManager.getInstance(this).setStream(ins);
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

	private void openWallpaperChooser(int position) {
		if (wallpaperEnabled) {
			String path = getPhotoPath(position);
			if (path != "") {
				// wallpaperEnabled is true inside this guard, so the copy is named wallpaper<n>
				// with the asset's extension.
				Uri tempImageUri = prepareImageUri(position, wallpaperEnabled);
				Uri imageUri = findMediaUri(this, new File(tempImageUri.getPath()));

				if (imageUri != null) {
					// Offer the saved image to apps that can use it, e.g. as wallpaper.
					Intent pickerIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					pickerIntent.setDataAndType(imageUri, "image/*");
					pickerIntent.putExtra("mimeType", "image/*");
					// Lets the chosen app read the MediaStore Uri without storage permission of
					// its own.
					pickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooserIntent = Intent.createChooser(pickerIntent, getString(R.string.set_as_chooser_title));
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();

					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException ex) {
						// When no app handles the chooser, the WallpaperSupport fallback is used
						// if available. Otherwise the asset is written directly, the same way as
						// setAsWallpaper.
						if (WallpaperSupport.isFallbackAvailable()) {
							WallpaperSupport.openFallback(this);
						}
						else {
							try {
								if (path != "") {
									try {
										wallpaperPending = true;
										try (InputStream ins = getResources().getAssets().open(path)) {
											WallpaperManager.getInstance(this).setStream(ins);
										}
										getActivityTitleForAnalytics();
									} catch (IOException e) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException npe) {
							}
						}
					}
				} else {
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1602085406_0e0c2635bf_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Loads the content ad into the same layout slot as onCreate does.
		AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.Slot.CONTENT);	
	}		

	@Override
	public void onItemClick(int position) {
		try {
			Intent activityIntent = null;
			// The detail activity is looked up by name at run time; if the class is absent, the
			// tap does nothing.
			Class<?> activity = Class.forName("com.mivorio.dev761382.app865999.Photogallery_1602085406_0e0c2635bf_Content");
			activityIntent = new Intent(this, activity);
			activityIntent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen receives the tapped position under index_position.
			activityIntent.putExtra("index_position", position);
			ActivityLauncher.launch(this, activityIntent);
		} catch (ClassNotFoundException ex) {
		}
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}


	@Override
	protected boolean isParentReachable() {
		// Up navigation is offered only under the material theme.
		return themeHelper.isTheme(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The position stored as item id in onCreateContextMenu.
		int position = item.getItemId();
		if (position != -1) {
			// if the group ID is 1 then it's the wallpaper option - use the android permission model
			switch (item.getGroupId()) {
			case 1:  
				if (wallpaperEnabled) {
					// Saved before any asynchronous step so the wallpaper can be set later from
					// onRequestPermissionsResult.
					permissionRequestCode = 2;
					pendingItemId = position;
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// With a rationale, OK requests the permission and Cancel does nothing,
						// leaving pendingItemId unused.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String message = getString(R.string.file_save_permission_request);
							// Interface for permission response.
							DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Photogallery_1602085406_0e0c2635bf.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
									}
								}
							};

							AlertDialog.Builder builder = new AlertDialog.Builder(this);

							builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
						} else {
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
						}
					} else {
						// Storage permission already granted.
						setAsWallpaper(pendingItemId);
					}
				}
				return true;
			// onCreateContextMenu never adds group 2; such an item is just consumed.
			case 2:
				return true;

			case 3:
				if (shareEnabled) {
					Intent intent = null;

					if (shareEnabled) {
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						String photoPath = getPhotoPath(position);
						// The share Uri is the provider authority followed by the asset path, e.g.
						// .../FileAssetProvider/Photogallery_1602085406_0e0c2635bf/gallery_0/<name>.
						// The type stays image/jpeg whatever the extension.
						if (photoPath != "") {
							intent.putExtra(Intent.EXTRA_STREAM, 
								Uri.parse("content://com.mivorio.dev761382.app865999.provider.FileAssetProvider/" + photoPath)); 
							intent = Intent.createChooser(intent, getString(R.string.share_using));
						} else {
							intent = null;
						}
					}

					if (null != intent) {
						startActivity(intent);
					}
				}
				return true;
			default:
				return super.onContextItemSelected(item);
			}
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter wallpaperIntent = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with the unregister in onDestroy.
		registerReceiver(wallpaperReceiver, wallpaperIntent);

		if (categoryId == -1) {
			categoryId = AppIdResolver.resolve(this);
		}

		setToolbarTitle(R.string.Photogallery_1602085406_0e0c2635bf_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			// Aims for about three columns along the shorter side. Example: 1000x1920 gives
			// min(333, 640) = 333, and 1000/333 = 3. That is less than 3.003, so spanCount becomes
			// 4 and columnWidth 1000/4 = 250. On 1080x1920, 360 divides exactly, giving 3 columns
			// of 360.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / columnWidth;
			if (spanCount < ((double) display.getWidth() / columnWidth))
				spanCount++;
			// Recomputed so the columns fill the width, rounding down.
			columnWidth = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
			case 1:
				layoutManager = new GridLayoutManager(this, spanCount);
				break;
			case 0:
			default:
				layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this, columnWidth, this);
			if (layoutType == 1) {
				// Grid spacing passed to the decoration; the list layout gets none.
				float space = 4.0F;
				recyclerView.addItemDecoration(new ItemSpacingDecoration(this, space));
			}
			recyclerView.setAdapter(adapter);	
		}

		AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.Slot.CONTENT);
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 2:
			// Boolean to determine if user granted external storage access.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(pendingItemId);
			}
			break;

		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
