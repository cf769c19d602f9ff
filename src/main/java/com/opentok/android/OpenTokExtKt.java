/*
 * Applies a VideoRendererStyle to a renderer by setting the constant's style name under the key
 * "STYLE_VIDEO_SCALE", for example "STYLE_VIDEO_FIT" for VIDEO_FIT.
 */
package com.opentok.android;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class OpenTokExtKt {
    
    @NotNull
    private static final String VIDEO_SCALE_KEY = "STYLE_VIDEO_SCALE";

    public static final void scaleType(@NotNull BaseVideoRenderer renderer, @NotNull VideoRendererStyle style) {
        Intrinsics.checkNotNullParameter(renderer, "<this>");
        Intrinsics.checkNotNullParameter(style, "style");
        renderer.setStyle(VIDEO_SCALE_KEY, style.getStyleName());
    }
}
