/*
 * Immutable holder for the URI, action and MIME type that describe a navigation deep-link request.
 * It is built either directly or from an Intent's data, action and type, and toString lists only
 * the parts that are non-null.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;

public class DeepLinkRequest {
    public final String action;
    public final String mimeType;
    public final Uri uri;

    public DeepLinkRequest(Uri uri2, String str, String str2) {
        this.uri = uri2;
        this.action = str;
        this.mimeType = str2;
    }

    public String getAction() {
        return this.action;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public Uri getUri() {
        return this.uri;
    }

    /**
     * Null parts are left out: a request with only action "x" prints "NavDeepLinkRequest{ action=x
     * }", and an all-null request prints "NavDeepLinkRequest{ }".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NavDeepLinkRequest");
        sb.append("{");
        if (this.uri != null) {
            sb.append(" uri=");
            sb.append(this.uri.toString());
        }
        if (this.action != null) {
            sb.append(" action=");
            sb.append(this.action);
        }
        if (this.mimeType != null) {
            sb.append(" mimetype=");
            sb.append(this.mimeType);
        }
        sb.append(" }");
        return sb.toString();
    }

    public DeepLinkRequest(Intent intent) {
        // Any of the three Intent values may be null; each is stored exactly as the Intent returns
        // it.
        this(intent.getData(), intent.getAction(), intent.getType());
    }
}
