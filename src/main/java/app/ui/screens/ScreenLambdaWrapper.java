/*
 * Restart lambda for fifteen different calls: each constructor packs one call's arguments into six
 * untyped slots plus two flag words and a branch number, and invoke casts the slots back and
 * repeats the call with the composer given as p1. Branches 0, 1, 13 and the default set bit 0 of
 * changedFlags, run it through v_2.I and return a0_2.a; branches 2 to 12 forward both flag words
 * and the unboxed p2 untouched to a library helper and return what it returns. Slot names do not
 * match their contents: colors mostly holds an r_2 and data the main model.
 */
package app.ui.screens;

import io.intercom.android.sdk.m5.conversation.states.TopAppBarUiState;
import io.intercom.android.sdk.m5.conversation.ui.components.ConversationTopAppBarKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.CameraInputButtonKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.CameraInputType;
import io.intercom.android.sdk.m5.conversation.ui.components.row.TicketStatusRowKt;
import io.intercom.android.sdk.survey.SurveyUiColors;
import io.intercom.android.sdk.survey.model.SurveyData;
import io.intercom.android.sdk.survey.ui.components.SurveyCtaButtonComponentKt;
import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.choice.MultipleChoiceQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.choice.SingleChoiceQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.dropdown.DropDownQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.files.UploadFileQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.NumericRatingQuestionKt;
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel;
import io.intercom.android.sdk.tickets.create.ui.CreateTicketContentScreenKt;
import io.intercom.android.sdk.ui.preview.data.IntercomPreviewArgs;
import io.intercom.android.sdk.ui.preview.ui.PreviewRootScreenKt;
import io.intercom.android.sdk.ui.preview.viewmodel.PreviewViewModel;

import java.util.List;

import y3.q0;
import y3.s_2;

import app.ui.compose2.g6_2;
import app.ui.compose2.l0_2;
import app.ui.compose2.m0_2;

import w1.t_2;

import p4.i_2;

import ro.a0_2;

import r3.r_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import gp.f_2;

import app.compose.state.o_2;
import app.compose.state.v_2;

public final class ScreenLambdaWrapper implements Function2 {
    /**
     * Holds the call's main value in most branches, such as ScreenParams, a question model, the
     * ticket form content or preview arguments; its type is fixed only by branch.
     */
    public final Object data;
    /**
     * Holds a String in branches 0, 1, 4 and 5, a Function0 in 2, 3 and 11, an Answer in 6 to 10,
     * a Function1 in 13 and other types in 12 and the default.
     */
    public final Object extra;
    /**
     * Despite its name this slot holds the r_2 value in every branch except 2, where it holds a
     * Function0.
     */
    public final Object colors;
    /**
     * A Function1 callback in most branches; a String in branch 4 and an m0_2 in the default.
     */
    public final Object onClick;
    /**
     * Its type varies most: i_2, Function0, String, SurveyUiColors, Function1 or t_2 depending on
     * branch.
     */
    public final Object onAction;
    /**
     * Passed as the sixth argument in every case except 13, where it comes fifth, before onAction.
     */
    public final Object modifier;
    /**
     * Gets bit 0 set and goes through v_2.I in branches 0, 1, 13 and the default, and is forwarded
     * raw in branches 2 to 12.
     */
    public final int changedFlags;
    /**
     * Second flag word; v_2.I is applied to it in branches 0, 1 and 13, while the default and
     * branches 2 to 12 pass it on unchanged.
     */
    public final int changedFlags2;

    /**
     * Chooses the switch case in invoke; 0 to 13 have their own case and any other value takes the
     * default g6_2.d call.
     */
    public final int branch;

