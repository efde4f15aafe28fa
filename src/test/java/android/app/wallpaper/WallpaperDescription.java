package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * For the host only: Robolectric 4.18.1's shadow of WallpaperManager names this Android 16 class,
 * which SDK 35's android-all lacks, so without it no wallpaper can be set under SDK 35. Only the
 * member that the shadow names is here; nothing on SDK 35 makes one.
 */
public final class WallpaperDescription {

    public SparseArray<Rect> getCropHints() {
        return null;
    }
}
