/*
 * Dialog destination that keeps the content lambda given at construction. Its four callback slots
 * start null and are filled by DialogNavigator.createDestination after the object is built.
 */
package app.ui.lambda;

import functions.ComposeFunction4;
import functions.ValueCallback;

import nav.Destination;

import runtime.ComposableLambda;

public final class DialogDestination extends Destination {
    public final ComposeFunction4 contentProvider;
    public ValueCallback titleComposable;
    public ValueCallback bodyComposable;
    public ValueCallback footerComposable;
    public ValueCallback actionComposable;

    public DialogDestination(ListenerSet dialogScope, ComposableLambda content) {
        super(dialogScope);
        this.contentProvider = content;
    }
}
