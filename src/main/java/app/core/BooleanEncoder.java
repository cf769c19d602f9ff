/*
 * Encodes a boolean as a one-element list holding one byte, 1 or 0.
 */
package app.core;

import java.util.Collections;
import java.util.List;

public abstract class BooleanEncoder {

    public static List<byte[]> encodeBoolean(boolean flag) {
        byte[] data = new byte[]{(byte) (flag ? 1 : 0)};
        return Collections.singletonList(data);
    }

}
