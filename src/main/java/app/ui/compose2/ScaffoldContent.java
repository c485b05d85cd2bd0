/*
 * Deferred replay of a ScaffoldLayout.scaffold call. The constructor captures the top and bottom
 * bars, snackbar host, other slot lambdas, drawer flag, config, colours, shape, insets and two
 * flag words. invoke passes them back with the composer it receives.
 */
package app.ui.compose2;

import app.compose.state.ComposeRuntime;
import androidx.compose.runtime.Composer;
import app.compose.wrap.InsetsSpec;
import app.dispatch.ScaffoldColors;

import androidx.compose.runtime.internal.ComposableLambda;

import functions.BinaryFunction;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public final class ScaffoldContent implements BinaryFunction {
    public final BinaryFunction bottomBar;
    public final BinaryFunction content;
    public final BinaryFunction drawer;
    public final boolean drawerEnabled;
    public final BinaryFunction fab;
    public final BinaryFunction floatingAction;
    public final ScaffoldColors colors;
    public final ScaffoldConfig insets;
    public final int flagsA;
    public final int flagsB;
    public final InsetsSpec state;
    public final ComposableLambda shape;
    public final BinaryFunction sheet;
    public final BinaryFunction topBar;
    public final Function3 snackbarHost;

    public ScaffoldContent(BinaryFunction topBar, BinaryFunction bottomBar, Function3 snackbarHost, BinaryFunction fab, BinaryFunction floatingAction, BinaryFunction drawer, BinaryFunction sheet, boolean z, ScaffoldConfig contentState, ScaffoldColors colors, ComposableLambda shape, BinaryFunction content, InsetsSpec state, int i, int i2) {
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.snackbarHost = snackbarHost;
        // Fields hold differently named parameters: content keeps fab, fab keeps sheet and sheet
        // keeps content. invoke passes them in constructor order, so scaffold receives every
        // argument in the position it was given.
        this.content = fab;
        this.floatingAction = floatingAction;
        this.drawer = drawer;
        this.fab = sheet;
        this.drawerEnabled = z;
        this.insets = contentState;
        this.colors = colors;
        this.shape = shape;
        this.sheet = content;
        this.state = state;
        this.flagsA = i;
        this.flagsB = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The first flag word gets its low bit forced on before conversion, so 6 becomes 7. The
        // second word is converted unchanged.
        int flags = ComposeRuntime.updateChangedFlags(this.flagsA | 1);
        int flags2 = ComposeRuntime.updateChangedFlags(this.flagsB);
        ScaffoldLayout.scaffold(this.topBar, this.bottomBar, this.snackbarHost, this.content, this.floatingAction, this.drawer, this.fab, this.drawerEnabled, this.insets, this.colors, this.shape, this.sheet, this.state, composer, flags, flags2);
        return Unit.INSTANCE;
    }
}
