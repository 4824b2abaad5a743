package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which the SDK 35 jar lacks, so
 * WallpaperManager can't load under test without it. Only the name is needed; nothing uses it.
 */
public final class WallpaperDescription {
}
