/*
 * Picks a ZoomHelper by the capturer's runtime class: a DefaultVideoCapturer gets a
 * DefaultZoomHelperDelegate, and a Camera2VideoCapturer gets a Camera2ZoomHelperDelegate that also
 * receives the context.
 */
package com.opentok.android;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class ZoomFactory {
    
    @NotNull
    public static final ZoomFactory INSTANCE = new ZoomFactory();

    private ZoomFactory() {
    }

    @NotNull
    public final ZoomHelper createZoomHelper(@NotNull Context context, @NotNull BaseVideoCapturer capturer) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(capturer, "capturer");
        
        if (capturer instanceof DefaultVideoCapturer) {
            return new DefaultZoomHelperDelegate(capturer);
        }
        
        if (capturer instanceof Camera2VideoCapturer) {
            return new Camera2ZoomHelperDelegate(context, capturer);
        }
        
        // Any other capturer type is rejected with an unchecked exception naming the capturer, so
        // no helper is returned.
        throw new RuntimeException("Unknown capturer class: " + capturer);
    }
}
