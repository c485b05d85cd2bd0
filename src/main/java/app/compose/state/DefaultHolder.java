/*
 * Singleton that exposes ComposeSpec.DEFAULT as a static default spec.
 */
package app.compose.state;

import composition.ComposeSpec;

public final class DefaultHolder {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
    public static final ComposeSpec defaultSpec = ComposeSpec.DEFAULT;
}
