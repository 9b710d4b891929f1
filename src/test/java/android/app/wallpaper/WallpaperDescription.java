package android.app.wallpaper;

/**
 * Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its
 * method signatures, and SDK 35 has none, so WallpaperManager could not load in tests without it.
 */
public final class WallpaperDescription {
}
