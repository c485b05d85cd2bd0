/*
 * A callback with two behaviors, chosen by $r8$classId. Branch 0 takes a layout result, stores it
 * in the holder's layoutResult and forwards it to onValueChange, skipping each step when its
 * target is null. Any other id adds onValueChange to the holder's listeners and returns a
 * DisposableAction built from the holder and that callback.
 */
package app.dispatch5;

import app.analytics.DisposableAction;
import app.compose.state.StateScope;
import functions.ValueCallback;
import kotlin.Unit;
import app.text.AnnotatedStringHolder;

public final class StateUpdateCallback implements ValueCallback {
    public final int $r8$classId;
    public final FunctionValue vValueHolder;
    public final ValueCallback $onValueChange;

    public StateUpdateCallback(final FunctionValue functionValue, final ValueCallback onValueChange, final int r8$classId) {
        this.$r8$classId = r8$classId;
        this.vValueHolder = functionValue;
        this.$onValueChange = onValueChange;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.$r8$classId) {
            default: {
                // The argument is only cast, never read, so a value of another type throws
                // ClassCastException.
                final StateScope stateScope = (StateScope)o;
                final FunctionValue vValueHolder = this.vValueHolder;
                vValueHolder.listeners.add(this.$onValueChange);
                return new DisposableAction(9, vValueHolder, this.$onValueChange);
            }
            case 0: {
                final AnnotatedStringHolder annotatedStringHolder = (AnnotatedStringHolder)o;
                final FunctionValue vValueHolder2 = this.vValueHolder;
                if (vValueHolder2 != null) {
                    // The result is stored before the callback runs, so the callback is invoked
                    // only after layoutResult has been handed the new value.
                    vValueHolder2.layoutResult.setValue(annotatedStringHolder);
                }
                final ValueCallback onValueChange = this.$onValueChange;
                if (onValueChange != null) {
                    onValueChange.invoke((Object)annotatedStringHolder);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
