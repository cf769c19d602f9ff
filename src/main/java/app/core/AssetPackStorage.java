/*
 * Measures the disk space used under the "assetpacks" directory inside the app's files directory
 * by summing file lengths recursively.
 */
package app.core;

import android.content.Context;

import java.io.File;

public final class AssetPackStorage {
    public final Context context;

    public AssetPackStorage(Context context2) {
        this.context = context2;
    }

    /**
     * A plain file returns its own length, and a directory returns the sum of its children's
     * sizes. When listFiles returns null, the directory counts as 0 instead of failing.
     */
    public static long getDirectorySize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long j = 0;
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File child : listFiles) {
                j += getDirectorySize(child);
            }
        }
        return j;
    }

    public final long getAssetPacksSize() {
        return getDirectorySize(new File(this.context.getFilesDir(), "assetpacks"));
    }
}
