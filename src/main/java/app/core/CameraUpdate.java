package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A change asked of the camera (UpdateCameraZoom). */
public abstract class CameraUpdate {
    public CameraUpdate(DefaultConstructorMarker marker) {
    }
}
