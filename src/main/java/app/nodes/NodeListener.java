package app.nodes;

/**
 * Listener registered on a node.
 */
public interface NodeListener {
}
