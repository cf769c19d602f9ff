/*
 * Builds a content URI for each name and caches it. The name is URI-encoded, appended to a fixed
 * provider prefix and parsed once; later calls return the same cached Uri object.
 */
package app.core;

import android.net.Uri;

public abstract class PhenotypeUris {
    public static final androidx.collection.ArrayMap<String, Uri> uriCache = new androidx.collection.ArrayMap<>();

    public static synchronized Uri getPhenotypeUri(String str) {
        Uri uri;
        synchronized (PhenotypeUris.class) {
            uri = (Uri) uriCache.get(str);
            if (uri == null) {
                // The builder capacity is the encoded length plus 50, leaving room for the fixed
                // prefix.
                StringBuilder sb = new StringBuilder(String.valueOf(Uri.encode(str)).length() + 50);
                sb.append("content://com.google.android.gms.phenotype/");
                sb.append(Uri.encode(str));
                uri = Uri.parse(sb.toString());
                uriCache.put(str, uri);
            }
        }
        return uri;
    }
}
