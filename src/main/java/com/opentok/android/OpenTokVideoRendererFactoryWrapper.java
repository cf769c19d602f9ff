/*
 * Singleton that makes OpenTok's static VideoRenderFactory use texture views or surface views;
 * whichever method is called last sets the choice.
 */
package com.opentok.android;

import org.jetbrains.annotations.NotNull;

public final class OpenTokVideoRendererFactoryWrapper {
    
    @NotNull
    public static final OpenTokVideoRendererFactoryWrapper INSTANCE = new OpenTokVideoRendererFactoryWrapper();

    private OpenTokVideoRendererFactoryWrapper() {
    }
    
    public void useTextureViews() {
        VideoRenderFactory.useTextureViews(true);
    }

    public void useSurfaceView() {
        VideoRenderFactory.useTextureViews(false);
    }
}
