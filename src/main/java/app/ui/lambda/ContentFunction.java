/*
 * Composable body for a back-stack entry. It casts its three arguments (entry, Composer, change
 * flags) to the expected types and returns Unit, emitting no UI. ContentHolder wraps the shared
 * instance.
 */
package app.ui.lambda;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import nav.ListenerRegistration;

public final class ContentFunction implements Function3 {
    public static final ContentFunction INSTANCE = new ContentFunction();

    @Override
    public final Object invoke(Object entry, Object composer, Object changed) {
        ListenerRegistration navBackStackEntry = (ListenerRegistration) entry;
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        return Unit.INSTANCE;
    }
}
