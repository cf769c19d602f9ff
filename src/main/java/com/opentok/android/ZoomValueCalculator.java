/*
 * Keeps one zoom factor per camera facing, both starting at 1.0 with the front camera selected,
 * and decides whether a requested zoom is stored for the facing that is currently selected.
 */
package com.opentok.android;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

public final class ZoomValueCalculator {
    
    private static final float MIN_ZOOM_LEVEL = 1.0f;
    private static final float MAX_ZOOM_LEVEL = 4.0f;
    @NotNull
    public static final Companion Companion = new Companion(null);
    
    @NotNull
    private final Zoom cameraZoomPair;
    private boolean isFrontal;

    public ZoomValueCalculator() {
        this.cameraZoomPair = new Zoom(1.0f, 1.0f);
        this.isFrontal = true;
    }

    public final boolean isFrontal() {
        return isFrontal;
    }

    public final void setFrontal(boolean frontal) {
        isFrontal = frontal;
    }

    public final float getCurrentZoom() {
        return isFrontal ? cameraZoomPair.getFrontZoom() : cameraZoomPair.getBackZoom();
    }

    /**
     * Returns true whenever it writes a value. For example, 2.347 rounds to 2.35; with 2.30
     * stored, the gap of 0.05 is under 0.1 and 4 - 2.30 is above 0.2, so false is returned. With
     * 3.85 stored, a request of 3.9 is also within 0.1, but 4 - 3.85 = 0.15 is at most 0.2, so the
     * zoom snaps to 4.0 and true is returned.
     */
    public final boolean updateZoom(float requestedZoom) {
        // Round to two decimals, then keep within the supported range
        float value = (float) (MathKt.roundToInt(requestedZoom * 100.0) / 100.0);
        float newZoom = coerceZoom(value);
        
        if (isFrontal) {
            if (cameraZoomPair.getFrontZoom() == newZoom || Math.abs(newZoom - cameraZoomPair.getFrontZoom()) < 0.1f) {
                if (4.0f - cameraZoomPair.getFrontZoom() <= 0.2f) {
                    cameraZoomPair.setFrontZoom(4.0f);
                    return true;
                }
                return false;
            }
            cameraZoomPair.setFrontZoom(newZoom);
            return true;
        }
        
        // The back camera follows the same rules against its own stored value.
        if (cameraZoomPair.getBackZoom() == newZoom || Math.abs(newZoom - cameraZoomPair.getBackZoom()) < 0.1f) {
            if (4.0f - cameraZoomPair.getBackZoom() <= 0.2f) {
                cameraZoomPair.setBackZoom(4.0f);
                return true;
            }
            return false;
        }
        cameraZoomPair.setBackZoom(newZoom);
        return true;
    }

    public final float coerceZoom(float requestedZoom) {
        // Clamps to the range 1.0 to 4.0; for example, 5.0 becomes 4.0 and 0.5 becomes 1.0.
        return RangesKt.coerceIn(requestedZoom, 1.0f, 4.0f);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
