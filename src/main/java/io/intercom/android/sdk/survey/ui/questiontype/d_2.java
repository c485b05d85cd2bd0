/*
 * Runs a no-argument action that passes the stored PullRefreshScreen and FlowTarget to
 * DatePickerQuestionKt.g for kind 0, or to DatePickerQuestionKt.e for any other kind, and returns
 * its result.
 */
package io.intercom.android.sdk.survey.ui.questiontype;

import app.compose.state.FlowTarget;

import functions.ActionCallback;

import refresh.PullRefreshScreen;

public final class d_2 implements ActionCallback {
    public final int X;
    public final PullRefreshScreen Y;
    public final FlowTarget Z;

    public d_2(PullRefreshScreen modifier, FlowTarget state, int kind) {
        super();
        this.X = kind;
        this.Y = modifier;
        this.Z = state;
    }

    @Override
    public final Object invoke() {
        switch (X) {
            case 0:
                return DatePickerQuestionKt.g(Y, Z);
            default:
                return DatePickerQuestionKt.e(Y, Z);
        }
    }
}
