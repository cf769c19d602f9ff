package app.core;

import com.lorvotix.interprefy.R;

/**
 * Layouts of the app's generated R that the dialogs inflate.
 */
public abstract class Layouts {
    public static final int dialog_connection_test = R.layout.dialog_connection_test;
}
