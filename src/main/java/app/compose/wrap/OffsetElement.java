/*
 * Modifier element that carries an OffsetValue into an OffsetNode. createNode builds a fresh node
 * with the offset. updateNode overwrites the offset on an existing node. equality follows
 * offset.equals.
 */
package app.compose.wrap;

import nodes.NodeElement;
import ui.ModifierNode;
import ui.OffsetValue;

public final class OffsetElement extends NodeElement {
    public final OffsetValue offset;

    public OffsetElement(OffsetValue offset) {
        this.offset = offset;
    }

    @Override
    public ModifierNode createNode() {
        OffsetNode node = new OffsetNode();
        node.offset = this.offset;
        return node;
    }

    @Override
    public void updateNode(ModifierNode node) {
        // The cast requires that node came from createNode. Any other ModifierNode throws
        // ClassCastException.
        OffsetNode offsetNode = (OffsetNode) node;
        offsetNode.offset = this.offset;
    }

    @Override
    public boolean equals(Object other) {
        OffsetElement that = null;
        if (this == other) return true;
        if (other instanceof OffsetElement) {
            that = (OffsetElement) other;
        }
        if (that == null) return false;
        return this.offset.equals(that.offset);
    }

    @Override
    public int hashCode() {
        // The hash uses only offset.amount.
        return Float.hashCode(this.offset.amount);
    }
}
