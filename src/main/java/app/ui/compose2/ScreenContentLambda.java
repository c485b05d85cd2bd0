/*
 * Deferred replay of a ConversationLayouts.screen call. The constructor captures the id, timeout,
 * kind, show and hide callbacks, resolver, params, style, scope, button state and text style.
 * invoke passes them in that order with the given composer.
 */
package app.ui.compose2;

import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;
import app.dispatch.TextResolver;

import functions.BinaryFunction;
import functions.ValueCallback;

import params.ConversationParams;

import kotlin.Unit;

import text.TextStyleSpec;

public final class ScreenContentLambda implements BinaryFunction {
    /**
     * A boxed Long, so a null id is stored and handed on to the screen call as it is.
     */
    public final Long id;
    public final int kind;
    public final ButtonState buttonState;
    public final ConversationStyle style;
    public final ConversationScope scope;
    public final ValueCallback onHidden;
    public final ValueCallback onShown;
    public final TextStyleSpec layout;
    public final long timeout;
    public final ConversationParams params;
    public final TextResolver resolver;

    public ScreenContentLambda(Long l, long j, int i, ValueCallback onShown, ValueCallback onHidden, TextResolver screenPresets, ConversationParams screenParams, ConversationStyle style, ConversationScope scope, ButtonState buttonData, TextStyleSpec layoutKey, int i2) {
        this.id = l;
        this.timeout = j;
        this.kind = i;
        this.onShown = onShown;
        this.onHidden = onHidden;
        this.resolver = screenPresets;
        this.params = screenParams;
        this.style = style;
        this.scope = scope;
        this.buttonState = buttonData;
        this.layout = layoutKey;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags come from the constant 1 on every call; the last constructor argument
        // is not stored.
        int flags = ComposeRuntime.updateChangedFlags(1);
        ConversationLayouts.screen(this.id, this.timeout, this.kind, this.onShown, this.onHidden, this.resolver, this.params, this.style, this.scope, this.buttonState, this.layout, composer, flags);
        return Unit.INSTANCE;
    }
}
