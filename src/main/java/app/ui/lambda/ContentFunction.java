package app.ui.lambda;

import app.compose.state.Composer;

import core.Unit;

import functions.ComposeFunction3;

import nav.ListenerRegistration;

public final class ContentFunction implements ComposeFunction3 {
    public static final ContentFunction INSTANCE = new ContentFunction();

    @Override
    public final Object invoke(Object entry, Object composer, Object changed) {
        ListenerRegistration navBackStackEntry = (ListenerRegistration) entry;
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        return Unit.INSTANCE;
    }
}
