/*
 * Kind 0 keeps an IndicationNode's ripple delegate in step with the ripple config the node
 * currently sees. Kind 1 returns AlphaDefaults.standard, and kind 0 wires a kind-1 action into
 * every delegate it creates.
 */
package app.ui.compose2;

import animation.MotionSpec;

import app.flow.FlowSource;

import functions.ActionCallback;

import nodes.NodeLocals;

import ripple.RippleDefaults;
import ripple.RippleDelegate;

import kotlin.Unit;

public final class AutoHideAction implements ActionCallback {
    public final int kind;
    public final IndicationNode owner;

    public AutoHideAction(IndicationNode node, int i) {
        this.kind = i;
        this.owner = node;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        IndicationNode node = this.owner;
        switch (i) {
            case 0:
                // With no config, any delegate is detached and the field is cleared, so a later
                // call with a config builds a fresh delegate.
                if (((RippleConfig) NodeLocals.currentValue(node, SharedDefaults.defaultSpec)) == null) {
                    RippleDelegate current = node.delegate;
                    if (current != null) {
                        node.detach(current);
                    }
                    node.delegate = null;
                } else if (node.delegate == null) {
                    // The new delegate takes its colour from ColorProvider kind 0, which falls
                    // back to the config's colour and then to the content colour.
                    ColorProvider colorProvider = new ColorProvider(0, node);
                    AutoHideAction autoHideAction = new AutoHideAction(node, 1);
                    FlowSource flowSource = node.source;
                    boolean z = node.bounded;
                    float f = node.radius;
                    MotionSpec motionSpec = RippleDefaults.spec;
                    RippleDelegate created = new RippleDelegate(flowSource, z, f, colorProvider, autoHideAction);
                    node.attach(created);
                    node.delegate = created;
                }
                return Unit.INSTANCE;
            default:
                RippleConfig rippleConfig = (RippleConfig) NodeLocals.currentValue(node, SharedDefaults.defaultSpec);
                return AlphaDefaults.standard;
        }
    }
}
