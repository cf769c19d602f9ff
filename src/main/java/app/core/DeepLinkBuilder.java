/*
 * Fluent builder that collects a URI pattern, action and MIME type and hands them unchecked to a
 * NavDeepLink, except that an empty action is rejected.
 */
package app.core;

import androidx.navigation.NavDeepLink;

public final class DeepLinkBuilder {

    public String uriPattern;

    public String action;

    public String mimeType;

    public DeepLinkBuilder setUriPattern(String uriPattern) {
        this.uriPattern = uriPattern;
        return this;
    }

    public DeepLinkBuilder setAction(String action) {
        // A null action throws NullPointerException here rather than being stored.
        if (action.isEmpty()) {
            throw new IllegalArgumentException("The NavDeepLink cannot have an empty action.");
        } else {
            this.action = action;
            return this;
        }
    }

    public DeepLinkBuilder setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public NavDeepLink build() {
        return new NavDeepLink(uriPattern, action, mimeType);
    }

}
