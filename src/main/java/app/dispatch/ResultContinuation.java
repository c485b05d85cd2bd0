/*
 * Suspension frame for LineItemGroup.awaitResult that records the resumed result and label.
 */
package app.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {

   public Object result;
   public int label;

   public ResultContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit flags the resume; awaitResult is re-entered with null arguments and
      // this frame.
      this.label |= Integer.MIN_VALUE;
      return LineItemGroup.awaitResult(null, null, this);
   }
}
