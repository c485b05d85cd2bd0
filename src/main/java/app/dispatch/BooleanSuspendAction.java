/*
 * A two-argument suspend lambda that takes a Boolean and acts on its captured target, with kind
 * choosing between two actions. Kind 0 calls a() on a z2.q9_2 target only when the flag is false.
 * Any other kind passes a Context, the RescheduleReceiver class and the flag to bc.i_2.a. invoke
 * builds a fresh instance through create and runs its body at once, and neither body suspends.
 */
package app.dispatch;

import android.content.Context;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BooleanSuspendAction extends SuspendLambda implements Function2 {

   /**
    * Set by create from the lambda's Boolean argument; the body reads this field rather than a
    * parameter.
    */
   public boolean value;
   public final int kind;
   public final Object target;

   public BooleanSuspendAction(Object target, Continuation completion, int kind) {
      super(2, completion);
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Continuation create(Object arg, Continuation completion) {
      switch(this.kind) {
      case 0:
         BooleanSuspendAction stateAction = new BooleanSuspendAction((z2.q9_2)this.target, completion, 0);
         stateAction.value = ((Boolean)arg).booleanValue();
         return stateAction;
      // Any non-zero kind, for example 3, yields a copy with kind 1, so target must then be a
      // Context or the cast throws ClassCastException.
      default:
         BooleanSuspendAction receiverAction = new BooleanSuspendAction((Context)this.target, completion, 1);
         receiverAction.value = ((Boolean)arg).booleanValue();
         return receiverAction;
      }
   }

   @Override
   public final Object invoke(Object arg1, Object arg2) {
      Boolean flag = (Boolean)arg1;
      // Unboxing makes a null argument fail with NullPointerException before create runs.
      flag.booleanValue();
      Continuation completion = (Continuation)arg2;
      switch(this.kind) {
      case 0: {
         BooleanSuspendAction action = (BooleanSuspendAction)this.create(flag, completion);
         Unit unit = Unit.INSTANCE;
         action.invokeSuspend(unit);
         return unit;
      }
      default: {
         BooleanSuspendAction action = (BooleanSuspendAction)this.create(flag, completion);
         Unit unit = Unit.INSTANCE;
         action.invokeSuspend(unit);
         return unit;
      }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch(this.kind) {
      case 0: {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         l0.g_2.O(result);
         if(!this.value) {
            z2.q9_2 state = (z2.q9_2)this.target;
            state.a();
         }

         return Unit.INSTANCE;
      }
      default: {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         l0.g_2.O(result);
         boolean enabled = this.value;
         bc.i_2.a((Context)this.target, RescheduleReceiver.class, enabled);
         return Unit.INSTANCE;
      }
      }
   }
}
