/*
 * Interface for a source that reports a priority, whether it is active, and a protobuf message
 * describing its connection.
 */
package app.core;

import com.google.protobuf.MessageLite;

public interface ConnectionInfoSource {
	public int getPriority();

	public boolean isActive();

	public MessageLite getConnection();
}
