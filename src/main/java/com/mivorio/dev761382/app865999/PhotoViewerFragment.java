/*
 * Builds one viewer page from values kept in its arguments bundle, so the fragment manager can
 * rebuild the page; only the ImageCache is held outside the bundle. onCreateView fills in the
 * texts, tags the photo view with its asset path, and either shows a cached image or lets
 * ImageLoadTask fill it in later. Caption visibility lives in the same bundle, which is why later
 * or recreated pages read it from there.
 */
package com.mivorio.dev761382.app865999;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the photo viewer: the photo, its title and its caption. */
public class PhotoViewerFragment extends Fragment {
	/**
	 * Argument keys; each must match between newInstance and the reads in onCreateView and
	 * setCaptionsVisible.
	 */
	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

	/**
	 * Set by newInstance and not saved in the bundle, so a page that the system recreates starts
	 * with null here.
	 */
	private ImageCache imageCache;

	/**
	 * Pages must be made by this factory: a fragment built with the no-argument constructor has no
	 * arguments, and onCreateView then fails on getArguments().
	 */
	public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, ImageCache imageCache) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PATH, path);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
		fragment.setArguments(args);
		fragment.imageCache = imageCache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
		Bundle args = getArguments();
		((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));

		// A page recreated by the system comes back without the cache it was given.
		if (imageCache == null) {
			// getInstance returns the process-wide cache, which already holds the images that
			// earlier pages loaded.
			imageCache = ImageCache.getInstance(getContext());
		}
		String path = args.getString(ARG_PATH);
		ImageView photo = view.findViewById(R.id.photo);
		// The tag must be set before the task is built, because ImageLoadTask shows its result
		// only while the view's tag still equals this path.
		photo.setTag(path);
		// On a hit the task never runs; on a miss getDrawable runs it and returns null, and the
		// photo stays empty until onPostExecute sets it.
		BitmapDrawable drawable = imageCache.getDrawable(path, new ImageLoadTask(photo, path));
		if (drawable != null) {
			photo.setImageDrawable(drawable);
		}

		// A long press on the page opens the viewer's context menu.
		getActivity().registerForContextMenu(view);
		// Applied after inflation, since showCaptions looks up the title and caption inside this
		// view.
		showCaptions(view, args.getBoolean(ARG_CAPTIONS_VISIBLE));
		return view;
	}

	/**
	 * Shows or hides the title and caption. The choice is kept in the arguments, so a page whose
	 * view is not created yet, or is recreated, follows it. locked marks the page on screen.
	 */
	public void setCaptionsVisible(boolean visible, boolean locked) {
		// The bundle is changed in place rather than replaced.
		getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
		// getView is null before onCreateView and after onDestroyView; in that case only the
		// stored value changes, and the next onCreateView applies it.
		if (getView() != null) {
			showCaptions(getView(), visible);
		}
	}

	private static void showCaptions(View view, boolean visible) {
		// GONE, unlike INVISIBLE, gives up the space the two texts took, so the layout can pass it
		// to the other views.
		int visibility = visible ? View.VISIBLE : View.GONE;
		view.findViewById(R.id.title).setVisibility(visibility);
		view.findViewById(R.id.caption).setVisibility(visibility);
	}
}
