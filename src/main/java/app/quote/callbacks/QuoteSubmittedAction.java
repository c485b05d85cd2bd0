package app.quote.callbacks;

import app.brinodor.listeners.AdditionalWorkLauncher;
import app.media3.AppPopupWindow;
import com.pelnelor.lulaprovider.activities.quote.QuoteSubmittedActivity;
import ro.a0_2;

/**
 * Functional callback representation for QuoteSubmittedActivity
 */
public final class QuoteSubmittedAction implements gp.a_2 {

  public final QuoteSubmittedActivity activity;
  public final int mode;

  public QuoteSubmittedAction(QuoteSubmittedActivity activity, int action) {
    mode = action;
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    // Every branch returns this same value.
    a0_2 result = a0_2.a;

    switch (mode) {
      default:
        if (!activity.isFinishing()) {
          AppPopupWindow popup = new AppPopupWindow(activity);
          popup.listAdapter = new AdditionalWorkLauncher(activity, popup, 1);
          // Gravity 17 centres the popup; it is skipped when the activity is already finishing.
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
