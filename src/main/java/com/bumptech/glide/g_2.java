/*
 * Applies a one-argument callback that pairs the stored Y with the input and delegates by kind X.
 * Kinds 0 and 1 treat the input as a ContentEmitter, and any other kind treats it as a Context.
 */
package com.bumptech.glide;

import android.content.Context;

import functions.ValueCallback;

import io.intercom.android.sdk.survey.SurveyState;

import semantics.ContentEmitter;

public final class g_2 implements ValueCallback {
    public final int X;
    public final Object Y;

    @Override
    public final Object invoke(Object input) {
        switch (X) {
            case 0:
                ContentEmitter contentEmitter = (ContentEmitter) input;
                // Y is cast only here, so a Y of the wrong type fails at invoke, not at
                // construction.
                return SurveyComponentKt$SurveyContent$1.c((CharSequence) Y, contentEmitter);
            case 1:
                return CircularAvatarComponentKt.c((String) Y, (ContentEmitter) input);
            default:
                return LoadingComponentKt.b((SurveyState.Loading) Y, (Context) input);
        }
    }

    public g_2(int kind, Object value) {
        super();
        this.X = kind;
        this.Y = value;
    }
}
