/*
 * Runtime exception for a protobuf lite message that lacks required fields.
 */
package app.core;

import com.google.protobuf.MessageLite;
import java.util.List;

public final class MissingFieldsException extends RuntimeException {
    /**
     * Always null, because the lite runtime cannot name the missing fields.
     */
    public final List<String> missingFields = null;

    public MissingFieldsException(MessageLite partial) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
