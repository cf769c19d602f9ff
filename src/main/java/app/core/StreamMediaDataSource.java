/*
 * MediaDataSource over a stream object that keeps its own read position, so a read at the current
 * offset continues directly and a read at any other offset first calls stream.h.
 */
package app.core;

import android.media.MediaDataSource;

import java.io.IOException;

import TelraLix.bq;
import androidx.exifinterface.media.ExifInterface;

public class StreamMediaDataSource extends MediaDataSource {
    public final ExifInterface source;
    public final bq stream;
    /**
     * Starts at 0; -1 marks a lost position after a failed read.
     */
    public long position;

    public StreamMediaDataSource(
            ExifInterface source,
            bq stream
    ) {
        this.source = source;
        this.stream = stream;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        if (size == 0) return 0;
        if (position < 0) return -1;
        try {
            if (this.position != position) {
                // Example: with the position at 100, 50 bytes available and a request at 200, 200
                // >= 150, so -1 is returned without moving the stream.
                if (this.position >= 0 && position >= this.position + stream.available()) {
                    return -1; // requested position beyond end of stream
                }
                stream.h(position);
                this.position = position;
            }
            if (size > stream.available()) {
                size = stream.available();
            }
            // Having nothing left to read at this position counts as end of data.
            if (size == 0) return -1;
            int bytesRead = stream.read(buffer, offset, size);
            if (bytesRead >= 0) {
                this.position += bytesRead;
                return bytesRead;
            }
        } catch (IOException e) {
            // Ignored; the position is reset below so the next call seeks again.
        }
        this.position = -1;
        return -1;
    }

    @Override
    public long getSize() {
        // -1 tells the media framework that the size is unknown.
        return -1;
    }

    @Override
    public void close() {
        //no op
    }
}
