/*
 * Contract for a session that reports whether it is connected and exposes its connection as a
 * protobuf message.
 */
package app.core;

import com.google.protobuf.MessageLite;

public interface ConnectionSession {

    boolean isConnected();

    MessageLite getConnection();
}
