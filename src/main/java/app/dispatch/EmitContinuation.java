/*
 * Suspension frame for ChainedCollector.emit that records the resumed result and the state label.
 */
package app.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {

   public Object savedValue;
   public Object result;
   public int label;
   public final ChainedCollector collector;

   public EmitContinuation(ChainedCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks the frame as resumed; emit then gets a null value and this
      // frame.
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
