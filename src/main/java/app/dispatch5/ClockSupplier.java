/*
 * Shared singleton supplier: each invoke returns a new RealTimeValue holding the color
 * Colors.fromArgb gives for one fixed integer. Presets wraps it as noOpFactory.
 */
package app.dispatch5;

import functions.ActionCallback;

import graphics.Colors;

import graphics.RealTimeValue;

public final class ClockSupplier implements ActionCallback {

    public static final ClockSupplier clock = new ClockSupplier();

    @Override
    public final Object invoke() {
        long color = Colors.fromArgb(1308617531);
        return new RealTimeValue(color);
    }
}
