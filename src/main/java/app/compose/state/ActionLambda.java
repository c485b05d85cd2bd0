/*
 * A zero-argument function that calls owner.refresh() and returns Unit. Both switch branches do
 * the same thing, so the stored kind has no effect on the result.
 */
package app.compose.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionLambda implements Function0 {
    public final int kind;
    public final StateOwner owner;

    public ActionLambda(StateOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                this.owner.refresh();
                return Unit.INSTANCE;
            }
            default: {
                this.owner.refresh();
                return Unit.INSTANCE;
            }
        }
    }
}
