/*
 * Four-argument composable body for a dialog host and a back-stack entry. It casts the host,
 * entry, Composer and change flags to their types, discards them and returns Unit, drawing
 * nothing.
 */
package app.ui.lambda;

import animation.ComposeHost;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import functions.ComposeFunction4;

import nav.ListenerRegistration;

public final class ScreenContentFunction implements ComposeFunction4 {
    public static final ScreenContentFunction INSTANCE = new ScreenContentFunction();

    @Override
    public final Object invoke(Object dialogHost, Object entry, Object composer, Object changed) {
        ComposeHost dialogHostController = (ComposeHost) dialogHost;
        ListenerRegistration listenerRegistration = (ListenerRegistration) entry;
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        return Unit.INSTANCE;
    }
}
