/*
 * Restart lambda that replays one of two text-field composables with captured arguments. The
 * constructor used fixes kind, and invoke casts the shared fields back to that kind's types before
 * calling FieldComposables.render for kind 0 or MaterialFields.render for kind 1. Four fields hold
 * different types depending on kind, so each must be read only as the type its constructor stored.
 * The composer comes from the call, and the second invoke argument is not used.
 */
package app.dispatch5;

import base.FunctionKey;

import kotlin.Unit;

import app.flow.FlowSource;

import functions.BinaryFunction;

import functions.ValueCallback;

import graphics.ShapeKind;

import graphics.ShapeValue;

import input.ComposerState;

import input.TextTransformation;

import lambda.ComposableLambda;

import material.FieldColors;

import material.MaterialFields;

import app.compose.state.ComposeRuntime;

import androidx.compose.runtime.Composer;

import style.ScreenState;

import ui.ComposeModifier;

public final class ComposableWrapper implements BinaryFunction {

    /**
     * 0 when built by the FieldComposables constructor, 1 when built by the MaterialFields one;
     * any value other than 0 takes the MaterialFields path.
     */
    public final int kind;
    public final ComposerState value;
    public final ValueCallback onValueChange;
    public final ComposeModifier modifier;
    public final boolean enabled;
    public final ScreenState style;
    /**
     * Holds the first BinaryFunction for kind 1 and the layout ValueCallback for kind 0.
     */
    public final FunctionKey callback;
    /**
     * Holds the second BinaryFunction for kind 1 and the FlowSource for kind 0.
     */
    public final Object secondary;
    public final TextTransformation transformation;
    public final DialogShowListener dialogListener;
    public final ActionHandler actions;
    public final boolean singleLine;
    public final int maxLines;
    public final int minLines;
    /**
     * Holds a ShapeKind for kind 1 and a ShapeValue for kind 0.
     */
    public final Object shape;
    /**
     * Holds the FieldColors for kind 1 and the decoration ComposableLambda for kind 0.
     */
    public final Object decoration;
    /**
     * For kind 1 these are the caller's changed flags. For kind 0 they are the defaults flags,
     * which that constructor stores here.
     */
    public final int changed;

    /**
     * Builds a kind 1 wrapper for MaterialFields.render. Its changed flags are kept and get the
     * force bit when replayed.
     */
    public ComposableWrapper(ComposerState value, ValueCallback onValueChange, ComposeModifier modifier, boolean enabled, ScreenState style, BinaryFunction callback, BinaryFunction secondary, TextTransformation transformation, DialogShowListener dialogListener, ActionHandler actions, boolean singleLine, int maxLines, int minLines, ShapeKind shape, FieldColors colors, int changed) {
        this.kind = 1;
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.style = style;
        this.callback = callback;
        this.secondary = secondary;
        this.transformation = transformation;
        this.dialogListener = dialogListener;
        this.actions = actions;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.shape = shape;
        this.decoration = colors;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                ValueCallback layoutCallback = (ValueCallback) this.callback;
                FlowSource source = (FlowSource) this.secondary;
                ShapeValue shapeValue = (ShapeValue) this.shape;
                ComposableLambda decorationLambda = (ComposableLambda) this.decoration;
                Composer composer = (Composer) composerArg;
                // Kind 0 rebuilds its changed flags from 1 alone and passes the stored value as
                // the final flags argument.
                int flags = ComposeRuntime.updateChangedFlags(1);
                FieldComposables.render(this.value, this.onValueChange, this.modifier, this.enabled, this.style, this.dialogListener, this.actions, this.singleLine, this.maxLines, this.minLines, this.transformation, layoutCallback, source, shapeValue, decorationLambda, composer, flags, this.changed);
                break;
            }
            default: {
                BinaryFunction firstFunction = (BinaryFunction) this.callback;
                BinaryFunction secondFunction = (BinaryFunction) this.secondary;
                ShapeKind shapeKind = (ShapeKind) this.shape;
                FieldColors colors = (FieldColors) this.decoration;
                Composer composer = (Composer) composerArg;
                // Kind 1 ORs bit 1 into the stored flags, so the replayed call is forced to run
                // instead of being skipped.
                int flags = ComposeRuntime.updateChangedFlags(this.changed | 1);
                // The argument order must match MaterialFields.render exactly. Several neighbours
                // share a type (two BinaryFunctions, two ints for maxLines and minLines), so a
                // swap would still compile.
                MaterialFields.render(
                        this.value,
                        this.onValueChange,
                        this.modifier,
                        this.enabled,
                        this.style,
                        firstFunction,
                        secondFunction,
                        this.transformation,
                        this.dialogListener,
                        this.actions,
                        this.singleLine,
                        this.maxLines,
                        this.minLines,
                        shapeKind,
                        colors,
                        composer,
                        flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds a kind 0 wrapper for FieldComposables.render, taking its arguments in that function's
     * own order.
     */
    public ComposableWrapper(ComposerState value, ValueCallback onValueChange, ComposeModifier modifier, boolean enabled, ScreenState style, DialogShowListener dialogListener, ActionHandler actions, boolean singleLine, int maxLines, int minLines, TextTransformation transformation, ValueCallback callback, FlowSource source, ShapeValue shape, ComposableLambda decoration, int changed, int defaults) {
        this.kind = 0;
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.style = style;
        this.dialogListener = dialogListener;
        this.actions = actions;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.transformation = transformation;
        this.callback = callback;
        this.secondary = source;
        this.shape = shape;
        this.decoration = decoration;
        this.changed = defaults;
    }
}
