/*
 * Destination produced by DialogNavigatorImpl. Every instance shares the lambda from ContentHolder
 * and gets its own StateHolder created with the value 7.
 */
package app.ui.lambda;

import nav.ContentDestination;
import nav.Destination;

import runtime.ComposableLambda;

import state.StateHolder;

public final class DialogDestinationImpl extends Destination implements ContentDestination {
    public final ComposableLambda defaultOptions;
    public final StateHolder stateHolder;

    public DialogDestinationImpl(DialogNavigatorImpl navigator) {
        super(navigator);
        this.stateHolder = new StateHolder(7);
        defaultOptions = ContentHolder.defaultOptions;
    }
}
