/*
 * Pairs a MediatorState built on the given Scope with a separate ComposeScope.
 */
package app.paging;

import compose.ComposeScope;
import compose.ComposeScopeFactory;
import scope.Scope;

public final class MediatorHolder {
    public final MediatorState stateHolder;
    public final ComposeScope scope;

    public MediatorHolder(Scope scope) {
        // This field gets a newly created scope; the constructor's scope parameter goes only to
        // MediatorState.
        this.scope = ComposeScopeFactory.createScope();
        this.stateHolder = new MediatorState(scope);
    }
}
