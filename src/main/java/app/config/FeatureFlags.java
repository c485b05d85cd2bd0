package app.config;

/**
 * enabled turns true when the splash screen has been shown in this process: it loads the app's
 * state (session, settings). Screens opened before that, e.g. restored after the process was
 * killed, are sent back to the splash screen by BaseActivity and return early from onCreate while
 * enabled is false.
 */
public final class FeatureFlags {
    public static volatile boolean enabled = false;

    private FeatureFlags() {
    }
}
