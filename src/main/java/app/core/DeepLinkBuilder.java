package app.core;

public final class DeepLinkBuilder {

    public String uriPattern;

    public String action;

    public String mimeType;

    public DeepLinkBuilder setUriPattern(String uriPattern) {
        this.uriPattern = uriPattern;
        return this;
    }

    public DeepLinkBuilder setAction(String action) {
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

    public DeepLink build() {
        return new DeepLink(uriPattern, action, mimeType);
    }

}
