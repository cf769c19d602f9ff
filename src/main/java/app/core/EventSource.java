/*
 * Marker interface: a coroutine Job with no extra members.
 */
package app.core;

import kotlinx.coroutines.Job;

public interface EventSource extends Job {
}
