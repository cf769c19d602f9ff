/*
 * A one-argument function that narrows a coroutine context element to a CoroutineDispatcher. It
 * returns the element cast when it is one and null otherwise, and INSTANCE is a shared stateless
 * singleton.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineDispatcher;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AsVideoTrackMapper extends Lambda<CoroutineDispatcher> implements Function1<Element, CoroutineDispatcher> {
   public static final AsVideoTrackMapper INSTANCE = new AsVideoTrackMapper();

   public AsVideoTrackMapper() {
      // The arity of 1 tells the Kotlin Lambda base that invoke takes one argument.
      super(1);
   }

   @Override
   @Nullable
   public final CoroutineDispatcher invoke(@NotNull Element acc) {
      return acc instanceof CoroutineDispatcher ? (CoroutineDispatcher) acc : null;
   }
}
