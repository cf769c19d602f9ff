package net.lanvarel.nanoStream.streamer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Helper class for handling the mobile device's rotation.
 *
 */
public class RotationHelper
{

    /**
     * The context is not kept; all methods are static.
     */
    public RotationHelper(Context context)
    {
    }


    /**
     * Get the device's default orientation. Device default orientation is usually phone portrait and tablet landscape.
     * @param  context   Initialized Android context.
     * @return           Configuration.ORIENTATION_LANDSCAPE if the default orientation is landscape, Configuration.ORIENTATION_PORTRAIT otherwise.
     */
    static public int getDeviceDefaultOrientation( final Context context)
    {
        final WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        final Configuration config = context.getResources().getConfiguration();
        final int displayRotation = windowManager.getDefaultDisplay().getRotation();
        // A landscape configuration at rotation 0 or 180, or portrait at 90 or 270, means the
        // natural orientation is landscape. A phone held sideways reports rotation 90 with
        // landscape, so it gets portrait. Undefined orientations fall to portrait.
        if (((displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_180) &&
                config.orientation == Configuration.ORIENTATION_LANDSCAPE)
                ||
                ((displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270) &&
                        config.orientation == Configuration.ORIENTATION_PORTRAIT))
        {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        else
        {
            return Configuration.ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Convert Android's screen orientation to nanoKit's rotation.
     * @param  rotation Android's ActivityInfo screen orientation value.
     * @param  isTablet whether the device's default orientation is landscape.
     * @return          nanoKit enum value for image rotation, or null for an unsupported orientation.
     */
    static public Rotation getRotation(final int rotation, final boolean isTablet)
    {
        // A landscape-natural device maps each orientation one quarter turn further than a phone:
        // portrait gives ROTATION_180 here and ROTATION_90 below.
        if( isTablet )
        {
            switch (rotation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    return Rotation.ROTATION_90;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    return Rotation.ROTATION_180;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    return Rotation.ROTATION_270;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                    return Rotation.ROTATION_0;
                default:
                    break;
            }
        }
        else
        {
            switch (rotation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    return Rotation.ROTATION_0;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    return Rotation.ROTATION_90;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    return Rotation.ROTATION_180;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                    return Rotation.ROTATION_270;
                default:
                    break;
            }
        }

        // Sensor, user and unspecified orientations land here, so callers must handle null.
        return null;
    }
}
