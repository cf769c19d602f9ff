/*
 * Sends a PositionState for the stored index through the tracker's sender.
 */
package app.core

internal class UnTrackCoroutine(
    private val tracker: CoroutineStatTracker,
    private val positionIndex: Int,
) {
    suspend operator fun invoke() {
        tracker.sender.send(PositionState(positionIndex))
    }
}
