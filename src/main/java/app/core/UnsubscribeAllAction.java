/*
 * Zero-argument function that, when invoked, asks the connection manager to handle a
 * StopListeningEvent for every Subscriber in the stream-id map, then returns Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.opentok.android.Subscriber;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class UnsubscribeAllAction extends Lambda
    implements Function0 {
  public final ConcurrentHashMap<String, Subscriber> sourceStreamIdToSubscriberMap;

  public final AudienceConnectionManager connectionManager;

  public UnsubscribeAllAction(ConcurrentHashMap<String, Subscriber> sourceStreamIdToSubscriberMap, AudienceConnectionManager connectionManager) {
    // The 0 passed to Lambda is the function's arity.
    super(0);
    this.sourceStreamIdToSubscriberMap = sourceStreamIdToSubscriberMap;
    this.connectionManager = connectionManager;
  }

  public final void unsubscribeAll() {
    // Values come from a ConcurrentHashMap, whose iterator tolerates entries being added or
    // removed while this loop runs.
    Iterable values = this.sourceStreamIdToSubscriberMap.values();
    Intrinsics.checkNotNullExpressionValue(values, "sourceStreamIdToSubscriberMap.values");
    Iterator itr = values.iterator();
    while (itr.hasNext()) {
      Subscriber subscriber = (Subscriber)itr.next();
      Intrinsics.checkNotNullExpressionValue(subscriber, "subscriber");
      this.connectionManager.handleStream(new StopListeningEvent(subscriber));
    }
  }

  @Override
  public Object invoke() {
    this.unsubscribeAll();
    return Unit.INSTANCE;
  }
}
