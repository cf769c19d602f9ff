package app.core;

import com.lorvotix.interprefy.R;

/**
 * Attributes of the app's generated R that the widgets read.
 */
public abstract class RAttr {
    public static final int state_fullscreen = R.attr.state_fullscreen;
}
