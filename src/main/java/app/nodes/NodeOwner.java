package app.nodes;

/**
 * Owns the entry that stands for it in a node registry.
 */
public final class NodeOwner {
    public final NodeEntry entry;

    public NodeOwner(NodeEntry entry) {
        this.entry = entry;
    }
}
