/*
 * Abstract base for a kotlinx.serialization serializer of SerialModel values.
 */
package app.core;

import kotlinx.serialization.KSerializer;

public abstract class ModelSerializer implements KSerializer<SerialModel> {
}
