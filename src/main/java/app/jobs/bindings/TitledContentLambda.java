/*
 * Restart lambda for a text plus an action. Depending on the constructor used, it either draws a
 * ButtonSurface.Surface with the text as its content (mode 0) or redraws
 * ScheduleComposablesKt.ReturnDateSection (mode 1).
 */
package app.jobs.bindings;

import app.ui.compose.ComposableLambdaDispatcher;
import app.ui.compose2.ButtonSurface;
import app.ui.datetime.ScheduleComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class TitledContentLambda implements Function2 {
    public final int mode;

    public final Function0 action;

    public final String text;

    /**
     * Builds mode 1; the leading int is not stored.
     */
    public TitledContentLambda(int i, String text, Function0 action) {
        this.mode = 1;
        this.action = action;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int i = this.mode;
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changed;
        switch (i) {
            case 0:
                int intValue = num.intValue();
                // Skip check from the incoming flags: when the low two bits equal 2, shouldCompose
                // is false. For example, 2 and 6 give false, while 0, 1 and 3 give true; bit 0
                // also goes to shouldExecute.
                boolean shouldCompose = (intValue & 3) != 2;
                int changedBit = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(shouldCompose, changedBit)) {
                    // The content is a remembered composable lambda around a
                    // ComposableLambdaDispatcher carrying the text. action is the Surface's first
                    // argument, and the other optional slots get null or false.
                    ComposableLambda rememberComposableLambda = k3.f_2.c(-1606790514, new ComposableLambdaDispatcher(4, this.text), composerImpl);
                    ButtonSurface.Surface(this.action, null, false, null, null, null, rememberComposableLambda, composerImpl, 805306368, 510);
                    break;
                } else {
                    // When shouldExecute returns false, the group is skipped and nothing is drawn.
                    composerImpl.skipToGroupEnd();
                    break;
                }
            default:
                num.intValue();
                // Mode 1 ignores the incoming flags and always passes updateChangedFlags(7).
                ScheduleComposablesKt.ReturnDateSection(this.text, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds mode 0, the Surface path.
     */
    public TitledContentLambda(Function0 action, String text) {
        this.mode = 0;
        this.action = action;
        this.text = text;
    }
}
