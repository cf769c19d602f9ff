/*
 * Singleton field writer that writes strings through StringEncoder.
 */
package app.core;

import java.io.IOException;

public final class StringFieldWriter implements FieldWriter {

    public static final StringFieldWriter INSTANCE = new StringFieldWriter();

    public static FieldWriter getInstance() {
        return INSTANCE;
    }

    @Override
    public void write(Object obj, Object obj2) throws IOException {
        StringEncoder.encode((String) obj, (Output) obj2);
    }
}
