/*
 * Two composable text field wrappers that both end in TextFieldCore.coreTextField. Each one
 * computes change flags for every argument and resolves defaulted arguments unless a restart marks
 * them as already resolved. Each also derives line limits and IME options from singleLine,
 * remembers the callbacks it builds, and stores a restart block holding the resolved arguments.
 * PreviewContent takes a ready EditorValue. CameraScreen takes a plain String, keeps selection and
 * composition in remembered state, and rebuilds the EditorValue from the text on each pass. Flag
 * words pack one 3-bit slot per argument, starting at bit 1: 1 means unchanged, 2 changed, 3
 * defaulted or fixed, and 0 means the caller gave no information.
 */
package app.dispatch5;

import app.compose.color.ColorSource;
import app.compose.color.ColorState;
import app.compose.color.SolidColorSource;
import app.compose.lambda.ComposableLambda;
import app.compose.modifier.ComposeModifier;
import app.compose.state.ComposeRuntime;
import app.compose.state.ComposerDefaults;
import app.compose.state.EmptyMarker;
import app.compose.state.ReadableState;
import app.compose.state.ScopeUpdate;
import app.compose.state.UiComposer;
import app.compose.state.UiComposerImpl;
import app.compose.state.ValueState;
import app.dispatch.ActionDispatcher;
import app.dispatch.SwitchTaskFunction;
import app.flow.FlowSource;
import functions.ActionCallback;
import functions.ValueCallback;
import app.handlers.ValueChangeForwarder;
import app.pusher.AppHelpers;
import app.text.AnnotatedString;
import app.text.ScreenState;
import app.text.TextRange;
import app.textinput.EditorValue;
import app.textinput.ImeDefaults;
import app.textinput.ImeOptions;
import app.textinput.TextFieldStyle;

