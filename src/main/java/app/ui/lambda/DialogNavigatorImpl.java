/*
 * Navigator named dialog that creates DialogDestinationImpl destinations and pushes navigated
 * entries onto the shared navigator state. On pop it marks the entries listed after the popped one
 * as having finished their transition.
 */
package app.ui.lambda;

import kotlin.collections.CollectionsKt;

import com.google.android.gms.internal.measurement.e4_2;

import java.util.List;

import nav.Destination;
import nav.ListenerRegistration;
import nav.NavOptions;
import nav.NavigatorBase;
import nav.NavigatorName;

import runtime.ComposableLambda;

@NavigatorName("dialog")
public final class DialogNavigatorImpl extends NavigatorBase {
    public DialogNavigatorImpl() {
    }

    @Override
    public final Destination createDestination() {
        ComposableLambda defaultOptions = ContentHolder.defaultOptions;
        return new DialogDestinationImpl(this);
    }

    @Override
    public final void navigate(List entries, NavOptions navOptions) {
        // Entries are pushed one at a time in list order, so the last one in the list is pushed
        // last; navOptions is never consulted.
        for (ListenerRegistration entry : (List<ListenerRegistration>) entries) {
            getState().push(entry);
        }
    }

    @Override
    public final void popBackStack(ListenerRegistration listenerRegistration, boolean saveState) {
        getState().pop(listenerRegistration, saveState);
        // The index is looked up after pop has run. If the popped entry is no longer in the back
        // stack, indexOf yields -1 and every entry is marked. Example: if [A, B, C] still holds B
        // at index 1, only C is marked complete.
        int popIndex = CollectionsKt.indexOf((Iterable) getState().backStack.flow.getValue(), listenerRegistration);
        int i = 0;
        for (Object obj : (Iterable) getState().backStack.flow.getValue()) {
            int next = i + 1;
            if (i < 0) {
                e4_2.I();
                throw null;
            }
            ListenerRegistration entry = (ListenerRegistration) obj;
            if (i > popIndex) {
                getState().markTransitionComplete(entry);
            }
            i = next;
        }
    }
}
