/*
 * Wraps a composable call that passes a stored modifier, Answer, callback and changed value, along
 * with the Composer and incoming flags, to DatePickerQuestionKt.h for kind 0 or to
 * DatePickerQuestionKt.j for any other kind.
 */
package io.intercom.android.sdk.survey.ui.questiontype;

import androidx.compose.runtime.Composer;

import functions.BinaryFunction;
import functions.ValueCallback;

import io.intercom.android.sdk.survey.ui.models.Answer;

import modifier.ComposeModifier;

public final class c_2 implements BinaryFunction {
    public final int X;
    public final ComposeModifier Y;
    public final Answer Z;
    public final ValueCallback s0;
    public final int t0;

    /**
     * The parameter named state is stored in Y as the modifier. Kind comes last and changed comes
     * before it, both ints, so their order matters at call sites.
     */
    public c_2(ComposeModifier state, Answer answer, ValueCallback onAnswer, int changed, int kind) {
        super();
        this.X = kind;
        this.Y = state;
        this.Z = answer;
        this.s0 = onAnswer;
        this.t0 = changed;
    }

    @Override
    public final Object invoke(Object input, Object arg1) {
        switch (X) {
            case 0: {
                Composer composer = (Composer) input;
                int changedFlags = ((Integer) arg1).intValue();
                return DatePickerQuestionKt.h(Y, Z, s0, t0, composer, changedFlags);
            }
            default: {
                Composer composer = (Composer) input;
                int changed = t0;
                int changedFlags = ((Integer) arg1).intValue();
                return DatePickerQuestionKt.j(Y, Z, s0, changed, composer, changedFlags);
            }
        }

    }
}
