/*
 * Specializes ResultLoader for string lists: after the base class handles the received bundles,
 * LoaderHost converts them to strings and the list goes to the callback.
 */
package app.core;

import android.os.Bundle;

import java.util.List;

public final class ListResultLoader extends ResultLoader<List<String>> {

    public final LoaderHost host;

    public ListResultLoader(LoaderHost host, LoaderConfig config) {
        super(host, config);
        this.host = host;
    }

    @Override
    public final void onResultReceived(List<Bundle> data) {
        super.onResultReceived(data);

        List<String> strings = LoaderHost.toStrings(host, data);
        callback.deliver(strings);
    }
}
