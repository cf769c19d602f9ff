// Stand-in for the video SDK (com.opentok.android): chooses the kind of view the renderers draw into.
package com.opentok.android;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class VideoRenderFactory {

    private static volatile boolean textureViews;

    private VideoRenderFactory() {
    }

    /** Renderers made from now on draw into a TextureView when true, a SurfaceView when false. */
    public static void useTextureViews(boolean use) {
        textureViews = use;
    }

    @NotNull
    static BaseVideoRenderer constructRenderer(@NotNull Context context) {
        return new ViewRenderer(textureViews ? new TextureView(context) : new SurfaceView(context));
    }

    /** Keeps the styles it is given; no frames reach it in this process. */
    private static final class ViewRenderer extends BaseVideoRenderer {
        @NotNull
        private final View view;
        private final Map<String, String> styles = new HashMap<>();

        ViewRenderer(@NotNull View view) {
            this.view = view;
        }

        @NotNull
        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setStyle(@NotNull String key, @NotNull String value) {
            styles.put(key, value);
        }
    }
}
