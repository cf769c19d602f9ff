/*
 * Declares buildFlow, which takes a FlowCollector and a suspending function from Q to R and may
 * throw any Throwable.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;
import org.jetbrains.annotations.NotNull;

public interface FlowBuilder<Q> {
    <R> void buildFlow(@NotNull FlowCollector<? super R> collector, @NotNull Function2<? super Q, ? super Continuation<? super R>, ? extends Object> transform) throws Throwable;
}
