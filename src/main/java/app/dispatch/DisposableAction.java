/*
 * Releases a captured resource when a Compose disposable effect is disposed, with kind naming the
 * resource type.
 */
package app.dispatch;

import android.speech.SpeechRecognizer;
import android.view.ActionMode;
import android.view.View;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.media3.exoplayer.ExoPlayer;

import timer.CountdownTimer;

public final class DisposableAction implements DisposableEffectResult {

   public final int kind;

   public final Object target;

   public DisposableAction(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void dispose() {
      // Kind 6 destroys a SpeechRecognizer and kind 8 removes a CountdownTimer's pending runnable;
      // any other kind returns without action.
      switch(this.kind) {
      case 6:
         ((SpeechRecognizer)this.target).destroy();
         return;
      case 8:
         CountdownTimer handle = (CountdownTimer)this.target;
         // A null timer is allowed and skipped.
         if(handle != null) {
            handle.handler.removeCallbacks(handle.runnable);
            return;
         }

         return;
      }
   }
}
