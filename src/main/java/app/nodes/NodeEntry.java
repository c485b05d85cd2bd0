package app.nodes;

/**
 * An entry of a node registry.
 */
public final class NodeEntry {
    public final Object node;

    public NodeEntry(Object node) {
        this.node = node;
    }
}
