/*
 * Focus-change callback for a text field. When the host's focus differs from what the controller
 * records, it stores the new focus, starts or ends an input session, launches a follow-up task
 * when focus is gained, and updates the selection manager with null when focus is lost. If the
 * focus is unchanged, the call does nothing.
 */
package app.dispatch5;

import kotlin.Unit;

import app.coroutines.CoroutineLauncher;

import kotlinx.coroutines.CoroutineScope;

import focus.HostState;

import focus.ScreenHost;

import functions.ValueCallback;

import input.ComposerState;

import input.InputMapping;

import input.InputOptions;

import input.InputService;

import request.ViewRequester;

import selection.SelectionManager;

public final class StateChangeHandler implements ValueCallback {

    public final ScreenController controller;
    public final boolean enabled;
    public final boolean readOnly;
    public final InputService inputService;
    public final ComposerState value;
    public final InputOptions options;
    public final InputMapping mapping;
    public final SelectionManager selectionManager;
    public final CoroutineScope scope;
    public final ViewRequester requester;

    public StateChangeHandler(ScreenController screenController, boolean enabled, boolean readOnly, InputService inputService, ComposerState composerState, InputOptions options, InputMapping mapping, SelectionManager selectionManager, CoroutineScope coroutineScopeHolder, ViewRequester requester) {
        this.controller = screenController;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.inputService = inputService;
        this.value = composerState;
        this.options = options;
        this.mapping = mapping;
        this.selectionManager = selectionManager;
        this.scope = coroutineScopeHolder;
        this.requester = requester;
    }

    @Override
    public final Object invoke(Object argument) {
        ScreenHost host = (ScreenHost) argument;
        boolean wasFocused = this.controller.hasFocus();
        // The argument must be a HostState; any other ScreenHost type causes a ClassCastException.
        HostState state = (HostState) host;
        if (wasFocused != state.isFocused()) {
            boolean focused = state.isFocused();
            // The new focus is stored first, so the hasFocus check below reads the updated value.
            this.controller.focusState.setValue(focused);
            // A session starts only for a focused, enabled and writable field. Losing focus, being
            // disabled or being read-only all end the session instead.
            if (this.controller.hasFocus() && this.enabled && !this.readOnly) {
                TextSearchUtil.startSession(
                        this.inputService,
                        this.controller,
                        this.value,
                        this.options,
                        this.mapping);
            } else {
                TextSearchUtil.endSession(this.controller);
            }
            if (state.isFocused()) {
                BooleanValue current = this.controller.current();
                // The task is launched only when the controller has a current value. It receives
                // the requester, value, controller, that current value and the mapping.
                if (current != null) {
                    androidx.lifecycle.s0_2 task = new androidx.lifecycle.s0_2(
                            this.requester, this.value, this.controller, current, this.mapping, null, 5);
                    CoroutineLauncher.launch(this.scope, null, null, task, 3);
                }
            }
            if (!state.isFocused()) {
                this.selectionManager.update(null);
            }
        }
        return Unit.INSTANCE;
    }
}
