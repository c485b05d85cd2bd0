package app.nodes;

import androidx.compose.runtime.State;

/**
 * A reference to a node owner that may change, or be null, over time.
 */
public final class NodeReference {
    public final State owner;

    public NodeReference(State owner) {
        this.owner = owner;
    }
}
