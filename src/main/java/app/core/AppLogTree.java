package app.core;

import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

/**
 * The app's Timber tree: writes every log call to the system log under its tag, or under
 * "Interprefy" when the call has none. Timber has already appended the stack trace of a throwable
 * to the message.
 */
public final class AppLogTree extends Timber.Tree {

    @Override
    protected void log(int priority, @Nullable String tag, @NotNull String message, @Nullable Throwable t) {
        Log.println(priority, tag != null ? tag : "Interprefy", message);
    }
}
