/*
 * Fixed answers that choose how the wallpaper action behaves: it always goes through the chooser
 * and never through the fallback, though openFallback still opens the system picker when it is
 * called.
 */
package com.mivorio.dev761382.app865999;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperSupport {
	/** The "set as" chooser is offered for wallpapers. */
	public static boolean useChooser() {
		return true;
	}

	/** False: when no app takes the chooser, the photo is streamed to WallpaperManager. */
	public static boolean isFallbackAvailable() {
		return false;
	}

	/** Opens the system's wallpaper picker. */
	public static void openFallback(Activity activity) {
		// The intent carries no data, so the picker opens without this photo; startActivity throws
		// ActivityNotFoundException when no app handles ACTION_SET_WALLPAPER.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
