package app.core;

import com.lorvotix.interprefy.R;

/**
 * String resources of the main screen.
 */
public abstract class AppStrings {
    public static final int app_update_downloaded = R.string.app_update_downloaded;
    public static final int btn_update = R.string.btn_update;
}
