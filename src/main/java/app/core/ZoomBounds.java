package app.core;

/**
 * Holds an int level and a min and max zoom. All three are set once, and nothing checks that the
 * min is not above the max.
 */
public class ZoomBounds {
    public final float maxZoom;

    public final float minZoom;

    public final int level;

    public ZoomBounds(int level, float minZoom, float maxZoom) {
        this.level = level;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }


}
