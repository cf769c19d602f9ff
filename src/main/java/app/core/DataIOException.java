/*
 * IOException subtype with an optional message and cause, so callers can catch it apart from other
 * IOExceptions.
 */
package app.core;

import java.io.IOException;

public class DataIOException extends IOException {
	public DataIOException() {
	}

	public DataIOException(String message) {
		super(message);
	}

	public DataIOException(String message, Throwable cause) {
		super(message, cause);
	}
}
