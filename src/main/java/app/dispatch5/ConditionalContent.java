/*
 * Composable content lambda that runs only when the composer allows. It wraps the captured
 * text-field state in an inner composable lambda backed by FieldContent and hands that lambda to
 * the outer content lambda. Every captured field except content is passed unchanged to
 * FieldContent, in constructor order.
 */
package app.dispatch5;

import kotlin.Unit;

import functions.BinaryFunction;

import functions.ValueCallback;

import input.ComposerState;

import input.InputMapping;

import input.TextTransformation;

import lambda.ComposableLambda;

import lambdas.ComposableLambdas;

import request.ViewRequester;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerImpl;

import selection.SelectionManager;

import style.ScreenState;

import ui.ComposeModifier;

import unit.ScreenDensity;

public final class ConditionalContent implements BinaryFunction {

    /**
     * The outer lambda. It is called with the inner FieldContent lambda, the composer and flags,
     * and decides where the field body appears.
     */
    public final ComposableLambda content;
    public final ScreenController controller;
    public final ScreenState screenState;
    public final int startIndex;
    public final int endIndex;
    public final DragState dragState;
    public final ComposerState composerState;
    public final TextTransformation listState;
    public final ComposeModifier modifier;
    public final ComposeModifier iconModifier;
    public final ComposeModifier labelModifier;
    public final ComposeModifier trailingModifier;
    public final ViewRequester providers;
    public final SelectionManager timing;
    public final boolean enabled;
    public final boolean visible;
    public final ValueCallback onSelect;
    public final InputMapping theme;
    public final ScreenDensity density;

    public ConditionalContent(ComposableLambda composableLambda, ScreenController screenController, ScreenState screenState, int startIndex, int endIndex, DragState dragState, ComposerState composerState, TextTransformation transformation, ComposeModifier modifier, ComposeModifier iconModifier, ComposeModifier labelModifier, ComposeModifier trailingModifier, ViewRequester requester, SelectionManager selectionManager, boolean enabled, boolean visible, ValueCallback onSelect, InputMapping mapping, ScreenDensity density) {
        this.content = composableLambda;
        this.controller = screenController;
        this.screenState = screenState;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.dragState = dragState;
        this.composerState = composerState;
        this.listState = transformation;
        this.modifier = modifier;
        this.iconModifier = iconModifier;
        this.labelModifier = labelModifier;
        this.trailingModifier = trailingModifier;
        this.providers = requester;
        this.timing = selectionManager;
        this.enabled = enabled;
        this.visible = visible;
        this.onSelect = onSelect;
        this.theme = mapping;
        this.density = density;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Bits 1 and 2 of changed decide whether the body may be skipped: it may skip only when
        // they read exactly 2. For example, changed 2 gives false, 3 gives true through the force
        // bit, and 0 gives true.
        boolean shouldRun = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(forceFlag, shouldRun)) {
            // Creates the inner lambda with a fixed key and this composer; FieldContent receives
            // every captured value except content.
            ComposableLambda composableLambda = ComposableLambdas.create(
                    -44346382,
                    new FieldContent(
                            controller,
                            screenState,
                            startIndex,
                            endIndex,
                            dragState,
                            composerState,
                            listState,
                            modifier,
                            iconModifier,
                            labelModifier,
                            trailingModifier,
                            providers,
                            timing,
                            enabled,
                            visible,
                            onSelect,
                            theme,
                            density),
                    impl);
            // The content call gets 6 as its changed flags rather than the changed value this
            // lambda received.
            Integer contentFlags = 6;
            this.content.invoke(composableLambda, impl, contentFlags);
        } else {
            // When skipping, skipToGroupEnd keeps what this group produced before.
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
