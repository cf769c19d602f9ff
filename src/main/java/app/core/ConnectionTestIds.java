/*
 * Gathers the resource ids of the connection-test dialog's views as constants, so the view lookups
 * share one place.
 */
package app.core;

import com.lorvotix.interprefy.R;

/**
 * The views of dialog_connection_test that ConnectionTestDialog looks up.
 */
public abstract class ConnectionTestIds {
    /**
     * Each constant copies the generated R.id value of the view with the same name.
     */
    public static final int btnCancel = R.id.btnCancel;
    public static final int btnOk = R.id.btnOk;
    public static final int testingProgress = R.id.testingProgress;
    public static final int tvProgressValue = R.id.tvProgressValue;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvResultTitle = R.id.tvResultTitle;
    public static final int tvResultData = R.id.tvResultData;
}
