/*
 * Deferred call that renders an IntervalSlot with the modifier, two floats, text style and long
 * captured at construction. It uses the composer it is invoked with.
 */
package app.ui.compose2;

import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;

import functions.BinaryFunction;

import graphics.StyleValue;

import modifiers.ComposeModifier;

import kotlin.Unit;

public final class ContentLambda implements BinaryFunction {
    public final IntervalSlot content;
    public final long duration;
    public final ComposeModifier layout;
    public final float offset;
    public final float scrollFraction;
    public final StyleValue textStyle;

    public ContentLambda(IntervalSlot intervalSlot, ComposeModifier modifier, float offset, float scrollFraction, StyleValue textStyle, long duration, int changed) {
        this.content = intervalSlot;
        this.layout = modifier;
        this.offset = offset;
        this.scrollFraction = scrollFraction;
        this.textStyle = textStyle;
        this.duration = duration;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags come from a fixed constant, not from the caller's argument or the int
        // given to the constructor.
        int flags = ComposeRuntime.updateChangedFlags(196609);
        this.content.render(this.layout, this.offset, this.scrollFraction, this.textStyle, this.duration, composer, flags);
        return Unit.INSTANCE;
    }
}
