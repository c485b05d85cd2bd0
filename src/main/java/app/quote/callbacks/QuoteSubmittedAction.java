/*
 * Acts as the Kotlin no-argument callback for the submitted-quote screen. Modes 0 and 1 return
 * home, and any other mode opens a popup whose list adapter is an AdditionalWorkLauncher, unless
 * the activity is already finishing. Every path returns Unit.INSTANCE.
 */
package app.quote.callbacks;

import app.brinodor.listeners.AdditionalWorkLauncher;
import app.media3.AppPopupWindow;
import com.pelnelor.lulaprovider.activities.quote.QuoteSubmittedActivity;
import kotlin.Unit;

/**
 * Functional callback representation for QuoteSubmittedActivity
 */
public final class QuoteSubmittedAction implements kotlin.jvm.functions.Function0 {

  public final QuoteSubmittedActivity activity;
  public final int mode;

  public QuoteSubmittedAction(QuoteSubmittedActivity activity, int action) {
    mode = action;
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    Unit result = Unit.INSTANCE;

    switch (mode) {
      default:
        // The popup is skipped on a finishing activity so no window is shown over a closing
        // screen.
        if (!activity.isFinishing()) {
          AppPopupWindow popup = new AppPopupWindow(activity);
          popup.listAdapter = new AdditionalWorkLauncher(activity, popup, 1);
          popup.showAtLocation(popup.contentView, 17, 0, 0);
        }
        return result;
      case 1:
      case 0:
        activity.returnToHome();
    }

    return result;
  }
}
