package app.ui.lambda;

import java.util.LinkedHashSet;
import java.util.Set;

import app.ui.registration.ListenerRegistration;

/**
 * The registrations a screen's dialogs hold while they show; a registration leaves registry()
 * when its holder is disposed.
 */
public final class ListenerSet {
    private final Set<ListenerRegistration> registry = new LinkedHashSet<>();

    public Set<ListenerRegistration> registry() {
        return registry;
    }
}
