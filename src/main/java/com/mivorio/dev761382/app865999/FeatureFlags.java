/*
 * Holds fixed feature switches; the wallpaper feature is never reported as disabled.
 */
package com.mivorio.dev761382.app865999;

/** This build's feature switches. */
public final class FeatureFlags {
	public static boolean isWallpaperDisabled() {
		return false;
	}
}
