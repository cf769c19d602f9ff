/*
 * Writer that collects characters into a buffer and empties the pending line at each newline,
 * flush and close.
 */
package app.core;

import java.io.Writer;

public final class LineWriter extends Writer {
    public StringBuilder buffer;
    public final String tag;

    public LineWriter(String tag) {
        this.tag = tag;
        buffer = new StringBuilder(128);
    }

    // Completed lines are taken from the buffer and dropped.
    public final void flushLine() {
        // An empty buffer is left alone, so consecutive newlines do nothing extra.
        if (buffer.length() > 0) {
            String line = buffer.toString();
            StringBuilder pending = buffer;
            pending.delete(0, pending.length());
        }

    }

    @Override
    public void close() {
        flushLine();
    }

    @Override
    public void flush() {
        flushLine();
    }

    /**
     * Newline characters are never buffered; each one ends the current line. For example, "a\nb"
     * leaves only "b" pending.
     */
    @Override
    public void write(char[] cbuf, int off, int len) {
        int i = 0;

        for (int end = len; i < end; ++i) {
            int index = off + i;
            char c = cbuf[index];
            if (c == '\n') {
                this.flushLine();
            } else {
                buffer.append(c);
            }
        }

    }
}
