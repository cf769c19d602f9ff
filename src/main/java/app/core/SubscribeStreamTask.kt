package app.core

class SubscribeStreamTask(private val params: SubscriberTask) {
    
    /**
     * Throws ClassCastException unless params is a SubscribeToStream; its fields feed the
     * subscribe call.
     */
    suspend operator fun invoke(): StreamSubscription = with(params as SubscribeToStream) {
        SubscriberIdHelper.subscribeToStream(
            context = context,
            subsParams = subsParams,
            statisticCallback = statisticCallback,
            fluencyListener = fluencyListener,
        )
    }
}
