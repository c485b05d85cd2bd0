/*
 * Restart lambda for TextSearchUtil.content. It stores every argument of one call, including the
 * caller's changed and default flags, and on invoke replays the call with the composer it is
 * given. The second invoke argument is ignored; the flags always come from the stored values.
 */
package app.dispatch5;

import kotlin.Unit;

import app.flow.FlowSource;

import functions.BinaryFunction;

import functions.ValueCallback;

import graphics.PaintBrush;

import input.ComposerState;

import input.InputOptions;

import input.TextTransformation;

import lambda.ComposableLambda;

import androidx.compose.runtime.Composer;

import app.compose.state.ComposeRuntime;

import style.ScreenState;

import ui.ComposeModifier;

public final class ContentInvoker implements BinaryFunction {

    public final ComposerState value;
    public final ValueCallback onValueChange;
    public final ComposeModifier modifier;
    public final ScreenState style;
    public final TextTransformation transformation;
    public final ValueCallback onLayout;
    public final FlowSource source;
    public final PaintBrush brush;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    public final InputOptions options;
    public final ActionHandler actions;
    public final boolean enabled;
    public final boolean readOnly;
    public final ComposableLambda decoration;
    /**
     * Changed flags from the original call; invoke adds the force bit before replaying.
     */
    public final int changed;
    /**
     * Flags marking which arguments were omitted in the original call, passed on so those
     * arguments get their defaults again.
     */
    public final int defaults;

    public ContentInvoker(ComposerState value, ValueCallback onValueChange, ComposeModifier modifier, ScreenState screenState, TextTransformation transformation, ValueCallback onLayout, FlowSource flowSource, PaintBrush brush, boolean softWrap, int maxLines, int minLines, InputOptions options, ActionHandler actions, boolean enabled, boolean readOnly, ComposableLambda composableLambda, int changed, int defaults) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.style = screenState;
        this.transformation = transformation;
        this.onLayout = onLayout;
        this.source = flowSource;
        this.brush = brush;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.options = options;
        this.actions = actions;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.decoration = composableLambda;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // ORing 1 sets the force bit, so the replayed call runs its body instead of skipping. For
        // example, stored flags 18 become 19 before updateChangedFlags.
        int flags = ComposeRuntime.updateChangedFlags(this.changed | 1);
        // The default flags also go through updateChangedFlags rather than being passed as stored.
        int defaultFlags = ComposeRuntime.updateChangedFlags(this.defaults);
        // The argument order must match TextSearchUtil.content exactly. Three booleans (softWrap,
        // enabled, readOnly) and two ints (maxLines, minLines) sit close together, so a swap would
        // still compile.
        TextSearchUtil.content(
                this.value,
                this.onValueChange,
                this.modifier,
                this.style,
                this.transformation,
                this.onLayout,
                this.source,
                this.brush,
                this.softWrap,
                this.maxLines,
                this.minLines,
                this.options,
                this.actions,
                this.enabled,
                this.readOnly,
                this.decoration,
                composer,
                flags,
                defaultFlags);
        return Unit.INSTANCE;
    }
}
