/*
 * Composable body that provides the surface style's colour as the content colour to a SurfaceBody.
 * SurfaceBody is built from the captured text styling, screen and enabled flag. The group is
 * skipped when the composer allows.
 */
package app.ui.compose2;

import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.compose.state.ValueLocal;

import lambdas.ComposableLambdas;

import functions.BinaryFunction;

import graphics.Color2;

import kotlin.Unit;

import typography.TextStyling;

public final class SurfaceContent implements BinaryFunction {
    public final TextStyling colors;
    public final boolean enabled;
    public final PullRefreshScreen modifier;
    public final SurfaceStyle state;

    public SurfaceContent(SurfaceStyle surfaceStyle, TextStyling textStyling, PullRefreshScreen screen, boolean z) {
        this.state = surfaceStyle;
        this.colors = textStyling;
        this.modifier = screen;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = ((Number) obj2).intValue();
        boolean changed = (flags & 3) != 2;
        int i = flags & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldRun(i, changed)) {
            ValueLocal local = ContentLocals.contentColor;
            long color = this.state.color;
            // The packed colour is boxed in Color2 and bound to the content-colour local.
            // ColorProvider's last fallback reads this same local.
            androidx.appcompat.widget.w_2 provided = local.bind(new Color2(color));
            TextStyling textStyling = this.colors;
            PullRefreshScreen screen = this.modifier;
            // The provided value covers only the lambda built here, so the body and its children
            // see this colour.
            ComposeRuntime.provide(provided, ComposableLambdas.create(-596940007, new SurfaceBody(textStyling, screen, this.enabled), composerImpl), composerImpl, 56);
        } else {
            composerImpl.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
