/*
 * Two provider holders created at class load: defaultFactory wraps a factory object built with 14,
 * and noOpFactory wraps the shared ClockSupplier.clock.
 */
package app.dispatch5;

import runtime.ProviderHolder;

public abstract class Presets {

    public static final ProviderHolder defaultFactory;

    public static final ProviderHolder noOpFactory;

    static {
        io.intercom.android.sdk.survey.ui.components.f_2 factory = new io.intercom.android.sdk.survey.ui.components.f_2(14);
        defaultFactory = new ProviderHolder(factory);
        noOpFactory = new ProviderHolder(ClockSupplier.clock);
    }
}
