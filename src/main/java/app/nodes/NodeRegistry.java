package app.nodes;

import java.util.ArrayList;
import java.util.List;

/**
 * A registry of nodes: its entries and the child registries below it.
 */
public final class NodeRegistry {
    public final List<NodeEntry> entries = new ArrayList<>();
    public final List<NodeRegistry> children = new ArrayList<>();
}
