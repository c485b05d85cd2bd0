package app.analytics;

import androidx.compose.runtime.State;
import app.compose.state.FlowTarget;
import app.flow.FlowHolder;
import app.flow.FlowSource;
import app.flow.StateSnapshot;
import app.flow.StateValue;
import app.ui.lambda.ListenerSet;
import app.ui.registration.ListenerRegistration;

import java.util.List;

/**
 * Library-only kinds cut unchanged out of DisposableAction.dispose; this file is not built. Kinds
 * 2 and 3 repeat activity-compose's launcher unregistering, kind 5 Compose navigation's removal of
 * the registrations a state holds, kind 8 Compose foundation's clickable dispose that cancels a
 * pending press on its interaction source; the served libraries do these, and their only creators
 * were moved aside already (app/dispatch/SwitchLambdaLibraryCases.kt).
 */
final class DisposableActionLibraryCases {
    public final int kind;
    public final Object target;
    public final Object payload;

    DisposableActionLibraryCases(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public final void dispose() {
        int kind = this.kind;
        Object target = this.target;
        Object payload = this.payload;
        switch (kind) {
            case 2: {
                ((f.b_2) target).b((e.h_2) payload);
                return;
            }
            case 3: {
                ((f.b_2) target).b((e.j_2) payload);
                return;
            }
            case 5: {
                State holder = (State) target;
                ListenerSet listeners = (ListenerSet) payload;

                // Every registration held in the state is removed from the listener registry; an
                // empty list removes nothing.
                List<ListenerRegistration> registrations = (List) holder.getValue();
                int listenerSize = registrations.size();

                for (int index = 0; index < listenerSize; ++index) {
                    listeners.registry().remove(registrations.get(index));
                }
                return;
            }
            case 8: {
                FlowTarget flow = (FlowTarget) target;
                StateValue stateValue = (StateValue) flow.getValue();
                // With no current value nothing is emitted and the value is not reset.
                if (stateValue != null) {
                    StateSnapshot snapshot = new StateSnapshot(stateValue);
                    FlowSource source = (FlowSource) payload;
                    if (source != null) {
                        ((FlowHolder) source).emit(snapshot);
                    }
                    // Clearing after emitting means a second dispose emits nothing.
                    flow.setValue(null);
                }
                return;
            }
        }
    }
}
