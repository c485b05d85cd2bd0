package app.nodes;

import java.util.ArrayList;
import java.util.List;

/**
 * The node listeners registered on one node.
 */
public final class ListenerHolder {
    public final List<NodeListener> listeners = new ArrayList<>();
}
