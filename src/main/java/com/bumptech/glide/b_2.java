/*
 * Dispatches a two-argument composable call to one of thirty component functions chosen by the
 * kind X. Each target gets the stored int Y together with the Composer and the unboxed changed
 * flags. Kinds 0 to 28 each name one target, and any other kind, 29 included, reaches the default.
 * Both casts run before the switch, so every kind needs a Composer and a non-null Integer.
 */
package com.bumptech.glide;

import androidx.compose.runtime.Composer;

import functions.BinaryFunction;

import io.intercom.android.sdk.survey.ui.components.validation.ValidationErrorComponentKt;
import io.intercom.android.sdk.survey.ui.questiontype.DatePickerQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.choice.ChoicePillKt;
import io.intercom.android.sdk.survey.ui.questiontype.choice.MultipleChoiceQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.choice.OtherOptionKt;
import io.intercom.android.sdk.survey.ui.questiontype.choice.SingleChoiceQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.dropdown.DropDownQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.files.AddFileButtonKt;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileActionSheetKt;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileAttachmentListKt;

public final class b_2 implements BinaryFunction {
    /**
     * Selects the target in invoke. It is fixed at construction, so an instance always calls the
     * same function.
     */
    public final int X;
    /**
     * Passed unchanged as the first argument to whichever target X selects.
     */
    public final int Y;

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        int selector = X;
        Composer composer = (Composer) arg0;
        // Unboxing a null arg1 throws NullPointerException here, before any target runs.
        int changedFlags = ((Integer) arg1).intValue();
        int value = Y;
        // Several classes appear more than once, each time with a different member, so adding or
        // renumbering a case must keep every existing kind pointing at the member it calls now.
        switch (selector) {
            case 0:
                return ErrorComponentKt.c(value, composer, changedFlags);
            case 1:
                return QuestionHeaderComponentKt.a(value, composer, changedFlags);
            case 2:
                return QuestionHeaderComponentKt.b(value, composer, changedFlags);
            case 3:
                return SurveyComponentKt.l(value, composer, changedFlags);
            case 4:
                return SurveyComponentKt.h(value, composer, changedFlags);
            case 5:
                return SurveyCtaButtonComponentKt.d(value, composer, changedFlags);
            case 6:
                return SurveyCtaButtonComponentKt.e(value, composer, changedFlags);
            case 7:
                return SurveyCtaButtonComponentKt.a(value, composer, changedFlags);
            case 8:
                return SurveyTopBarComponentKt.c(value, composer, changedFlags);
            case 9:
                return SurveyTopBarComponentKt.g(value, composer, changedFlags);
            case 10:
                return ValidationErrorComponentKt.b(value, composer, changedFlags);
            case 11:
                return DatePickerQuestionKt.c(value, composer, changedFlags);
            case 12:
                // Kinds 12 through 16 all go to ChoicePillKt and differ only in which member is
                // called.
                return ChoicePillKt.h(value, composer, changedFlags);
            case 13:
                return ChoicePillKt.a(value, composer, changedFlags);
            case 14:
                return ChoicePillKt.c(value, composer, changedFlags);
            case 15:
                return ChoicePillKt.d(value, composer, changedFlags);
            case 16:
                return ChoicePillKt.e(value, composer, changedFlags);
            case 17:
                return MultipleChoiceQuestionKt.e(value, composer, changedFlags);
            case 18:
                return MultipleChoiceQuestionKt.c(value, composer, changedFlags);
            case 19:
                return OtherOptionKt.a(value, composer, changedFlags);
            case 20:
                return SingleChoiceQuestionKt.c(value, composer, changedFlags);
            case 21:
                return SingleChoiceQuestionKt.e(value, composer, changedFlags);
            case 22:
                return DropDownQuestionKt.c(value, composer, changedFlags);
            case 23:
                return DropDownQuestionKt.b(value, composer, changedFlags);
            case 24:
                return DropDownQuestionKt.d(value, composer, changedFlags);
            case 25:
                return AddFileButtonKt.b(value, composer, changedFlags);
            case 26:
                return FileActionSheetKt.f(value, composer, changedFlags);
            case 27:
                return FileActionSheetKt.g(value, composer, changedFlags);
            case 28:
                return FileAttachmentListKt.e(value, composer, changedFlags);
            // Catches kind 29 and also every value below 0 or above 29, so an out-of-range kind
            // renders this target instead of throwing.
            default:
                return FileAttachmentListKt.d(value, composer, changedFlags);
        }

    }

    /**
     * Arguments arrive value first and kind second, the reverse of the field order. Swapping them
     * at a call site still compiles but selects a different target.
     */
    public b_2(int value, int kind) {
        super();
        this.X = kind;
        this.Y = value;
    }
}