public abstract class CameraScreens {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
        float size = 40;
        AppHelpers.packFloats(size, size);
    }

    /**
     * The caller's changed word is OR-ed with a fresh comparison for every argument, rather than
     * consulted slot by slot as CameraScreen does.
     */
    public static final void PreviewContent(EditorValue value, ValueCallback onValueChange, ComposeModifier modifier,
            boolean enabled, ScreenState textStyle, DialogShowListener options, OverlayMode actions, boolean singleLine,
            int maxLines, int minLines, TextFieldStyle textFieldStyle, ValueCallback onTextLayout,
            FlowSource interactionSource, SolidColorSource cursorColor, ComposableLambda decorationBox,
            UiComposer composer, int changed, int defaults) {
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        composerImpl.startRestartGroup(-971111025);
        // Bit flags recording which arguments changed since the last composition.
        int dirty = changed | (composerImpl.changed(value) ? 4 : 2) | (composerImpl.changedInstance(onValueChange) ? 32 : 16)
                | (composerImpl.changed(modifier) ? 256 : 128) | (composerImpl.changedBoolean(enabled) ? 2048 : 1024);
        // Changed value for the cursor color, which sits in slot 4 of the second word (2 << 13).
        int colorChangedFlag = 16384;
        // Slot 4 (bits 13 to 15) belongs to a constant false that coreTextField receives as
        // readOnly. Defaults bit 0x10 marks it 3; otherwise false is compared like any other
        // argument.
        int dirtyWithStyle = ((defaults & 0x10) != 0 ? dirty | 0x6000
                : dirty | (composerImpl.changedBoolean(false) ? 16384 : 8192))
                | (composerImpl.changed(textStyle) ? 131072 : 65536);
        // A defaulted argument gets 3 in its slot instead of a comparison: options use slot 6
        // (0x180000 is 3 << 19), actions slot 7 and singleLine slot 8.
        int optionsDefault = defaults & 0x40;
        int dirtyWithOptions;
        if (optionsDefault != 0) {
            dirtyWithOptions = dirtyWithStyle | 0x180000;
        } else {
            dirtyWithOptions = dirtyWithStyle | (composerImpl.changed(options) ? 1048576 : 524288);
        }
        int actionsDefault = defaults & 0x80;
        int dirtyWithActions;
        OverlayMode currentActions;
        if (actionsDefault != 0) {
            dirtyWithActions = dirtyWithOptions | 0xc00000;
            currentActions = actions;
        } else {
            currentActions = actions;
            dirtyWithActions = dirtyWithOptions | (composerImpl.changed(actions) ? 8388608 : 4194304);
        }
        int singleLineDefault = defaults & 0x100;
        int dirtyAll = (singleLineDefault != 0 ? dirtyWithActions | 0x6000000
                : dirtyWithActions | (composerImpl.changedBoolean(singleLine) ? 67108864 : 33554432))
                | (composerImpl.changedInt(maxLines) ? 536870912 : 268435456);
        int minLinesDefault = defaults & 0x400;
        int dirty1;
        if (minLinesDefault != 0) {
            // 196614 is 0x30006: the minLines slot 0 is set to 3 for its default, and slot 5
            // (decorationBox, bits 16 to 18) is fixed at 3, as in the other branch, so
            // decorationBox is never compared here.
            dirty1 = 196614;
        } else {
            dirty1 = 0x30000 | (composerImpl.changedInt(minLines) ? 4 : 2);
        }
        int styleDefault = defaults & 0x800;
        int dirty1WithStyle;
        if (styleDefault != 0) {
            dirty1WithStyle = dirty1 | 0x30;
        } else {
            dirty1WithStyle = dirty1 | (composerImpl.changed(textFieldStyle) ? 32 : 16);
        }
        int sourceDefault = defaults & 0x2000;
        // Slot 2 (onTextLayout) is always 3 (0x180). With the interactionSource default, 0xd80
        // also sets slot 3 to 3.
        int dirty1All = (sourceDefault != 0 ? dirty1WithStyle | 0xd80
                : dirty1WithStyle | 0x180 | (composerImpl.changed(interactionSource) ? 2048 : 1024))
                | (!composerImpl.changed(cursorColor) ? 8192 : colorChangedFlag);
        int changedBit = 1;
        FlowSource currentSource;
        TextFieldStyle currentStyle;
        ValueCallback currentOnTextLayout;
        DialogShowListener currentOptions;
        // The second argument is true when any slot's low bit is clear or bit 0 is set. Masking
        // with 0x12492493 keeps bit 0 plus the low bit of each slot, and 306783378 (0x12492492) is
        // the pattern where every slot is 1 or 3. For example, a changed value makes slot 0 read
        // 2, which clears bit 1, so the test is true.
        if (composerImpl.shouldExecute(dirtyAll & 1, (dirtyAll & 0x12492493) != 306783378 || (dirty1All & 0x12493) != 74898)) {
            composerImpl.startDefaults();
            EmptyMarker empty = ComposerDefaults.EMPTY;
            // With bit 0 set and the defaults still valid, the arguments are the ones a restart
            // block saved after defaults were resolved, so they are used as passed.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                currentStyle = textFieldStyle;
                currentOnTextLayout = onTextLayout;
                currentSource = interactionSource;
            } else {
                DialogShowListener defaultOptions;
                if (optionsDefault != 0) {
                    defaultOptions = DialogShowListener.DEFAULT;
                } else {
                    defaultOptions = options;
                }
                // Default resolution: actions fall back to OverlayMode.DEFAULT, options to
                // DialogShowListener.DEFAULT, singleLine to false, minLines to 1 and
                // textFieldStyle to ImeDefaults.NONE.
                currentActions = actionsDefault != 0 ? OverlayMode.DEFAULT : currentActions;
                singleLine = singleLineDefault != 0 ? false : singleLine;
                if (minLinesDefault != 0) {
                    minLines = 1;
                }
                currentStyle = styleDefault != 0 ? ImeDefaults.NONE : textFieldStyle;
                // onTextLayout comes from a DefaultValueCallback(0) that is remembered on the
                // first pass and reused on later passes.
                Object remembered = composerImpl.rememberedValue();
                if (remembered == empty) {
                    options = defaultOptions;
                    remembered = new DefaultValueCallback(0);
                    composerImpl.updateRememberedValue(remembered);
                } else {
                    options = defaultOptions;
                }
                currentOnTextLayout = (ValueCallback) remembered;
                currentSource = sourceDefault != 0 ? null : interactionSource;
            }
            currentOptions = options;
            composerImpl.endDefaults();
            // The IME options depend on singleLine, which holds its resolved value by this point.
            ImeOptions imeOptions = currentOptions.toImeOptions(singleLine);
            boolean multiLine = !singleLine;
            // A single-line field is held to exactly one line: with singleLine true and maxLines
            // 5, both limits passed on are 1.
            int effectiveMinLines = singleLine ? 1 : minLines;
            int effectiveMaxLines = singleLine ? 1 : maxLines;
            // This is 1 when slot 0 (value) reads 2 or slot 1 (onValueChange) reads 2, that is 4
            // or 32. In that case, or on the first pass, a new ValueChangeForwarder replaces the
            // remembered one, so it holds the current value and callback.
            int forwarderChanged = ((dirtyAll & 0xe) == 4 ? 1 : 0) | ((dirtyAll & 0x70) != 32 ? 0 : changedBit);
            Object rememberedForwarder = composerImpl.rememberedValue();
            if (forwarderChanged != 0 || rememberedForwarder == empty) {
                rememberedForwarder = new ValueChangeForwarder(12, value, onValueChange);
                composerImpl.updateRememberedValue(rememberedForwarder);
            }
            ValueCallback onChange = (ValueCallback) rememberedForwarder;
            // Shifting the second word left by 9 moves its slot n to slot n+3, the position
            // coreTextField's first word uses for the same argument. For example, textFieldStyle
            // in slot 1 (bits 4 to 6) lands at bits 13 to 15 (0xe000), the slot of coreTextField's
            // fifth argument.
            int shifted = dirty1All << 9;
            // In the first word, value and modifier keep their slots (0x38e), textStyle moves down
            // 6 bits from slot 5 to slot 3, and onTextLayout is fixed at 3 (0x30000). In the
            // second word, enabled and the constant false stay in place, actions move from bits 22
            // to 24 down to slot 2, and decorationBox is fixed at 3.
            TextFieldCore.coreTextField(value, onChange, modifier, textStyle, currentStyle, currentOnTextLayout, currentSource, cursorColor, multiLine, effectiveMaxLines, effectiveMinLines, imeOptions, currentActions, enabled, false, decorationBox, composerImpl,
                    dirtyAll & 0x38e | dirtyAll >> 6 & 0x1c00 | shifted & 0xe000 | 0x30000 | shifted & 0x380000 | shifted & 0x1c00000,
                    dirtyAll & 0x1c00 | dirtyAll >> 15 & 0x380 | dirtyAll & 0xe000 | 0x30000);
        } else {
            // When the body is skipped, the incoming arguments go into the restart block
            // unchanged.
            composerImpl.skipToGroupEnd();
            currentOptions = options;
            currentOnTextLayout = onTextLayout;
            currentSource = interactionSource;
            currentStyle = textFieldStyle;
        }
        // A non-null scope gets a block built from the resolved options, actions, style, callback
        // and source, together with the original flag words.
        ScopeUpdate scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new PreviewContentRestart(value, onValueChange, modifier, enabled, textStyle, currentOptions, currentActions, singleLine, maxLines, minLines, currentStyle, currentOnTextLayout, currentSource, cursorColor, decorationBox, changed, defaults);
        }
    }

    /**
     * The caller's changed and changed1 words are used slot by slot, and composerImpl is asked
     * about a slot only when the caller left it at 0.
     */
    public static final void CameraScreen(String text, ValueCallback onTextChange, ComposeModifier modifier, boolean enabled,
            boolean readOnly, ScreenState textStyle, DialogShowListener options, OverlayMode actions, boolean singleLine,
            int maxLines, int minLines, TextFieldStyle textFieldStyle, ValueCallback onTextLayout,
            FlowSource interactionSource, ColorSource cursorColor, ComposableLambda decorationBox, UiComposer composer,
            int changed, int changed1, int defaults) {
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        composerImpl.startRestartGroup(2026950908);
        // Bit flags recording which arguments changed since the last composition.
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(onTextChange) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        }
        int enabledDefault = defaults & 8;
        if (enabledDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changedBoolean(enabled) ? 2048 : 1024;
        }
        int readOnlyDefault = defaults & 0x10;
        int colorUnchangedFlag = 8192;
        if (readOnlyDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changedBoolean(readOnly) ? 16384 : 8192;
        }
        int decorationUnchangedFlag = 65536;
        if ((changed & 0x30000) == 0) {
            dirty |= composerImpl.changed(textStyle) ? 131072 : 65536;
        }
        int optionsDefault = defaults & 0x40;
        DialogShowListener currentOptions;
        if (optionsDefault != 0) {
            dirty |= 0x180000;
            currentOptions = options;
        } else {
            currentOptions = options;
            if ((changed & 0x180000) == 0) {
                dirty |= composerImpl.changed(options) ? 1048576 : 524288;
            }
        }
        int actionsDefault = defaults & 0x80;
        OverlayMode currentActions;
        if (actionsDefault != 0) {
            dirty |= 0xc00000;
            currentActions = actions;
        } else {
            currentActions = actions;
            if ((changed & 0xc00000) == 0) {
                dirty |= composerImpl.changed(actions) ? 8388608 : 4194304;
            }
        }
        int singleLineDefault = defaults & 0x100;
        if (singleLineDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composerImpl.changedBoolean(singleLine) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            // With the maxLines default bit 0x200 set, the slot is marked unchanged (1) rather
            // than 3, and && skips the changedInt call.
            dirty |= (defaults & 0x200) == 0 && composerImpl.changedInt(maxLines) ? 536870912 : 268435456;
        }
        int minLinesDefault = defaults & 0x400;
        int dirty1;
        if (minLinesDefault != 0) {
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composerImpl.changedInt(minLines) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        int styleDefault = defaults & 0x800;
        if (styleDefault != 0) {
            dirty1 |= 0x30;
        } else if ((changed1 & 0x30) == 0) {
            dirty1 |= composerImpl.changed(textFieldStyle) ? 32 : 16;
        }
        // onTextLayout's slot 2 is always set to 3 (0x180) and is never compared.
        int dirty1WithLayout = dirty1 | 0x180;
        int sourceDefault = defaults & 0x2000;
        int dirty1All;
        if (sourceDefault != 0) {
            dirty1All = dirty1 | 0xd80;
        } else {
            dirty1All = (changed1 & 0xc00) == 0 ? dirty1WithLayout | (composerImpl.changed(interactionSource) ? 2048 : 1024) : dirty1WithLayout;
        }
        int colorDefault = defaults & 0x4000;
        if (colorDefault != 0) {
            dirty1All |= 0x6000;
        } else if ((changed1 & 0x6000) == 0) {
            dirty1All |= composerImpl.changed(cursorColor) ? 16384 : colorUnchangedFlag;
        }
        if ((changed1 & 0x30000) == 0) {
            // decorationBox is compared by instance and occupies slot 5 of the second word.
            dirty1All |= composerImpl.changedInstance(decorationBox) ? 131072 : decorationUnchangedFlag;
        }
        ValueCallback currentOnTextLayout;
        FlowSource currentSource;
        ColorSource currentColor;
        TextFieldStyle currentStyle;
        // Same execution test as in PreviewContent, applied to both flag words.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1All & 0x12493) != 74898)) {
            composerImpl.startDefaults();
            EmptyMarker empty = ComposerDefaults.EMPTY;
            // Restart path: the arguments already hold the defaults resolved by the saved
            // CameraPreviewContent, so they are reused. The maxLines slot is still cleared when
            // its default bit is set.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 0x200) != 0) {
                    // 0x8fffffff clears bits 28 to 30, which is the maxLines slot, back to 0.
                    dirty &= 0x8fffffff;
                    currentStyle = textFieldStyle;
                    currentOnTextLayout = onTextLayout;
                    currentColor = cursorColor;
                } else {
                    currentStyle = textFieldStyle;
                    currentOnTextLayout = onTextLayout;
                    currentColor = cursorColor;
                }
                currentSource = interactionSource;
            } else {
                // Default resolution: enabled becomes true, readOnly false, options and actions
                // their DEFAULT constants, singleLine false, minLines 1, textFieldStyle
                // ImeDefaults.NONE, interactionSource null, and cursorColor a SolidColorSource of
                // ColorState.DEFAULT.
                if (enabledDefault != 0) {
                    enabled = true;
                }
                if (readOnlyDefault != 0) {
                    readOnly = false;
                }
                if (optionsDefault != 0) {
                    currentOptions = DialogShowListener.DEFAULT;
                }
                currentActions = actionsDefault != 0 ? OverlayMode.DEFAULT : currentActions;
                if (singleLineDefault != 0) {
                    singleLine = false;
                }
                if ((defaults & 0x200) != 0) {
                    // This runs after singleLine is resolved: a defaulted maxLines becomes 1 for a
                    // single-line field and Integer.MAX_VALUE otherwise.
                    maxLines = singleLine ? 1 : Integer.MAX_VALUE;
                    dirty &= 0x8fffffff;
                }
                minLines = minLinesDefault != 0 ? 1 : minLines;
                currentStyle = styleDefault != 0 ? ImeDefaults.NONE : textFieldStyle;
                Object remembered = composerImpl.rememberedValue();
                if (remembered == empty) {
                    remembered = new DefaultValueCallback(0);
                    composerImpl.updateRememberedValue(remembered);
                }
                currentOnTextLayout = (ValueCallback) remembered;
                currentSource = sourceDefault != 0 ? null : interactionSource;
                if (colorDefault != 0) {
                    currentColor = new SolidColorSource(ColorState.DEFAULT);
                } else {
                    currentColor = cursorColor;
                }
            }
            composerImpl.endDefaults();
            // The stored EditorValue is created once from the first text seen; this method
            // afterwards reads only its selection and composition.
            Object rememberedState = composerImpl.rememberedValue();
            if (rememberedState == empty) {
                rememberedState = ComposeRuntime.stateOf(new EditorValue(6, 0L, text));
                composerImpl.updateRememberedValue(rememberedState);
            }
            ReadableState valueState = (ValueState) rememberedState;
            EditorValue stateValue = (EditorValue) valueState.getValue();
            long selection = stateValue.selection;
            TextRange composition = stateValue.composition;
            // Current text with the selection and composition kept from the stored value.
            EditorValue value = new EditorValue(new AnnotatedString(text), selection, composition);
            // Whenever the rebuilt value differs from the last one, a new ActionDispatcher holding
            // that value and the state is remembered. The remembered dispatcher is passed to
            // ComposeRuntime.sideEffect on each executing pass.
            boolean valueChanged = composerImpl.changed(value);
            Object rememberedSync = composerImpl.rememberedValue();
            if (valueChanged || rememberedSync == empty) {
                rememberedSync = new ActionDispatcher(29, value, valueState);
                composerImpl.updateRememberedValue(rememberedSync);
            }
            ComposeRuntime.sideEffect((ActionCallback) rememberedSync, composerImpl);
            // A slot 0 reading of 4 (text changed), or the first pass, replaces textState with a
            // new state holding the text.
            int textChanged = (dirty & 0xe) == 4 ? 1 : 0;
            Object rememberedText = composerImpl.rememberedValue();
            if (textChanged != 0 || rememberedText == empty) {
                rememberedText = ComposeRuntime.stateOf(text);
                composerImpl.updateRememberedValue(rememberedText);
            }
            ValueState textState = (ValueState) rememberedText;
            ImeOptions imeOptions = currentOptions.toImeOptions(singleLine);
            boolean multiLine = !singleLine;
            int effectiveMinLines = singleLine ? 1 : minLines;
            int effectiveMaxLines = singleLine ? 1 : maxLines;
            // The single | runs composerImpl.changed(textState) on every pass, not only when the
            // onTextChange slot is clean. The SwitchTaskFunction is rebuilt when either side is
            // true, with 32 meaning onTextChange changed.
            boolean callbackChanged = composerImpl.changed(textState) | (dirty & 0x70) == 32;
            Object rememberedCallback = composerImpl.rememberedValue();
            if (callbackChanged || rememberedCallback == empty) {
                rememberedCallback = new SwitchTaskFunction(onTextChange, valueState, textState, 19);
                composerImpl.updateRememberedValue(rememberedCallback);
            }
            ValueCallback onValueChange = (ValueCallback) rememberedCallback;
            int shifted = dirty1All << 9;
            // Arguments are repacked as in PreviewContent, with three differences: text's slot is
            // not passed for the rebuilt value, the onTextLayout and decorationBox slots come from
            // dirty1All, and slot 4 carries the real readOnly flag.
            TextFieldCore.coreTextField(value, onValueChange, modifier, textStyle, currentStyle, currentOnTextLayout, currentSource, currentColor, multiLine, effectiveMaxLines, effectiveMinLines, imeOptions, currentActions, enabled, readOnly, decorationBox, composerImpl,
                    dirty & 0x380 | dirty >> 6 & 0x1c00 | shifted & 0xe000 | shifted & 0x70000 | shifted & 0x380000 | shifted & 0x1c00000,
                    dirty >> 15 & 0x380 | dirty & 0x1c00 | dirty & 0xe000 | dirty1All & 0x70000);
        } else {
            composerImpl.skipToGroupEnd();
            currentStyle = textFieldStyle;
            currentSource = interactionSource;
            currentOnTextLayout = onTextLayout;
            currentColor = cursorColor;
        }
        ScopeUpdate scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The block keeps the original changed words and defaults alongside the resolved
            // values, and its invoke adds bit 0 so the next run reuses them.
            scope.updateBlock = new CameraPreviewContent(text, onTextChange, modifier, enabled, readOnly, textStyle, currentOptions, currentActions, singleLine, maxLines, minLines, currentStyle, currentOnTextLayout, currentSource, currentColor, decorationBox, changed, changed1, defaults);
        }
    }
}
