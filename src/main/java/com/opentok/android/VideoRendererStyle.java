/*
 * Renderer scale modes, each carrying the style string that OpenTokExtKt.scaleType passes to
 * setStyle.
 */
package com.opentok.android;

import org.jetbrains.annotations.NotNull;

public enum VideoRendererStyle {
    VIDEO_FIT("STYLE_VIDEO_FIT"),
    VIDEO_FILL("STYLE_VIDEO_FILL");

    @NotNull
    private final String styleName;

    VideoRendererStyle(String styleName) {
        this.styleName = styleName;
    }

    @NotNull
    public final String getStyleName() {
        return styleName;
    }

}
