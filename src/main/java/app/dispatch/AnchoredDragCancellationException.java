/*
 * Cancellation signal for a finished anchored drag, with a fixed message.
 */
package app.dispatch;

import java.util.concurrent.CancellationException;

public final class AnchoredDragCancellationException extends CancellationException {
   public AnchoredDragCancellationException() {
      super("Anchored drag finished");
   }

   /**
    * Reuses the shared LineItemGroup trace instead of capturing a new one for each instance.
    */
   @Override
   public final Throwable fillInStackTrace() {
      this.setStackTrace(LineItemGroup.sharedStackTrace);
      return this;
   }
}
