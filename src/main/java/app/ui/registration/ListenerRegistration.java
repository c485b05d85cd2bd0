package app.ui.registration;

import java.util.ArrayList;
import java.util.List;

/**
 * A listener registered on owner; disposing it removes the listener from the owner's observers.
 */
public final class ListenerRegistration {
    public final Owner owner;

    public ListenerRegistration(Owner owner) {
        this.owner = owner;
    }

    /**
     * What listeners are registered on.
     */
    public static final class Owner {
        public final List<Object> observers = new ArrayList<>();
    }
}
