/*
 * Collects the block's flow and passes each value to a DelegatingCollector built around the given
 * lifecycle flow.
 */
package app.core

internal suspend fun flowWithLifecycleJob(
    block: FlowWithLifecycleBlock,
    flow: LifecycleFlow
) {
    block.flow.collect(DelegatingCollector(flow))
}
