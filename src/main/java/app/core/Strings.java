package app.core;

import com.lorvotix.interprefy.R;

/**
 * Strings of the app's generated R that the connection test dialog shows.
 */
public abstract class Strings {
    public static final int stream_test_result = R.string.stream_test_result;
}
