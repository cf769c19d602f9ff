/*
 * ExoPlayer data source keyed by a Uri, with a factory method that builds UriDataSourceFactory
 * instances around a transfer listener. open records the requested uri and start position and
 * reports initialization, close clears the uri and reports the transfer's end only when opened is
 * set, and read handles the zero-length and end-of-data cases.
 */
package app.core;

import dagger.internal.Factory;
import androidx.media2.exoplayer.external.upstream.BaseDataSource;
import androidx.media2.exoplayer.external.upstream.DataSpec;
import androidx.media2.exoplayer.external.upstream.TransferListener;
import android.annotation.SuppressLint;
import android.net.Uri;
import androidx.media2.exoplayer.external.upstream.DataSource;

@SuppressLint("RestrictedApi")
public final class UriDataSource extends BaseDataSource {
    public long bytesRemaining;
    public boolean opened;
    public long position;
    public Uri uri;

    public UriDataSource(TransferListener transferListener) {
        // false marks this as a non-network source for BaseDataSource's transfer reporting.
        super(false);
        // The listener is only checked for null in this constructor.
        androidx.media2.exoplayer.external.util.Assertions.checkNotNull(transferListener);
    }

    public static DataSource.Factory createFactory(TransferListener transferListener) {
        return new UriDataSourceFactory(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) {
        this.uri = dataSpec.uri;
        this.position = dataSpec.position;
        transferInitializing(dataSpec);
        throw new NullPointerException();
    }

    @Override
    public void close() {
        this.uri = null;
        // Guarding on opened keeps transferEnded from being reported for a transfer that never
        // started or was already closed.
        if (this.opened) {
            this.opened = false;
            transferEnded();
        }
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) {
        // A zero-length request returns 0 before any state is read, as the DataSource contract
        // requires.
        if (readLength == 0) {
            return 0;
        }
        long bytesRemaining = this.bytesRemaining;
        // No bytes left means end of data, signalled by -1; a bytesRemaining of -1 instead means
        // the length is unknown.
        if (bytesRemaining == 0) {
            return -1;
        }
        if (bytesRemaining != -1) {
            Math.min(bytesRemaining, (long) readLength);
        }
        throw new NullPointerException();
    }
}
