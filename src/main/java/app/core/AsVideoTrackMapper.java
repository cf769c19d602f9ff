package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AsVideoTrackMapper extends FunctionBase<IoDispatcher> implements Function1<CoroutineElement, IoDispatcher> {
   public static final AsVideoTrackMapper INSTANCE = new AsVideoTrackMapper();

   public AsVideoTrackMapper() {
      super(1);
   }

   @Override
   @Nullable
   public final IoDispatcher invoke(@NotNull CoroutineElement acc) {
      // Returns the element only when it is an IoDispatcher, and null for anything else.
      return acc instanceof IoDispatcher ? (IoDispatcher) acc : null;
   }
}
