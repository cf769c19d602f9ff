/*
 * Base for camera zoom control: subclasses report limits and facing and apply a zoom, while a
 * shared ZoomValueCalculator stores one zoom per facing. After a camera switch, onFacingChanged
 * re-applies the new camera's stored zoom.
 */
package com.opentok.android;

import org.jetbrains.annotations.NotNull;

public abstract class ZoomHelper {
    
    @NotNull
    private final ZoomValueCalculator zoomValueCalculator;

    public ZoomHelper() {
        this.zoomValueCalculator = new ZoomValueCalculator();
    }

    @NotNull
    public final ZoomValueCalculator getZoomValueCalculator() {
        return zoomValueCalculator;
    }

    public abstract int getMaxZoomLevel();

    public abstract float getMaxZoomFactor();

    public float getCurrentZoomFactor() {
        return zoomValueCalculator.getCurrentZoom();
    }

    public abstract boolean isFrontal();

    public final void onFacingChanged() {
        zoomValueCalculator.setFrontal(isFrontal());
        // Reset the stored zoom of the new camera, then apply its previous value again
        float currentZoomFactor = getCurrentZoomFactor();
        // For example, a stored 2.5 is replaced by 1.0 here because the two differ by more than
        // 0.1, while a stored 1.05 is within 0.1 of 1.0 and is left unchanged.
        zoomValueCalculator.updateZoom(1.0f);
        applyZoom(currentZoomFactor);
    }

    public abstract boolean isZoomSupported();

    public abstract boolean applyZoom(float value);
}
