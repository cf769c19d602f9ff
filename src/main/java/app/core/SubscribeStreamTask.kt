/*
 * Suspends until SubscriberIdHelper resumes the passed continuation with a StreamSubscription; a
 * params that is not a SubscribeToStream fails the cast.
 */
package app.core

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class SubscribeStreamTask(private val params: SubscriberTask) {
    
    suspend operator fun invoke(): StreamSubscription = with(params as SubscribeToStream) {
        suspendCoroutineUninterceptedOrReturn {
            SubscriberIdHelper.subscribeToStream(context, subsParams, statisticCallback, fluencyListener, it)
        }
    }
}
