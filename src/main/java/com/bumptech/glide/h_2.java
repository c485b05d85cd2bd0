/*
 * Runs a no-argument action that hands the stored callback Y and the object Z to one of two
 * functions and returns their result. Kind 0 needs Z to be a CoroutineScope, and any other kind
 * needs a SecondaryCta.
 */
package com.bumptech.glide;

import kotlinx.coroutines.CoroutineScope;

import functions.ActionCallback;
import functions.ValueCallback;

import io.intercom.android.sdk.survey.SurveyState;

public final class h_2 implements ActionCallback {
    public final int X;
    public final ValueCallback Y;
    public final Object Z;

    public h_2(int kind, ValueCallback function, Object state) {
        super();
        this.X = kind;
        this.Y = function;
        this.Z = state;
    }

    @Override
    public final Object invoke() {
        switch (X) {
            case 0:
                return SurveyComponentKt$SurveyContent$1.b(Y, (CoroutineScope) Z);
            default:
                return SurveyCtaButtonComponentKt.f(Y, (SurveyState.Content.SecondaryCta) Z);
        }
    }
}
