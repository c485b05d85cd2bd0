/*
 * A modifier element that holds one wm.b_2 factory. b creates a new f1_2 node carrying that
 * factory, and h writes the factory onto an existing node, then calls r4.l.m on it.
 */
package app.dispatch;

public final class NodeElement extends r4.w0_2 {
    public final wm.b_2 factory;

    public NodeElement(wm.b_2 factory) {
        this.factory = factory;
    }

    @Override
    public final boolean equals(Object obj) {
        // Factories are compared by reference, so two elements holding distinct factory objects
        // are never equal.
        return this == obj || ((obj instanceof NodeElement) && this.factory == ((NodeElement) obj).factory);
    }

    @Override
    public final int hashCode() {
        return this.factory.hashCode();
    }

    @Override
    public final r3.q_2 b() {
        f1_2 node = new f1_2();
        node.D0 = this.factory;
        return node;
    }

    @Override
    public final void h(r3.q_2 modifierNode) {
        f1_2 node = (f1_2) modifierNode;
        node.D0 = this.factory;
        // Runs after the factory is assigned, so r4.l.m sees the new value.
        r4.l.m(node);
    }
}
