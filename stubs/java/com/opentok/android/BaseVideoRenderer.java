// Stand-in for the video SDK (com.opentok.android): the view that shows a publisher's or a subscriber's video.
package com.opentok.android;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public abstract class BaseVideoRenderer {

    @NotNull
    public abstract View getView();

    /** A style such as "STYLE_VIDEO_SCALE" = "STYLE_VIDEO_FIT" or "STYLE_VIDEO_FILL". */
    public abstract void setStyle(@NotNull String key, @NotNull String value);
}
