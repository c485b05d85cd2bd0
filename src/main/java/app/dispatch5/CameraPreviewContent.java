/*
 * Restart block that re-runs CameraScreens.CameraScreen with the arguments captured at the end of
 * an earlier pass, including options, actions, style, callback, source and color already resolved
 * from their defaults. CameraScreen builds a new instance each time its restart scope is non-null.
 * invoke receives the composer and a flags value.
 */
package app.dispatch5;

import app.compose.color.ColorSource;
import app.compose.lambda.ComposableLambda;
import app.compose.modifier.ComposeModifier;
import app.compose.state.ComposeRuntime;
import app.compose.state.UiComposer;
import app.flow.FlowSource;
import functions.BinaryFunction;
import functions.ValueCallback;
import kotlin.Unit;
import app.text.ScreenState;
import app.textinput.TextFieldStyle;

public final class CameraPreviewContent implements BinaryFunction {
    /**
     * Every field is copied once from CameraScreen's locals and is passed back in the same
     * position.
     */
    public final String $title;
    public final ValueCallback $onClick;
    public final ComposeModifier $state;
    public final boolean $enabled;
    public final boolean $readOnly;
    public final ScreenState $style;
    public final DialogShowListener $colors;
    public final OverlayMode $mode;
    public final boolean $singleLine;
    public final int $maxLines;
    public final int $minLines;
    public final TextFieldStyle $textField;
    public final ValueCallback $onChange;
    public final FlowSource $onPaddingChange;
    public final ColorSource $interactionSource;
    public final ComposableLambda composableLambda;
    /**
     * changed and changed1 are CameraScreen's incoming flag words. Defaults is its
     * default-argument mask, replayed unchanged so that the same parameters still count as
     * defaulted.
     */
    public final int $changed;
    public final int $changed1;
    public final int $default;

    public CameraPreviewContent(String title, ValueCallback onClick, ComposeModifier state, boolean enabled, boolean readOnly, ScreenState style, DialogShowListener colors, OverlayMode mode, boolean singleLine, int maxLines, int minLines, TextFieldStyle textField, ValueCallback onChange, FlowSource onPaddingChange, ColorSource interactionSource, ComposableLambda composableLambda, int changed, int changed1, int defaults) {
        this.$title = title;
        this.$onClick = onClick;
        this.$state = state;
        this.$enabled = enabled;
        this.$readOnly = readOnly;
        this.$style = style;
        this.$colors = colors;
        this.$mode = mode;
        this.$singleLine = singleLine;
        this.$maxLines = maxLines;
        this.$minLines = minLines;
        this.$textField = textField;
        this.$onChange = onChange;
        this.$onPaddingChange = onPaddingChange;
        this.$interactionSource = interactionSource;
        this.composableLambda = composableLambda;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument must be a non-null Integer; it is cast and null-checked, but its
        // value is not used.
        UiComposer composer = (UiComposer) composerArg;
        ((Integer) changedArg).getClass();
        // Setting bit 0 makes CameraScreen take the branch that reuses these stored values instead
        // of resolving defaults again, unless the composer reports its defaults as invalid. The
        // second word is passed without that bit.
        int changedFlags = ComposeRuntime.updateChangedFlags(this.$changed | 1);
        int changedFlags1 = ComposeRuntime.updateChangedFlags(this.$changed1);
        CameraScreens.CameraScreen(this.$title, this.$onClick, this.$state, this.$enabled, this.$readOnly, this.$style, this.$colors, this.$mode, this.$singleLine, this.$maxLines, this.$minLines, this.$textField, this.$onChange, this.$onPaddingChange, this.$interactionSource, this.composableLambda, composer, changedFlags, changedFlags1, this.$default);
        return Unit.INSTANCE;
    }
}
