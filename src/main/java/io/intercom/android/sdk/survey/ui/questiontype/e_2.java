/*
 * Adapts a one-argument callback over a FlowTarget Z and a downstream callback Y. Kinds 0 and 1
 * pass an Answer to DatePickerQuestionKt members, kind 2 records an AnnotatedStringHolder, and any
 * other kind maps an offset through the recorded holder. When a kind-2 instance and a default
 * instance share one FlowTarget, the default one reads what kind 2 stored.
 */
package io.intercom.android.sdk.survey.ui.questiontype;

import app.compose.state.FlowTarget;

import functions.ValueCallback;

import geometry.OffsetHolder;

import text.AnnotatedStringHolder;

import io.intercom.android.sdk.survey.ui.models.Answer;

import unit.Unit;

public final class e_2 implements ValueCallback {
    public final int X;
    public final ValueCallback Y;
    public final FlowTarget Z;

    public e_2(ValueCallback onAnswer, FlowTarget state, int kind) {
        super();
        this.X = kind;
        this.Y = onAnswer;
        this.Z = state;
    }

    /**
     * Takes the same values as the other constructor in swapped order and sets the same fields.
     */
    public e_2(FlowTarget state, ValueCallback onAnswer, int kind) {
        super();
        this.X = kind;
        this.Z = state;
        this.Y = onAnswer;
    }

    @Override
    public final Object invoke(Object input) {
        switch (X) {
            case 0: {
                FlowTarget state = Z;
                Answer answer = (Answer) input;
                return DatePickerQuestionKt.k(Y, state, answer);
            }
            case 1: {
                FlowTarget state = Z;
                Answer answer = (Answer) input;
                return DatePickerQuestionKt.b(Y, state, answer);
            }
            case 2: {
                AnnotatedStringHolder holder = (AnnotatedStringHolder) input;
                // The state is written before Y runs, so Y and any later reader see the new
                // holder.
                Z.setValue(holder);
                ValueCallback callback = Y;
                callback.invoke(holder);
                return Unit.INSTANCE;
            }
            default: {
                OffsetHolder packed = (OffsetHolder) input;
                AnnotatedStringHolder holder = (AnnotatedStringHolder) Z.getValue();
                // Until a holder is stored the value is null, and then Y is not called. Invoke
                // still returns Unit.
                if (holder != null) {
                    long offset = packed.offset;
                    Integer value = holder.layout.offsetAt(offset);
                    ValueCallback callback = Y;
                    callback.invoke(value);
                }
            }
        }

        Unit result = Unit.INSTANCE;
        return result;
    }
}
