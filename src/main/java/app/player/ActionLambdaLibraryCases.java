package app.player;

/*
 * Library-only cases cut out of ActionLambda.invoke unchanged (with the imports only they use):
 * kind 1 releases a library session held in a static holder (app.session.Session is a library
 * interface, see MultiTaskHandlerLibraryCases) and kinds 2 to 7 hand the action to Intercom's own
 * composables (ConversationItem, HomeItem, TopActionBar, HomeHeader, FileUploadErrorComponent,
 * IntercomTopBar); the served libraries do this. These kinds now fall to the switch's default.
 * Kept out of the build (left-out.txt).
 *
import app.session.Session;
import io.intercom.android.sdk.m5.components.ConversationItemKt;
import io.intercom.android.sdk.m5.components.HomeItemKt;
import io.intercom.android.sdk.m5.components.TopActionBarKt;
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderKt;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileUploadErrorComponentKt;
import io.intercom.android.sdk.ui.component.IntercomTopBarKt;
import app.playback.SessionHolder;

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
 */
final class ActionLambdaLibraryCases {
}
