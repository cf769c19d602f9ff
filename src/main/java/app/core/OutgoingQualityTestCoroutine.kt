/*
 * Fetches session data once, forwarding data, then any error, to the controller.
 */
package app.core

suspend fun testOutgoingQuality(controller: QualityCheckController) {
    controller.qualityClient.requestSessionData().let { (error, data) ->
        data?.let { controller.onSessionData(it) }
        error?.let { controller.onError(it) }
    }
}
