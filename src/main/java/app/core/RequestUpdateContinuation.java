/*
 * Continuation object for a suspending view-model method that holds that call's progress between
 * suspensions. When resumed, it records the result and re-enters awaitAndRefreshFragment with
 * itself as the continuation. That method reads label and result from this object to continue
 * where it stopped.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.lorvotix.interprefy.app.VmMain;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.lorvotix.interprefy.app.VmMain", f = "VmMain.kt", l = {102}, m = "requestFlexibleApplicationUpdateConfirmation")
public final class RequestUpdateContinuation extends ContinuationImpl {
   public Object spill0;
   public Object spill1;
   public int label;
   public Object result;

   public final VmMain vm;

   public RequestUpdateContinuation(VmMain vm, Continuation<? super RequestUpdateContinuation> completion) {
      super((Continuation) completion);
      this.vm = vm;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The sign bit marks this call as a resumption
      this.label |= Integer.MIN_VALUE;
      return this.vm.awaitAndRefreshFragment(null, this);
   }
}
