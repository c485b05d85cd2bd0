/*
 * Bundles the arguments of one composable call so it can be run later as a two-argument function
 * that takes a Composer. The kind field picks the target: 0 calls ChatComposables.FlagTextItem, 1
 * ButtonComponents.ActionButton, 2 FormFields.StateTextField, and any other value r2_2.o. The
 * constructors all fill the same fields. Because value and callback are stored as Object and cast
 * back in invoke, each kind must be built with the types its branch expects.
 */
package app.job.compose;

import app.chat.ui.ChatComposables;
import app.forms.FormFields;
import app.jobs.bindings.ButtonComponents;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import app.ui.compose2.r2_2;

public final class ComposableAction implements Function2 {
    public final int kind;
    public final Object value;
    public final boolean flag;
    public final Modifier modifier;
    public final Object callback;
    public final int changedBits;

    public ComposableAction(boolean z, String str, Modifier modifier, kotlin.jvm.functions.Function1 callback, int i) {
        this.kind = 0;
        this.flag = z;
        this.value = str;
        this.modifier = modifier;
        this.callback = callback;
        this.changedBits = i;
    }

    public ComposableAction(String str, MutableState state, boolean z, Modifier modifier, int i) {
        this.kind = 2;
        this.value = str;
        this.callback = state;
        this.flag = z;
        this.modifier = modifier;
        this.changedBits = i;
    }

    /**
     * This is the only constructor that lets the caller choose kind, so value and callback must
     * match the casts of the chosen branch. For kind 1 that means a String and a Function0; for
     * any kind above 2 it means a Function0 and a ComposableLambda.
     */
    public ComposableAction(Object obj, boolean z, Modifier modifier, kotlin.Function function, int i, int i2) {
        this.kind = i2;
        this.value = obj;
        this.flag = z;
        this.modifier = modifier;
        this.callback = function;
        this.changedBits = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The second argument is ignored. Every branch ORs 1 into the stored changed mask before
        // passing it through v_2.I, and every branch returns Unit.
        switch (this.kind) {
            case 0:
                ChatComposables.FlagTextItem(this.flag, (String) this.value, this.modifier, (kotlin.jvm.functions.Function1) this.callback, (Composer) p1, app.compose.state.v_2.I(this.changedBits | 1));
                return Unit.INSTANCE;
            case 1:
                ButtonComponents.ActionButton((String) this.value, this.flag, this.modifier, (kotlin.jvm.functions.Function0) this.callback, (Composer) p1, app.compose.state.v_2.I(this.changedBits | 1));
                return Unit.INSTANCE;
            case 2:
                FormFields.StateTextField((String) this.value, (MutableState) this.callback, this.flag, this.modifier, (Composer) p1, app.compose.state.v_2.I(this.changedBits | 1));
                return Unit.INSTANCE;
            default:
                r2_2.o((kotlin.jvm.functions.Function0) this.value, this.flag, this.modifier, (androidx.compose.runtime.internal.ComposableLambda) this.callback, (Composer) p1, app.compose.state.v_2.I(this.changedBits | 1));
                return Unit.INSTANCE;
        }
    }
}
