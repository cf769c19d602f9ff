/*
 * Orders protobuf ByteStrings lexicographically, so a string that is a prefix of a longer one
 * sorts first: {1} comes before {1, 0}.
 */
package app.core;

import com.google.protobuf.ByteString;
import java.util.Comparator;
import com.google.protobuf.ByteString.ByteIterator;

public final class SequenceComparator implements Comparator {
    // Compares element by element, then by length
    @Override
    public final int compare(Object obj, Object obj2) {
        ByteString first = (ByteString) obj;
        ByteString second = (ByteString) obj2;
        ByteIterator it = (ByteIterator) first.iterator();
        ByteIterator it2 = (ByteIterator) second.iterator();
        while (it.hasNext() && it2.hasNext()) {
            // Bytes are compared as unsigned values, so 0x80 (128) sorts after 0x7F (127).
            int result = Integer.compare(ByteString.toInt(it.nextByte()), ByteString.toInt(it2.nextByte()));
            if (result != 0) {
                return result;
            }
        }
        return Integer.compare(first.size(), second.size());
    }
}
