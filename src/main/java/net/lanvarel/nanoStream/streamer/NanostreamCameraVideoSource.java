package net.lanvarel.nanoStream.streamer;

import java.util.Arrays;
import java.util.List;

/**
 * Class supporting cameras, managing the video source and notifying listeners.
 */
public abstract class NanostreamCameraVideoSource
        extends NanostreamVideoSource
{

    /**
     * Sets the source's zoom factor.
     * @param zoomFactor the new zoom factor
     * @return the computed zoom factor
     */
    public int setZoom(int zoomFactor)
    {
        // Every method in this class is a default that reports no camera features; subclasses
        // override what they support. Here the requested factor is ignored and 0 returned.
        return 0;
    }

    /**
     * Enable or disable the flash / torch light.
     * @param enable a flag enabling / disabling the torch
     */
    public void enableTorch(boolean enable)
    {
    }

    /**
     * Returns the number of available cameras.
     * @return the number of cameras for the selected camera backend / source
     */
    public int getNumberOfCameras()
    {
        // 0 is the default, so a source that does not override this reports no cameras.
        return 0;
    }

    /**
     * Returns the maximum zoom factor.
     * @return Returns the maximum zoom factor supported by the currently selected camera. 0 will be returned when zooming is not supported.
     */
    public int getMaxZoomFactor()
    {
        return 0;
    }

    /**
     * Returns the maximum number of supported focus areas.
     * @return 0 if not supported and the maximum number of supported areas otherwise.
     */
    public int getMaxNumberOfFocusAreas()
    {
        return 0;
    }

    /**
     * Returns whether Focus is supported or not.
     * @return true if focus is supported, false otherwise
     */
    public boolean isFocusSupported()
    {
        return false;
    }

    /**
     * Returns the current supported zoom ratios.
     * @return int list with current supported zoom ratios.
     */
    public List<Integer> getZoomRatios()
    {
        // Arrays.asList gives a fixed-size list holding one 0; add or remove on it throws
        // UnsupportedOperationException. Its size is 1 even though isZoomSupported returns false.
        return Arrays.asList(0);
    }

    /**
     * Returns the current value of the zoom level.
     * @return 0 when no zoom is supported and the current zoom level otherwise.
     */
    public int getZoom()
    {
        return 0;
    }

    /**
     * Helps to determine, whether the camera supports zooming.
     * @return true if zoom is supported, false otherwise
     */
    public boolean isZoomSupported()
    {
        // Consistent with getMaxZoomFactor and getZoom returning 0.
        return false;
    }

    /**
     * Rotates the camera mount orientation to match display orientation.
     * @param displayOrientation the current display orientation of the Preview/GLView
     */
    public void setDisplayOrientation(int displayOrientation)
    {
    }

    /**
     * Returns the currently selected camera's orientation.
     * @return the camera mount orientation or 0 if no camera has been selected, yet
     */
    public int getCameraMountOrientation()
    {
        return 0;
    }

    /**
     * Determines if the flash / torch should be enabled.
     * @return true if flash / torch light is enabled and false if there is no flash / torch light or it is disabled
     */
    public boolean isTorchEnabled()
    {
        return false;
    }

    /**
     * Sets the camera's focus area.
     * @param x the x coordinate as it is displayed on the screen
     * @param y the y coordinate as it is displayedon the screen
     * @param factor the factor for calculating the user's X,Y coordinates and onto the view size of the device
     * @param rect_Size the with / height of the calculation rectangle to create
     * @param view_width the width of the view
     * @param view_height the height of the view
     * @param rotation the rotation
     * @param flags additional flags
     */
    public void setFocusArea(int x, int y, float factor, int rect_Size, int view_width, int view_height, int rotation, int flags)
    {
    }

    /**
     * Sets the camera's focus lock area.
     * @param x the x coordinate as it is displayed on the screen
     * @param y the y coordinate as it is displayedon the screen
     * @param factor the factor for calculating the user's X,Y coordinates and onto the view size of the device
     * @param rect_Size the with / height of the calculation rectangle to create
     * @param view_width the width of the view
     * @param view_height the height of the view
     * @param rotation the rotation
     * @param flags additional flags
     */
    public void setFocusLockArea(int x, int y, float factor, int rect_Size, int view_width, int view_height, int rotation, int flags)
    {
    }

    /**
     * The default ignores the value.
     */
    public void setCameraOrientation(int CameraOrientation)
    {
    }

}
