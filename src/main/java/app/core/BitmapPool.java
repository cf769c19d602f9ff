/*
 * Declares a pool contract for getting, returning and trimming bitmaps by width, height and
 * config. DEFAULT holds coil's own BitmapPool companion object, which is a separate type from this
 * interface.
 */
package app.core;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

public interface BitmapPool {
    @NotNull
    public static final coil.bitmap.BitmapPool.Companion DEFAULT = coil.bitmap.BitmapPool.Companion;

    @NotNull
    public Bitmap get(int width, int height, @NotNull Bitmap.Config config);

    @NotNull
    public Bitmap getDirty(int width, int height, @NotNull Bitmap.Config config);

    public void put(@NotNull Bitmap bitmap);

    public void trimMemory(int level);
}
