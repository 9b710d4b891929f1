/*
 * Subclasses supply the layout, the toolbar switch and the parent through abstract hooks, which
 * onCreate calls in a fixed order: the theme override, then super.onCreate, then the layout, then
 * the toolbar. The first entry of getParentClassNamesArray serves both as the Up target and as the
 * test for showing the arrow, so it must name an activity class in this app.
 */
package com.mivorio.dev761382.app865999;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of every screen: applies the detail theme overrides, sets the layout and its toolbar, offers
 * Up to the parent activity and loads the ad slot once the screen is up.
 */
public abstract class MivorioActivity extends AppCompatActivity {
	/** Delay before onDelayedAdLoad runs, in milliseconds. */
	private static final long AD_LOAD_DELAY = 1000;

	public static class ThemeHelper {
		/** True when the given name is the app's theme name. */
		public boolean isTheme(Context context, String themeName) {
			// A null themeName gives false, because equals is called on the resource string.
			return context.getString(R.string.app_theme).equals(themeName);
		}
	}

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isParentReachable();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	/** Sets the screen's layout. */
	protected abstract void setContentView();

	/**
	 * Read only when isDetailActivity is true, and before super.onCreate runs.
	 */
	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	/**
	 * Empty by default; it runs on the main thread about a second after onCreate, whether or not
	 * the activity has finished by then.
	 */
	public void onDelayedAdLoad() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (isDetailActivity()) {
			// The style must be applied before super.onCreate and before the layout is inflated,
			// or views are built from the unmodified theme; force set to true lets it replace
			// attributes the manifest theme already sets.
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, which looks for the toolbar inside it.
		setContentView();

		Toolbar toolbar = findViewById(R.id.toolbar);
		if (isToolbarEnabled() && toolbar != null) {
			// When isParentReachable is true, getParentClassNamesArray needs at least one entry;
			// an empty array throws ArrayIndexOutOfBoundsException in the check below.
			setSupportActionBar(toolbar);
			// Up is shown only when the parent is another activity than this one.
			if (isParentReachable() && !getParentClassNamesArray()[0].equals(getClass().getName())) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}
		}

		// Handler() with no looper binds to the calling thread's looper, here the main one, so
		// onDelayedAdLoad runs on the UI thread AD_LOAD_DELAY ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onDelayedAdLoad();
			}
		}, AD_LOAD_DELAY);
	}

	protected void setToolbarTitle(int resId) {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(resId);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Opens the first parent by class name rather than using the system's parent
			// navigation; FLAG_ACTIVITY_CLEAR_TOP reuses a parent instance already in the task and
			// drops the activities above it.
			Intent parentIntent = new Intent().setClassName(this, getParentClassNamesArray()[0]);
			parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(parentIntent);
			// Finishing removes this screen even when no parent instance was in the stack.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
