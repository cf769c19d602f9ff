/*
 * A protobuf list of Integer that adds withValue(int), which returns another IntegerValue.
 */
package app.core;

import com.google.protobuf.Internal.ProtobufList;

public interface IntegerValue extends ProtobufList<Integer> {
    IntegerValue withValue(int value);
}
