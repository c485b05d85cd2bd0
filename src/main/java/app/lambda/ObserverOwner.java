package app.lambda;

import java.util.ArrayList;
import java.util.List;

/**
 * Something that keeps a list of observers.
 */
public final class ObserverOwner {
    public final List<Object> observers = new ArrayList<>();
}
