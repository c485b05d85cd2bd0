package app.player;

import analytics.AnalyticsEvent;

import com.pelnelor.lulaprovider.core.AppContext;

import app.session.Session;

import io.intercom.android.sdk.m5.components.ConversationItemKt;
import io.intercom.android.sdk.m5.components.HomeItemKt;
import io.intercom.android.sdk.m5.components.TopActionBarKt;
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderKt;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileUploadErrorComponentKt;
import io.intercom.android.sdk.ui.component.IntercomTopBarKt;

import functions.ActionCallback;

import app.playback.SessionHolder;

import ro.a0_2;

/**
 * One callback type serving many call sites; kind picks what happens around the wrapped action.
 */
public final class ActionLambda implements ActionCallback {

    public final int kind;
    public final ActionCallback emergencyJobClick;

    public ActionLambda(int kind, ActionCallback action) {
        this.kind = kind;
        this.emergencyJobClick = action;
    }

    @Override
    public Object invoke() {
        // Only kinds 14 to 16 check for null; every other kind throws NullPointerException when
        // the action is null.
        ActionCallback tmp0 = emergencyJobClick;
        switch (kind) {
            case 0:
                tmp0.invoke();
                return a0_2.a;
            case 1: {
                // Release the stored session before running the action
                Session session = SessionHolder.current;
                if (session != null) {
                    session.release();
                }
                // Cleared even when it was already null, so this kind can be called more than
                // once.
                SessionHolder.current = null;
                tmp0.invoke();
                return a0_2.a;
            }
            case 2:
                // Kinds 2 to 7 hand the action on to a library function and return its result
                // instead of the unit value.
                return ConversationItemKt.d(tmp0);
            case 3:
                return HomeItemKt.f(tmp0);
            case 4:
                return TopActionBarKt.e(tmp0);
            case 5:
                return HomeHeaderKt.b(tmp0);
            case 6:
                return FileUploadErrorComponentKt.e(tmp0);
            case 7:
                return IntercomTopBarKt.f(tmp0);
            case 8: {
                // The event local is unused; only the tracked string name is sent.
                AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.trackEvent(null, "MESSAGE_UPLOAD_BUTTON_CLICKED");
                tmp0.invoke();
                return a0_2.a;
            }
            case 9: {
                AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.trackEvent(null, "SEND_BUTTON_CLICKED");
                tmp0.invoke();
                return a0_2.a;
            }
            case 10:
            case 11:
            case 12:
            case 13:
                tmp0.invoke();
                return a0_2.a;
            case 14:
            case 15:
            case 16:
                if (tmp0 != null) {
                    tmp0.invoke();
                }
                return a0_2.a;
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
            // Any kind outside the listed ones, including negative values, behaves like plain
            // invoke.
            default:
                tmp0.invoke();
                return a0_2.a;
        }
    }

}
