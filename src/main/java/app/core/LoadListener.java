/*
 * Callbacks for how a load ends: canceled, completed or failed. On failure, the returned
 * LoadErrorAction decides what happens next, given errorCount so far.
 */
package app.core;

import androidx.media2.exoplayer.external.upstream.Loader.LoadErrorAction;
import androidx.media2.exoplayer.external.upstream.Loader.Loadable;
import java.io.IOException;

public interface LoadListener<T extends Loadable> {
    void onLoadCanceled(T loadable, long elapsedMs, long durationMs, boolean released);

    void onLoadCompleted(T loadable, long elapsedMs, long durationMs);

    LoadErrorAction onLoadError(T loadable, long elapsedMs, long durationMs, IOException error, int errorCount);
}
