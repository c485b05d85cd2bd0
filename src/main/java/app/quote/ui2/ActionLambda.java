/*
 * Compose content lambda that draws one action from three stored strings and two callbacks. Mode 0
 * renders it with ConversationScreens.showPrimaryAction, and any other mode uses
 * showSecondaryAction.
 */
package app.quote.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;

import screens.ConversationScreens;

public final class ActionLambda
        implements Function2 {

    public final int mode;
    public final String name;
    public final String code;
    public final String note;
    public final Function0 onSuccess;
    public final Function0 onFailure;

    /**
     * The arguments are kept in order: str becomes name, str2 becomes code, str3 becomes note,
     * then come onSuccess and onFailure.
     */
    public ActionLambda(String str, String str2, String str3, Function0 actionCallback, Function0 actionCallback2, int modifier, int mode) {
        this.mode = mode;
        this.name = str;
        this.code = str2;
        this.note = str3;
        this.onSuccess = actionCallback;
        this.onFailure = actionCallback2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument, the caller's changed mask, is not read. Both branches compute their
        // own mask with updateChangedFlags(1).
        Composer composer = (Composer) obj;
        switch (this.mode) {
            case 0:
                Composer composer2 = composer;
                int intValue3 = ComposeRuntime.updateChangedFlags(1);
                ConversationScreens.showPrimaryAction(this.name, this.code, this.note, this.onSuccess, this.onFailure, composer2, intValue3);
                break;
            default:
                Composer composer3 = composer;
                int intValue2 = ComposeRuntime.updateChangedFlags(1);
                ConversationScreens.showSecondaryAction(this.name, this.code, this.note, this.onSuccess, this.onFailure, composer3, intValue2);
                break;
        }
        return Unit.INSTANCE;
    }
}
