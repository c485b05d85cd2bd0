/*
 * Supplies a packed colour in one of two ways. Kind 0 resolves an IndicationNode's colour with
 * fallbacks; any other kind returns the color field of a ColorHolder owner.
 */
package app.ui.compose2;

import graphics.Color2;
import graphics.ColorSource;

import nodes.NodeLocals;

public final class ColorProvider implements ColorSource {
    public final Object owner;
    public final int kind;

    public ColorProvider(int kind, Object obj) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public final long produce() {
        switch (this.kind) {
            case 0:
                IndicationNode node = (IndicationNode) this.owner;
                long color = node.colorSource.produce();
                // The value 16 triggers the fallback chain: the ripple config's colour is used if
                // a config exists and its colour isn't 16, otherwise the content colour local is
                // used. For example, node 16 and config 16 give the content colour.
                if (color == 16) {
                    RippleConfig rippleConfig = (RippleConfig) NodeLocals.currentValue(node, SharedDefaults.defaultSpec);
                    if (rippleConfig != null) {
                        color = rippleConfig.color;
                        if (color != 16) {
                            return color;
                        }
                    }
                    color = ((Color2) NodeLocals.currentValue(node, ContentLocals.contentColor)).value;
                }
                return color;
            default:
                return ((ColorHolder) this.owner).color;
        }
    }
}
