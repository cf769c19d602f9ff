/*
 * Plain holder that returns the content URI, clip description and link URI exactly as given.
 * Releasing permission does nothing, and no platform content-info object is exposed.
 */
package app.core;

import android.content.ClipDescription;
import android.net.Uri;

public final class InputContentInfoImpl implements InputContentInfo2 {

    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public InputContentInfoImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    public ClipDescription getDescription() {
        return description;
    }

    @Override
    public Uri getLinkUri() {
        return linkUri;
    }

    @Override
    public void releasePermission() {}

    @Override
    public Object getInputContentInfo() {
        // Callers get null here and must not expect a platform object.
        return null;
    }
}
