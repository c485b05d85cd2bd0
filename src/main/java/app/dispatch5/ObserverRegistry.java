package app.dispatch5;

import java.util.ArrayList;
import java.util.List;

/**
 * The callbacks registered to observe a value.
 */
public final class ObserverRegistry {
    public final List<Object> callbacks = new ArrayList<>();
}
