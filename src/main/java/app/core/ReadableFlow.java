/*
 * Marker type that is a SharedFlow and adds no members of its own.
 */
package app.core;

import kotlinx.coroutines.flow.SharedFlow;

public interface ReadableFlow<T> extends SharedFlow<T> {
}
