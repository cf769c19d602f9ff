package app.core;

import com.lorvotix.interprefy.R;

/**
 * Drawables of the app's generated R that the widgets read.
 */
public abstract class RDrawable {
    public static final int bg_waves = R.drawable.bg_waves;
}
