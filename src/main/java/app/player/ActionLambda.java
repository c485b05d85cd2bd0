/*
 * Wraps one callback with a kind number, and invoking it runs that callback and returns Unit.
 * Kinds 8 and 9 first record a named analytics event. Kinds 14 to 16 skip a null callback, while
 * every other kind calls it directly.
 */
package app.player;

import analytics.AnalyticsEvent;

import com.pelnelor.lulaprovider.core.AppContext;

import functions.ActionCallback;

import kotlin.Unit;

public final class ActionLambda implements ActionCallback {

    public final int kind;
    public final ActionCallback emergencyJobClick;

    public ActionLambda(int kind, ActionCallback action) {
        this.kind = kind;
        this.emergencyJobClick = action;
    }

    @Override
    public Object invoke() {
        // Read once into a local so every branch uses the same callback reference.
        ActionCallback tmp0 = emergencyJobClick;
        switch (kind) {
            case 0:
                tmp0.invoke();
                return Unit.INSTANCE;
            case 8: {
                AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                // The event is recorded before the callback runs, so it is logged even if the
                // callback then throws.
                AppContext.trackEvent(null, "MESSAGE_UPLOAD_BUTTON_CLICKED");
                tmp0.invoke();
                return Unit.INSTANCE;
            }
            case 9: {
                AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.trackEvent(null, "SEND_BUTTON_CLICKED");
                tmp0.invoke();
                return Unit.INSTANCE;
            }
            case 10:
            case 11:
            case 12:
            case 13:
                tmp0.invoke();
                return Unit.INSTANCE;
            case 14:
            case 15:
            case 16:
                // This is the only branch that tolerates a null callback; every other kind would
                // throw NullPointerException on null.
                if (tmp0 != null) {
                    tmp0.invoke();
                }
                return Unit.INSTANCE;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            // Kinds 17 to 28 and any unlisted number end up here and just run the callback, as
            // kinds 0 and 10 to 13 do; ComposableContentLambda creates kind 17.
            default:
                tmp0.invoke();
                return Unit.INSTANCE;
        }
    }

}
