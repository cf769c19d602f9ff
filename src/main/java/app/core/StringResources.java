/*
 * Gathers six R.string ids as public int constants of one class, read statically without any
 * instance.
 */
package app.core;

import com.lorvotix.interprefy.R;

/**
 * Strings of the app's generated R that the connection test announces and shows.
 */
public abstract class StringResources {
    /**
     * Each value is a resource id, not text; callers still resolve it through Resources or
     * Context.getString to get the words.
     */
    public static final int test_connection_result_success = R.string.test_connection_result_success;
    public static final int test_connection_result_fail = R.string.test_connection_result_fail;
    public static final int test_connection_statistics = R.string.test_connection_statistics;
    public static final int cd_announcement_connection_test_finished = R.string.cd_announcement_connection_test_finished;
    public static final int cd_announcement_connection_test_cancelled = R.string.cd_announcement_connection_test_cancelled;
    public static final int cd_announcement_connection_test_cancelled_because_of_error = R.string.cd_announcement_connection_test_cancelled_because_of_error;
}
