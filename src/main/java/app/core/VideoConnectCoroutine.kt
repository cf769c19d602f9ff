/*
 * Passes the connection's level flow and the video service's volume state to collectFlowWith, and
 * suspends until that call returns.
 */
package app.core

import com.lorvotix.interprefy.main.roles.audience.service.ServiceAudienceVideo

class VideoConnectCoroutine(
    private val connection: SessionConnectionManager,
    private val video: ServiceAudienceVideo,
) {
    suspend operator fun invoke() {
        collectFlowWith(
            connection.levelFlow,
            ServiceAudienceVideo.volumeStateOf(video),
        )
    }
}
