/*
 * Composable lambda that passes a captured long value and content lambda to ValueProvider.provide,
 * or calls impl.T when impl.Q returns false. Both kind branches run the same steps.
 */
package app.dispatch;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class KeyedContent implements Function2 {

   public final int kind;

   public final long value;

   public final Function2 content;

   public KeyedContent(long value, Function2 content, int kind) {
      this.kind = kind;
      this.value = value;
      this.content = content;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2) {
      switch(this.kind) {
      case 0: {
         Composer composer = (Composer)arg1;
         int changed = ((Number)arg2).intValue();
         // Reads the low two bits of changed: changed 6 gives 2, so shouldRun is false and
         // forceFlag is 0; changed 7 gives 3, so shouldRun is true and forceFlag is 1.
         boolean shouldRun = (changed & 3) != 2;
         int forceFlag = changed & 1;
         Composer impl = (Composer)composer;
         if(impl.Q(forceFlag, shouldRun)) {
            ValueProvider.provide(this.value, this.content, impl, 0);
         } else {
            // On this path content is not passed to provide at all.
            impl.T();
         }

         return Unit.INSTANCE;
      }
      default: {
         Composer composer = (Composer)arg1;
         int changed = ((Number)arg2).intValue();
         boolean shouldRun = (changed & 3) != 2;
         int forceFlag = changed & 1;
         Composer impl = (Composer)composer;
         if(impl.Q(forceFlag, shouldRun)) {
            ValueProvider.provide(this.value, this.content, impl, 0);
         } else {
            impl.T();
         }

         return Unit.INSTANCE;
      }
      }
   }
}
