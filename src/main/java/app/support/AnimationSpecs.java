/*
 * Holds one shared ComposeSpec built from an AudioCallback with argument 4.
 */
package app.support;

import app.compose.state.ComposeSpec;
import app.providers.AudioCallback;

public abstract class AnimationSpecs
{

    public static final ComposeSpec specs = new ComposeSpec(new AudioCallback(4));
}
