/*
 * Builder for DialogDestination that keeps a scope, a route and a content lambda, and lets callers
 * set four callbacks. On createDestination it copies those callbacks into the destination made by
 * createDestinationImpl.
 */
package app.ui.lambda;

import functions.ValueCallback;

import nav.Destination;
import nav.RouteDestination;

import runtime.ComposableLambda;

public final class DialogNavigator extends RouteDestination {
    public final ListenerSet dialogScope;
    public final ComposableLambda contentLambda;
    public ValueCallback firstComposable;
    public ValueCallback secondComposable;
    public ValueCallback thirdComposable;
    public ValueCallback fourthComposable;

    public DialogNavigator(ListenerSet dialogScope, String route, ComposableLambda contentLambda) {
        super(dialogScope, route);
        this.dialogScope = dialogScope;
        this.contentLambda = contentLambda;
    }

    @Override
    public final Destination createDestination() {
        // The cast succeeds only when the superclass hands back a DialogDestination, such as the
        // one createDestinationImpl makes; anything else throws ClassCastException.
        DialogDestination composeLogDestination = (DialogDestination) super.createDestination();
        ValueCallback function0 = this.firstComposable;
        ValueCallback function02 = this.secondComposable;
        ValueCallback function03 = this.thirdComposable;
        ValueCallback function04 = this.fourthComposable;
        // Callback references are copied at build time, so reassigning the builder fields later
        // does not change destinations already created.
        composeLogDestination.titleComposable = function0;
        composeLogDestination.bodyComposable = function02;
        composeLogDestination.footerComposable = function03;
        composeLogDestination.actionComposable = function04;
        return composeLogDestination;
    }

    @Override
    public final Destination createDestinationImpl() {
        return new DialogDestination(this.dialogScope, this.contentLambda);
    }
}
