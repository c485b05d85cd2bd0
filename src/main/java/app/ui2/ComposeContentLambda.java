package app.ui2;

import functions.ActionCallback;
import functions.BinaryFunction;
import kotlin.Unit;
import pusher.PusherActions;
import app.quote.ui2.ClickAnalyticsAction;
import app.compose.state.ComposeRuntime;
import runtime.ComposeScope;
import runtime.ComposeScopeImpl;
import runtime.ComposeSlots;
import components.ComposeActions;

/**
 * Compose content lambda whose mode picks the rendered action; note the field names are swapped
 * against the constructor parameters, so enabledFlag holds isVisible and visibleFlag holds
 * isEnabled.
 */
public final class ComposeContentLambda implements BinaryFunction
{

    public final int mode;
    public final boolean enabledFlag;
    public final ActionCallback content;
    public final boolean visibleFlag;

    public ComposeContentLambda(ActionCallback action, boolean isVisible, boolean isEnabled)
    {
        this.mode = 0;
        this.enabledFlag = isVisible;
        this.content = action;
        this.visibleFlag = isEnabled;
    }

    /**
     * This overload always sets mode 1 and ignores kind.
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
     * Only this overload takes an explicit mode; kind is ignored.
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
        final ComposeScope scope = (ComposeScope) o;
        final Integer flags = (Integer) o2;
        switch (mode) {
            case 0: {
                final int intValue = flags;
                // Low two bits equal to 2 mean no change, so the body may be skipped; any other
                // value forces recomposition.
                final int lowBits = intValue & 0x3;
                boolean changed;
                if (lowBits != 2) {
                    changed = true;
                } else {
                    changed = false;
                }
                final ComposeScopeImpl scopeImpl = (ComposeScopeImpl) scope;
                if (scopeImpl.shouldRun(intValue & 0x1, changed)) {
                    final ActionCallback content = this.content;
                    final boolean contentChanged = scopeImpl.hasChanged(content);
                    Object callback = scopeImpl.storedValue();
                    // Reuse the stored wrapper unless the content callback changed
                    if (contentChanged || callback == ComposeSlots.EMPTY) {
                        // The wrapper is remembered in the slot so recompositions pass the same
                        // callback instance.
                        callback = new ClickAnalyticsAction(9, content);
                        scopeImpl.storeValue(callback);
                    }
                    PusherActions.primaryAction(0, scopeImpl, (ActionCallback) callback, this.enabledFlag, this.visibleFlag);
                } else {
                    // When nothing changed the rest of the group is skipped and the previous
                    // output is kept.
                    scopeImpl.skipRest();
                }
                break;
            }
            case 1: {
                // getClass() only forces a NullPointerException when flags is null.
                flags.getClass();
                final int i = ComposeRuntime.updateChangedFlags(1);
                PusherActions.secondaryAction(i, scope, this.content, this.enabledFlag, this.visibleFlag);
                break;
            }
            case 2: {
                flags.getClass();
                final int i = ComposeRuntime.updateChangedFlags(1);
                PusherActions.primaryAction(i, scope, this.content, this.enabledFlag, this.visibleFlag);
                break;
            }
            default: {
                flags.getClass();
                final int i = ComposeRuntime.updateChangedFlags(1);
                ComposeActions.primaryButton(i, scope, this.content, this.enabledFlag, this.visibleFlag);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
