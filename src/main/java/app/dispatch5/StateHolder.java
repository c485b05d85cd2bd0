/*
 * Pairs a flow source with its own DisplayRotation state, which is created at 0 for each holder.
 */
package app.dispatch5;

import app.flow.FlowSource;

import app.compose.state.DisplayRotation;

public final class StateHolder {

    public final FlowSource source;
    public final DisplayRotation state;

    public StateHolder(FlowSource flowSource) {
        this.source = flowSource;
        this.state = new DisplayRotation(0);
    }
}
