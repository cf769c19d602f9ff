package app.core;

import com.lorvotix.interprefy.R;

/**
 * View ids of the app's generated R that the widgets look up.
 */
public abstract class IdResources {
    public static final int rvLanguages = R.id.rvLanguages;
    public static final int btnToolbarBack = R.id.btnToolbarBack;
    public static final int languageListToolbar = R.id.languageListToolbar;
    public static final int tvToolbarTitle = R.id.tvToolbarTitle;
}