    /**
     * Fits branches 0 and 1, whose cases read data, extra, colors, onClick, onAction and modifier
     * as ScreenParams, String, r_2, Function1, i_2 and a modifier type that depends on the case;
     * Header and Body receive them in the order given here.
     */
    public ScreenLambdaWrapper(ScreenParams params, String contentOpen, r_2 viewModel, Function1 validateFrom, i_2 setupListeners,
                               Object model, int changedFlags, int changedFlags2, int branch) {
        this.data = params;
        this.extra = contentOpen;
        this.colors = viewModel;
        this.onClick = validateFrom;
        this.onAction = setupListeners;
        this.modifier = model;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;

        this.branch = branch;
    }

    /**
     * Always branch 2; the third Function0 goes into onAction, not onClick.
     */
    public ScreenLambdaWrapper(TopAppBarUiState data, Function0 p2, Function0 p3, Function0 p4, Function1 p5, Function1 p6,
                               int changedFlags, int changedFlags2) {
        this.data = data;
        extra = p2;
        colors = p3;
        onAction = p4;
        onClick = p5;
        modifier = p6;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;

        this.branch = 2;
    }

    /**
     * Fixes branch 3; although the fields are filled in a different order from the parameters,
     * case 3 reads them back so CameraInputButtonKt.e gets p1 to p6 in the order given.
     */
    public ScreenLambdaWrapper(r_2 p1, CameraInputType p2, Function1 p3, Function0 p4, Function0 p5, Function2 p6,
                               int changedFlags, int changedFlags2) {
        this.branch = 3;

        this.colors = p1;
        this.data = p2;
        this.onClick = p3;
        this.extra = p4;
        this.onAction = p5;
        this.modifier = p6;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    /**
     * Fixes branch 4; every slot but colors holds a String. Traced through case 4, p2 goes via
     * extra, p3 via data, p4 via onClick, p5 via colors, p6 via onAction and p7 via modifier, so
     * TicketStatusRowKt.b receives them in constructor order.
     */
    public ScreenLambdaWrapper(String p2, String p3, String p4, r_2 p5, String p6, String p7, int changedFlags, int changedFlags2) {
        this.branch = 4;

        this.extra = p2;
        this.data = p3;
        this.onClick = p4;
        this.colors = p5;
        this.onAction = p6;
        this.modifier = p7;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    /**
     * Fixes branch 5; case 5 reads colors, extra, data, onAction, onClick and modifier, which
     * hands p2 to p7 to SurveyCtaButtonComponentKt.b in constructor order, with the List from p4
     * in third place.
     */
    public ScreenLambdaWrapper(r_2 p2, String p3, List p4, Function0 p5, Function1 p6, SurveyUiColors p7,
                               int changedFlags, int changedFlags2) {
        this.branch = 5;

        this.colors = p2;
        this.extra = p3;
        this.data = p4;
        this.onAction = p5;
        this.onClick = p6;
        this.modifier = p7;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    /**
     * The caller picks branch. Slot order matches cases 6 to 10, which read colors, data, extra,
     * onClick, onAction and modifier, so each question helper receives viewModel, validateFrom,
     * contentOpen, setupListeners, model and modifier in that order; those cases cast modifier to
     * Function2 and onAction to SurveyUiColors, or to Function1 in case 9.
     */
    public ScreenLambdaWrapper(r_2 viewModel, Object validateFrom, Object contentOpen,
                               Object setupListeners, Object model, ro.e_2 modifier,
                               int changedFlags, int changedFlags2, int branch) {
        this.branch = branch;

        this.colors = viewModel;
        this.data = validateFrom;
        this.extra = contentOpen;
        this.onClick = setupListeners;
        this.onAction = model;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    /**
     * The shared shape for the survey, ticket and preview branches; the Function0 goes into onAction and
     * the two Function1 values into onClick and modifier.
     */
    public ScreenLambdaWrapper(r_2 p1, Object p2, Object p3, Function0 p4, Function1 p5, Function1 p6,
                               int changedFlags, int changedFlags2, int branch) {
        this.branch = branch;

        this.colors = p1;
        this.data = p2;
        this.extra = p3;
        // Cases 11 and 12 read onAction fourth and onClick fifth, so p4 and p5 reach
        // CreateTicketContentScreenKt.c and PreviewRootScreenKt.d in the order given.
        this.onAction = p4;
        this.onClick = p5;
        this.modifier = p6;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    /**
     * Always branch 13; onClick and extra both hold Function1 values, and invoke passes them in that
     * order.
     */
    public ScreenLambdaWrapper(xc.a_2 data, r_2 colors, Function1 onClick, Function1 extra,
                               r3.e_2 modifier, i_2 onAction, int changedFlags, int changedFlags2) {
        this.data = data;
        this.colors = colors;
        this.onClick = onClick;
        this.extra = extra;
        this.modifier = modifier;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;

        this.branch = 13;
    }

    /**
     * Each case casts p1 to o_2 and unboxes p2 as an Integer, so a null or non-Integer p2 throws
     * before any call is made.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // branch selects which composable this restart lambda re-invokes.
        switch (branch) {
            case 0:
                o_2 composer0 = (o_2) p1;
                ((Integer) p2).intValue();
                // Example: changedFlags 0x30 reaches v_2.I as 0x31, while changedFlags2 goes to
                // v_2.I unchanged.
                int updatedChanged0 = v_2.I(changedFlags | 1);
                int updatedChangedSecond0 = v_2.I(changedFlags2);
                ScreenContent.Header((ScreenParams) data, (String) extra, (r_2) colors, (Function1) onClick, (i_2) onAction,
                        (s_2) modifier, composer0, updatedChanged0, updatedChangedSecond0);
                return a0_2.a;
            case 1:
                // The only difference from case 0: modifier is taken as k3.e_2 and the call goes
                // to Body instead of Header.
                k3.e_2 composableLambda1 = (k3.e_2) modifier;
                o_2 composer1 = (o_2) p1;
                ((Integer) p2).intValue();
                int updatedChanged1 = v_2.I(changedFlags | 1);
                int updatedChangedSecond1 = v_2.I(changedFlags2);
                ScreenContent.Body((ScreenParams) data, (String) extra, (r_2) colors, (Function1) onClick, (i_2) onAction,
                        composableLambda1, composer1, updatedChanged1, updatedChangedSecond1);
                return a0_2.a;
            case 2:
                Function0 callback = (Function0) extra;
                Function0 callback2 = (Function0) colors;
                Function0 callback3 = (Function0) onAction;
                Function1 valueCallback1 = (Function1) onClick;
                Function1 valueCallback2 = (Function1) modifier;
                o_2 composer2 = (o_2) p1;
                // From here through case 12, p2 is kept and passed last, after the composer, with
                // both flag words unchanged; the helper's return value is returned instead of
                // a0_2.a.
                int intValue2 = ((Integer) p2).intValue();
                return ConversationTopAppBarKt.d((TopAppBarUiState) data, callback, callback2, callback3, valueCallback1, valueCallback2,
                        changedFlags, changedFlags2, composer2, intValue2);
            case 3:
                r_2 composeModifier3 = (r_2) colors;
                CameraInputType inputType = (CameraInputType) data;
                Function1 valueCallback3 = (Function1) onClick;
                Function0 cameraClickCallback = (Function0) extra;
                Function0 clickCallback = (Function0) onAction;
                Function2 binaryFunction3 = (Function2) modifier;
                o_2 composer3 = (o_2) p1;
                int intValue3 = ((Integer) p2).intValue();
                return CameraInputButtonKt.e(composeModifier3, inputType, valueCallback3,
                        cameraClickCallback, clickCallback, binaryFunction3, changedFlags, changedFlags2, composer3, intValue3);
            case 4:
                String ticketLabel = (String) extra;
                String ticketId = (String) data;
                String timestamp = (String) onClick;
                r_2 composeModifier4 = (r_2) colors;
                String statusContent = (String) onAction;
                String isEditable = (String) modifier;
                o_2 composer4 = (o_2) p1;
                int intValue4 = ((Integer) p2).intValue();
                return TicketStatusRowKt.b(ticketLabel, ticketId, timestamp, composeModifier4, statusContent, isEditable,
                        changedFlags, changedFlags2, composer4, intValue4);
            case 5:
                r_2 composeModifier5 = (r_2) colors;
                String answer5 = (String) extra;
                // The List in data goes third, after the r_2 and the String from extra.
                List currentBlock = (List) data;
                Function0 callback4 = (Function0) onAction;
                Function1 valueCallback5 = (Function1) onClick;
                SurveyUiColors survey5 = (SurveyUiColors) modifier;
                o_2 composer5 = (o_2) p1;
                int intValue5 = ((Integer) p2).intValue();
                return SurveyCtaButtonComponentKt.b(composeModifier5, answer5, currentBlock, callback4,
                        valueCallback5, survey5, changedFlags, changedFlags2, composer5, intValue5);
            case 6:
                r_2 composeModifier6 = (r_2) colors;
                // Cases 6 to 10 share one layout: r_2 from colors, the question model from data,
                // the Answer from extra, a Function1 from onClick, then onAction, and a Function2
                // from modifier.
                SurveyData.Step.Question.MultipleChoiceQuestionModel multipleChoiceQuestionModel3 = (SurveyData.Step.Question.MultipleChoiceQuestionModel) data;
                Answer answer6 = (Answer) extra;
                Function1 valueCallback6 = (Function1) onClick;
                SurveyUiColors survey6 = (SurveyUiColors) onAction;
                Function2 binaryFunction6 = (Function2) modifier;
                o_2 composer6 = (o_2) p1;
                int intValue6 = ((Integer) p2).intValue();
                return MultipleChoiceQuestionKt.d(composeModifier6, multipleChoiceQuestionModel3, answer6, valueCallback6,
                        survey6, binaryFunction6, changedFlags, changedFlags2, composer6, intValue6);
            case 7:
                r_2 composeModifier7 = (r_2) colors;
                SurveyData.Step.Question.SingleChoiceQuestionModel question7 = (SurveyData.Step.Question.SingleChoiceQuestionModel) data;
                Answer data7 = (Answer) extra;
                Function1 listener7 = (Function1) onClick;
                SurveyUiColors colors7 = (SurveyUiColors) onAction;
                Function2 options7 = (Function2) modifier;
                o_2 composer7 = (o_2) p1;
                int intValue7 = ((Integer) p2).intValue();
                return SingleChoiceQuestionKt.g(composeModifier7, question7, data7, listener7,
                        colors7, options7, changedFlags, changedFlags2, composer7, intValue7);
            case 8:
                r_2 composeModifier8 = (r_2) colors;
                SurveyData.Step.Question.DropDownQuestionModel dropDownQuestionModel4 = (SurveyData.Step.Question.DropDownQuestionModel) data;
                Answer answer8 = (Answer) extra;
                Function1 valueCallback9 = (Function1) onClick;
                SurveyUiColors survey8 = (SurveyUiColors) onAction;
                Function2 binaryFunction9 = (Function2) modifier;
                o_2 composer8 = (o_2) p1;
                int intValue8 = ((Integer) p2).intValue();
                return DropDownQuestionKt.e(composeModifier8, dropDownQuestionModel4, answer8, valueCallback9,
                        survey8, binaryFunction9, changedFlags, changedFlags2, composer8, intValue8);
            case 9:
                r_2 composeModifier9 = (r_2) colors;
                SurveyData.Step.Question.UploadFileQuestionModel uploadQuestion9 = (SurveyData.Step.Question.UploadFileQuestionModel) data;
                Answer answer7 = (Answer) extra;
                Function1 valueCallback12 = (Function1) onClick;
                // Unlike cases 6, 7, 8 and 10, onAction here holds a second Function1 rather than
                // SurveyUiColors.
                Function1 valueCallback13 = (Function1) onAction;
                Function2 question9 = (Function2) modifier;
                o_2 composer9 = (o_2) p1;
                int intValue9 = ((Integer) p2).intValue();
                return UploadFileQuestionKt.a(composeModifier9, uploadQuestion9, answer7, valueCallback12,
                        valueCallback13, question9, changedFlags, changedFlags2, composer9, intValue9);
            case 10:
                r_2 composeModifier10 = (r_2) colors;
                SurveyData.Step.Question.NumericRatingQuestionModel question10 = (SurveyData.Step.Question.NumericRatingQuestionModel) data;
                Answer data10 = (Answer) extra;
                Function1 listener10 = (Function1) onClick;
                SurveyUiColors colors10 = (SurveyUiColors) onAction;
                Function2 options10 = (Function2) modifier;
                o_2 composer10 = (o_2) p1;
                int intValue10 = ((Integer) p2).intValue();
                return NumericRatingQuestionKt.e(composeModifier10, question10, data10, listener10,
                        colors10, options10, changedFlags, changedFlags2, composer10, intValue10);
            case 11:
                r_2 composeModifier11 = (r_2) colors;
                // Here extra holds a Function0 rather than an Answer.
                CreateTicketViewModel.CreateTicketFormUiState.Content content11 = (CreateTicketViewModel.CreateTicketFormUiState.Content) data;
                Function0 callback11 = (Function0) extra;
                Function0 callback13 = (Function0) onAction;
                Function1 valueCallback14 = (Function1) onClick;
                Function1 valueCallback15 = (Function1) modifier;
                o_2 composer11 = (o_2) p1;
                int intValue11 = ((Integer) p2).intValue();
                return CreateTicketContentScreenKt.c(composeModifier11, content11, callback11,
                        callback13, valueCallback14, valueCallback15, changedFlags, changedFlags2, composer11, intValue11);
            case 12:
                r_2 composeModifier12 = (r_2) colors;
                IntercomPreviewArgs previewArgs = (IntercomPreviewArgs) data;
                // extra carries the PreviewViewModel in this case.
                PreviewViewModel viewModel = (PreviewViewModel) extra;
                Function0 callback14 = (Function0) onAction;
                Function1 valueCallback16 = (Function1) onClick;
                Function1 valueCallback17 = (Function1) modifier;
                o_2 composer12 = (o_2) p1;
                int intValue12 = ((Integer) p2).intValue();
                return PreviewRootScreenKt.d(composeModifier12, previewArgs, viewModel, callback14,
                        valueCallback16, valueCallback17, changedFlags, changedFlags2, composer12, intValue12);
            case 13:
                o_2 composer13 = (o_2) p1;
                ((Integer) p2).intValue();
                int updatedChanged13 = v_2.I(changedFlags | 1);
                // changedFlags2 also goes through v_2.I here, as in cases 0 and 1.
                tm.c_2.a((xc.a_2) data, (r_2) colors, (Function1) onClick,
                        (Function1) extra, (r3.e_2) modifier, (i_2) onAction, composer13, updatedChanged13,
                        v_2.I(changedFlags2));
                return a0_2.a;
            // Taken for every branch value not matched above, including negative ones.
            default:
                r_2 composeModifier14 = (r_2) colors;
                q0 resetAction = (q0) data;
                l0_2 shape = (l0_2) extra;
                m0_2 colors14 = (m0_2) onClick;
                t_2 border = (t_2) onAction;
                f_2 options14 = (f_2) modifier;
                o_2 composer14 = (o_2) p1;
                ((Integer) p2).intValue();
                int updatedChanged14 = v_2.I(changedFlags | 1);
                // changedFlags2 is passed as stored, not through v_2.I as in cases 0, 1 and 13.
                g6_2.d(composeModifier14, resetAction, shape, colors14, border, options14, composer14,
                        updatedChanged14, changedFlags2);
                return a0_2.a;
        }
    }
}
