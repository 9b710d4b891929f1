/*
 * Serves as the loader behind ImageCache misses: the background step opens and decodes the asset,
 * and the main-thread step stores the result so that later lookups hit. The view's tag must
 * already hold the path when the task runs, as PhotoViewerFragment arranges, or the image is
 * cached but never shown.
 */
package com.mivorio.dev761382.app865999;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread, puts it in the ImageCache and shows it in the view while
 * the view's tag still holds that path.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
	private final ImageView imageView;
	private final String path;

	public ImageLoadTask(ImageView imageView, String path) {
		this.imageView = imageView;
		this.path = path;
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		// The stream is closed by try-with-resources even when decoding fails.
		try (InputStream in = imageView.getContext().getAssets().open(path)) {
			// Passing the view's resources gives the drawable the screen's density.
			return new BitmapDrawable(imageView.getResources(), BitmapFactory.decodeStream(in));
		} catch (IOException ex) {
			// A missing or unreadable asset gives null, which onPostExecute ignores, so the view
			// stays as it was.
			return null;
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		if (drawable != null) {
			// The drawable is cached even when the view has moved on, so the next request for this
			// path hits.
			ImageCache.getInstance(imageView.getContext()).put(path, drawable);
			// A reused view may have been tagged with another path while this task ran; comparing
			// the tags keeps a late result from replacing the newer image.
			if (path.equals(imageView.getTag())) {
				imageView.setImageDrawable(drawable);
			}
		}
	}
}
