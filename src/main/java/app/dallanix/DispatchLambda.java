/*
 * Two-argument callback taking a Composer and an Integer; kind picks which screen function runs
 * with the two ActionCallbacks and the QuoteSubmittedScreenUiState it holds.
 */
package app.dallanix;

import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import functions.ActionCallback;
import functions.BinaryFunction;
import kotlin.Unit;
import ui.state.QuoteSubmittedScreenUiState;

public final class DispatchLambda implements BinaryFunction {
    /**
     * Set to 0 by the three-argument constructor and to any value by the five-argument one; 1
     * selects d, and every other non-zero value selects c.
     */
    public final int kind;
    public final /* synthetic */ ActionCallback onMyQuotesTap;
    public final /* synthetic */ ActionCallback onBackTap;

    public final /* synthetic */ QuoteSubmittedScreenUiState uiState;

    public DispatchLambda(ActionCallback actionCallback, ActionCallback actionCallback2, QuoteSubmittedScreenUiState quoteSubmittedScreenUiState) {
        this.kind = 0;
        this.onMyQuotesTap = actionCallback;
        this.onBackTap = actionCallback2;
        this.uiState = quoteSubmittedScreenUiState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        Integer n = (Integer) obj2;
        // kind selects which screen entry point is invoked
        switch (kind) {
            case 0:
                {
                    int intValue = n;
                    // z is false only when the low two bits are 10 in binary, as in 2 or 6, and
                    // true for 0, 1 or 3; bit 0 goes along as the second argument.
                    boolean z = (intValue & 3) != 2;
                    int i1 = intValue & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // When shouldExecute returns false, the group is skipped with skipToGroupEnd
                    // instead of calling d.
                    if (composerImpl.shouldExecute(z, i1)) {
                        com.bumptech.glide.e_2.d(onMyQuotesTap, onBackTap, uiState, composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // Cases 1 and default ignore the incoming Integer, pass updateChangedFlags(1)
                    // as the changed flags, and leave the switch to return Unit at the end.
                    int flags = ComposeRuntime.updateChangedFlags(1);
                    com.bumptech.glide.e_2.d(onMyQuotesTap, onBackTap, uiState, composer, flags);
                    break;
                }
            default:
                {
                    int flags = ComposeRuntime.updateChangedFlags(1);
                    com.bumptech.glide.e_2.c(onMyQuotesTap, onBackTap, uiState, composer, flags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    public DispatchLambda(ActionCallback actionCallback, ActionCallback actionCallback2, QuoteSubmittedScreenUiState quoteSubmittedScreenUiState, int changed, int kind) {
        this.kind = kind;
        this.onMyQuotesTap = actionCallback;
        this.onBackTap = actionCallback2;
        this.uiState = quoteSubmittedScreenUiState;
    }

}
