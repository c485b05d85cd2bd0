/*
 * Wraps a composable call that forwards a stored Answer, answer callback, action callback and
 * changed value, plus the Composer and incoming flags, to DatePickerQuestionKt.a for kind 0 or
 * DatePickerQuestionKt.l for any other kind.
 */
package io.intercom.android.sdk.survey.ui.questiontype;

import androidx.compose.runtime.Composer;

import functions.ActionCallback;
import functions.BinaryFunction;
import functions.ValueCallback;

import io.intercom.android.sdk.survey.ui.models.Answer;

public final class b_2 implements BinaryFunction {
    public final int X;
    public final Answer Y;
    public final ValueCallback Z;
    public final ActionCallback s0;
    public final int t0;

    /**
     * Kind is the last argument and changed the one before it. Both are ints, so swapping them
     * still compiles but changes both the branch and the flags.
     */
    public b_2(Answer answer, ValueCallback onAnswer, ActionCallback validation, int changed, int kind) {
        this.X = kind;
        this.Y = answer;
        this.Z = onAnswer;
        this.s0 = validation;
        this.t0 = changed;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (X) {
            case 0: {
                Composer composer = (Composer) arg0;
                int changedFlags = ((Integer) arg1).intValue();
                return DatePickerQuestionKt.a(Y, Z, s0, t0, composer, changedFlags);
            }
            default: {
                Composer composer = (Composer) arg0;
                int changedFlags = ((Integer) arg1).intValue();
                return DatePickerQuestionKt.l(Y, Z, s0, t0, composer, changedFlags);
            }
        }

    }
}
