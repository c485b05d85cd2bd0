/*
 * Casts its input to an Answer and returns whatever ComposableSingletons$DatePickerQuestionKt$6.b
 * gives for it.
 */
package io.intercom.android.sdk.survey.ui.questiontype;

import functions.ValueCallback;

import io.intercom.android.sdk.survey.ui.models.Answer;

public final class a_2 implements ValueCallback {
    @Override
    public final Object invoke(Object input) {
        return ComposableSingletons$DatePickerQuestionKt$6.b((Answer) input);
    }
}
