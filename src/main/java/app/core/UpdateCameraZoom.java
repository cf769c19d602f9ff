package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Camera update that carries one zoom level, with value-based equality and a readable toString.
 */
public final class UpdateCameraZoom extends CameraUpdate {
    public final float zoomLevel;

    public UpdateCameraZoom(float zoomLevel) {
        super(null);
        this.zoomLevel = zoomLevel;
    }

    public final float getZoomLevel() {
        return this.zoomLevel;
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateCameraZoom)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike the
        // == operator.
        if (Float.compare(this.zoomLevel, ((UpdateCameraZoom) other).zoomLevel) != 0) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Float.hashCode agrees with the Float.compare rule in equals, so equal objects hash the
        // same, NaN included.
        return Float.hashCode(this.zoomLevel);
    }

    @Override // java.lang.Object
    @NotNull
    public String toString() {
        return "UpdateCameraZoom(zoomLevel=" + this.zoomLevel + ")";
    }
}
