/*
 * Wraps a Function0 so that a click handler can run it, with kind deciding what happens alongside
 * the call. Most kinds just run the action and return Unit. Kinds 3, 8, 9, 16 and 18 first log a
 * fixed event name through AppContext.logEvent. Kinds 22 and 23 return Boolean.TRUE, and kind 24
 * returns the action's numeric result clamped to [0, 1]. A kind missing from the switch falls
 * through to the plain invoke at the end.
 */
package app.quote.ui2;

import analytics.AnalyticsEvent;

import com.pelnelor.lulaprovider.core.AppContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickAnalyticsAction
        implements functions.ActionCallback {

    public final int kind;
    public final Function0 action;

    /**
     * kind is fixed at construction, and every branch calls the same action.
     */
    public ClickAnalyticsAction(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        switch (this.kind) {
            case 0:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 2:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 3:
                // The event is logged before the action runs, so it is recorded even if the action
                // then throws.
                AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logEvent(null, "CANCEL BUTTON CLICKED");
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 4:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 5:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 6:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 7:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 8:
                AnalyticsEvent event2 = AnalyticsEvent.AMPLITUDE_LOGIN;
                // Like kind 3, this logs first with null as the first logEvent argument, then runs
                // the action.
                AppContext.logEvent(null, "NTE_INCREASE_REQUESTED_BACK_BUTTON_TAPPED");
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 9:
                AnalyticsEvent event3 = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logEvent(null, "BACK_TO_JOB_DETAILS_BUTTON_TAPPED");
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 10:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 11:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 12:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 13:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 14:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 15:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 16:
                AnalyticsEvent event4 = AnalyticsEvent.AMPLITUDE_LOGIN;
                // Kinds 9, 16 and 18 follow the same log-then-run pattern, each with its own event
                // name.
                AppContext.logEvent(null, "ONSITE_QUOTE_BACK_BUTTON_TAPPED");
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 17:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 18:
                AnalyticsEvent event5 = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logEvent(null, "REQUEST_NTE_INCREASE_BACK_BUTTON_TAPPED");
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 19:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 20:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 21:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 22:
                this.action.invoke();
                // For kinds 22 and 23 the caller receives a Boolean instead of Unit, whatever the
                // action itself returns.
                return Boolean.TRUE;
            case 23:
                this.action.invoke();
                return Boolean.TRUE;
            case 24:
                // Clamps the supplied fraction to the range [0, 1].
                float f = ((Number) this.action.invoke()).floatValue();
                // Example: 1.4 becomes 1.0, -0.2 becomes 0.0, and 0.5 is returned as is. NaN fails
                // both comparisons and passes through unchanged. The action must return a Number,
                // or the cast throws ClassCastException.
                if (f < 0.0f) {
                    f = 0.0f;
                } else if (f > 1.0f) {
                    f = 1.0f;
                }
                return Float.valueOf(f);
            case 25:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 26:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 27:
                this.action.invoke();
                unit = Unit.INSTANCE;
                return unit;
        }
        // Reached only for kinds outside 0 to 27, which behave like the plain kinds: run the
        // action and return Unit.
        this.action.invoke();
        unit = Unit.INSTANCE;
        return unit;
    }
}
