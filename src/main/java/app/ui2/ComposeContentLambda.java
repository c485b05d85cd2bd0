/*
 * Composable content lambda whose mode chooses what to render with a stored callback and two
 * booleans. Modes 0, 1 and 2 draw nteIncreaseScreen, and any other mode draws
 * NteUtils.renderContinueButton. Mode 0 follows the composer's skip check and keeps a remembered
 * ClickAnalyticsAction wrapper, so the click callback is rebuilt only when content changes. The
 * other modes discard the incoming flags and pass content through directly.
 */
package app.ui2;

import functions.ActionCallback;
import functions.BinaryFunction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.quote.ui2.ClickAnalyticsAction;
import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;
import app.onsite.screen.NteIncreaseScreens;
import app.nte.ui.NteUtils;

public final class ComposeContentLambda implements BinaryFunction
{

    public final int mode;
    /**
     * Holds the constructor's isVisible argument and is passed fourth to both renderers.
     * visibleFlag holds isEnabled and is passed fifth.
     */
    public final boolean enabledFlag;
    public final ActionCallback content;
    public final boolean visibleFlag;

    /**
     * This constructor always yields mode 0.
     */
    public ComposeContentLambda(ActionCallback action, boolean isVisible, boolean isEnabled)
    {
        this.mode = 0;
        this.enabledFlag = isVisible;
        this.content = action;
        this.visibleFlag = isEnabled;
    }

    /**
     * This constructor always yields mode 1, and the kind argument is ignored.
     */
    public ComposeContentLambda(ActionCallback action, boolean isVisible, boolean isEnabled,
                                final int kind)
    {
        this.mode = 1;
        this.content = action;
        this.enabledFlag = isVisible;
        this.visibleFlag = isEnabled;
    }

    /**
     * mode is stored as given, so 2 or any value above it selects the matching branch, and kind is
     * ignored.
     */
    public ComposeContentLambda(final boolean isVisible, final ActionCallback action,
                                final boolean isEnabled, final int kind, int mode)
    {
        this.mode = mode;
        this.enabledFlag = isVisible;
        this.content = action;
        this.visibleFlag = isEnabled;
    }

    @Override
    public final Object invoke(Object o, Object o2)
    {
        final Composer scope = (Composer) o;
        final Integer flags = (Integer) o2;
        switch (mode) {
            case 0: {
                final int intValue = flags;
                // The two low bits decide whether skipping is allowed. For example, flags 2 gives
                // low bits 2 and changed false, while flags 0 or 3 gives changed true.
                final int lowBits = intValue & 0x3;
                boolean changed;
                if (lowBits != 2) {
                    changed = true;
                } else {
                    changed = false;
                }
                final Composer scopeImpl = scope;
                // When the composer reports no need to execute, skipToGroupEnd keeps the previous
                // output instead of rendering again.
                if (scopeImpl.shouldExecute(changed, intValue & 0x1)) {
                    final ActionCallback content = this.content;
                    final boolean contentChanged = scopeImpl.changed(content);
                    Object callback = scopeImpl.rememberedValue();
                    // Reuse the stored wrapper unless the content callback changed
                    if (contentChanged || callback == Composer.Companion.getEmpty()) {
                        // The wrapper is saved with updateRememberedValue, so later recompositions
                        // find it in the same slot.
                        callback = new ClickAnalyticsAction(9, content);
                        scopeImpl.updateRememberedValue(callback);
                    }
                    NteIncreaseScreens.nteIncreaseScreen(0, scopeImpl, (Function0) callback, this.enabledFlag, this.visibleFlag);
                } else {
                    scopeImpl.skipToGroupEnd();
                }
                break;
            }
            case 1: {
                flags.getClass();
                final int i = ComposeRuntime.updateChangedFlags(1);
                // content is cast to Function0 here, so it must implement that interface or the
                // cast throws ClassCastException.
                NteIncreaseScreens.nteIncreaseScreen(i, scope, (Function0) this.content, this.enabledFlag, this.visibleFlag);
                break;
            }
            case 2: {
                flags.getClass();
                final int i = ComposeRuntime.updateChangedFlags(1);
                NteIncreaseScreens.nteIncreaseScreen(i, scope, (Function0) this.content, this.enabledFlag, this.visibleFlag);
                break;
            }
            default: {
                flags.getClass();
                final int i = ComposeRuntime.updateChangedFlags(1);
                NteUtils.renderContinueButton(i, scope, this.content, this.enabledFlag, this.visibleFlag);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
