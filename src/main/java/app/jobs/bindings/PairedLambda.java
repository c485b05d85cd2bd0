/*
 * Restart lambda for a text with two actions. It redraws ChatComponents.AttachmentPreview or
 * JobDetailSectionKt.showBackSubmitButtons, depending on which constructor built it.
 */
package app.jobs.bindings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.utils.JobDetailSectionKt;

public final class PairedLambda implements Function2 {
    public final int mode;

    public final String text;

    public final Function0 firstAction;

    public final Function0 secondAction;

    /**
     * Text-first argument order selects mode 0, the attachment preview; the trailing int is not
     * stored.
     */
    public PairedLambda(String text, Function0 firstAction, Function0 secondAction, int i) {
        this.mode = 0;
        this.text = text;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.mode;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Both callees take flags from updateChangedFlags(1) rather than stored flags, and any
        // mode other than 0 falls through to the back/submit buttons.
        switch (i) {
            case 0:
                ChatComponents.AttachmentPreview(RecomposeScopeImplKt.updateChangedFlags(1), composer, this.firstAction, this.secondAction, this.text);
                return Unit.INSTANCE;
        }
        JobDetailSectionKt.showBackSubmitButtons(RecomposeScopeImplKt.updateChangedFlags(1), composer, this.firstAction, this.secondAction, this.text);
        return Unit.INSTANCE;
    }

    /**
     * Actions-first argument order selects mode 1; the trailing int is again not stored.
     */
    public PairedLambda(Function0 firstAction, Function0 secondAction, String text, int i) {
        this.mode = 1;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.text = text;
    }
}
