/*
 * Captures every argument of one g_2.e call and, when invoked with a composer and an int, repeats
 * that call with the same captured values. The int argument is unboxed but otherwise ignored; the
 * flag word passed on is changedFlags with bit 0 set, run through v_2.I. The three branch values
 * lead to identical calls, so branch does not change what happens.
 */
package app.ui.lambda;

import ea.b0_2;

import ro.a0_2;

import ea.x_2;

import r3.r_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.compose.state.o_2;
import app.compose.state.v_2;

import fd.g_2;

public final class ComposeLambdaWrapper implements Function2 {

    public final b0_2 context;
    public final x_2 state;
    public final r_2 viewModel;
    public final r3.e_2 onAction;
    public final Function1 content;
    public final Function1 header;
    public final Function1 footer;
    public final Function1 overlay;
    /**
     * Flag word from the original call; it is never modified, so each repeated call starts from
     * the same value.
     */
    public final int changedFlags;

    public final int branch;

    public ComposeLambdaWrapper(b0_2 context, x_2 state, r_2 viewModel, r3.e_2 onAction, Function1 content, Function1 header, Function1 footer, Function1 overlay, int changedFlags, int branch) {
        this.context = context;
        this.state = state;
        this.viewModel = viewModel;
        this.onAction = onAction;
        this.content = content;
        this.header = header;
        this.footer = footer;
        this.overlay = overlay;
        this.changedFlags = changedFlags;

        this.branch = branch;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Every branch restarts the same composable with the captured arguments.
        switch (branch) {
            case 0:
                o_2 composer0 = (o_2) p1;
                ((Integer) p2).intValue();
                // Example: changedFlags 6 reaches v_2.I as 7.
                int updatedChanged0 = v_2.I(changedFlags | 1);
                g_2.e(context, state, viewModel, onAction, content, header, footer, overlay, composer0, updatedChanged0);
                break;
            case 1:
                o_2 composer1 = (o_2) p1;
                ((Integer) p2).intValue();
                int updatedChanged1 = v_2.I(changedFlags | 1);
                g_2.e(context, state, viewModel, onAction, content, header, footer, overlay, composer1, updatedChanged1);
                break;
            default:
                o_2 composer2 = (o_2) p1;
                ((Integer) p2).intValue();
                int updatedChanged2 = v_2.I(changedFlags | 1);
                g_2.e(context, state, viewModel, onAction, content, header, footer, overlay, composer2, updatedChanged2);
                break;
        }
        // Whichever case ran, the result is the same constant a0_2.a.
        return a0_2.a;
    }
}
