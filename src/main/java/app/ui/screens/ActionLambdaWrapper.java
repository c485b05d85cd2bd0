/*
 * Restart lambda shared by six unrelated calls: the constructor captures five untyped slots, a
 * flag word and a branch number, and invoke casts the slots back to the types the chosen case
 * needs before calling it with the composer from p1. Branches 0, 4 and the default set bit 0 of
 * changedFlags, pass it through v_2.I and return a0_2.a; branches 1 to 3 hand the raw flags and
 * the unboxed p2 to a library helper and return its result. The slot names do not describe the
 * values: in branch 2, onClick and onDismiss hold Strings.
 */
package app.ui.screens;

import io.intercom.android.sdk.helpcenter.search.ArticleSearchState;
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity;
import io.intercom.android.sdk.models.Avatar;
import io.intercom.android.sdk.post.PostActivityV2Kt;
import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileActionSheetKt;

import u1.s1_2;
import u1.p1_2;
import u1.y_2;
import u1.w1_2;

import app.ui.compose2.m5_2;
import app.ui.compose2.q6_2;
import androidx.compose.material3.Typography;
import app.ui.compose2.u0_2;
import app.ui.compose2.n4;

import r3.r_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import p4.i_2;

import y3.s_2;

import app.compose.state.o_2;
import app.compose.state.v_2;

import ro.a0_2;

public final class ActionLambdaWrapper implements Function2 {
    /**
     * Each slot's real type depends on branch; a value of the wrong type is not caught here but
     * fails with a ClassCastException later, when invoke runs.
     */
    public final Object context;
    public final Object state;
    public final Object onClick;
    public final Object onDismiss;
    public final Object modifier;
    public final int changedFlags;

    /**
     * Values 0 to 4 pick their own case; any other value falls through to the default n4.a call.
     */
    public final int branch;

    public ActionLambdaWrapper(Object context, Object state, Object onClick, Object onDismiss, Object modifier, int changedFlags, int branch) {
        this.context = context;
        this.state = state;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.changedFlags = changedFlags;

        this.branch = branch;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // branch selects which composable this restart lambda re-invokes.
        switch (branch) {
            case 0:
                s_2 model0 = (s_2) this.modifier;
                o_2 composer0 = (o_2) p1;
                ((Integer) p2).intValue();
                // Example: changedFlags 0x10 is passed to v_2.I as 0x11.
                int updatedChanged0 = v_2.I(changedFlags | 1);
                ScreenContent.Dialog((r_2) this.context, (PullRefreshScreen) this.state, (String) this.onClick, (i_2) this.onDismiss,
                        model0, composer0, updatedChanged0);
                return a0_2.a;
            case 1:
                Function0 callback1 = (Function0) this.onClick;
                Function1 valueCallback1 = (Function1) this.onDismiss;
                Function1 valueCallback2 = (Function1) this.modifier;
                o_2 composer1 = (o_2) p1;
                // Unlike branch 0, the p2 value is kept and forwarded, together with changedFlags
                // left as it is.
                int intValue1 = ((Integer) p2).intValue();

                // The helper receives the activity from context and the search state from state;
                // its return value becomes invoke's result.
                return IntercomArticleSearchActivity.L((IntercomArticleSearchActivity) this.context,
                        (ArticleSearchState) this.state, callback1, valueCallback1, valueCallback2, this.changedFlags,
                        composer1, intValue1);
            case 2:
                Avatar avatar = (Avatar) this.state;
                Function0 callback2 = (Function0) this.modifier;
                o_2 composer2 = (o_2) p1;
                int intValue2 = ((Integer) p2).intValue();
                return PostActivityV2Kt.b((r_2) this.context, avatar, (String) this.onClick, (String) this.onDismiss,
                        callback2, this.changedFlags, composer2, intValue2);
            case 3:
                Answer.MediaAnswer.MediaItem mediaItem = (Answer.MediaAnswer.MediaItem) this.context;
                Function0 callback3 = (Function0) this.onDismiss;
                Function0 callback4 = (Function0) this.modifier;
                o_2 composer3 = (o_2) p1;
                int intValue3 = ((Integer) p2).intValue();
                // Here context holds the media item, and state and onClick hold the first two
                // Function0 callbacks, in that argument order.
                return FileActionSheetKt.a(mediaItem, (Function0) this.state,
                        (Function0) this.onClick, callback3, callback4, this.changedFlags, composer3, intValue3);
            case 4:
                s1_2 scrollState = (s1_2) this.context;
                p1_2 scrollConfig = (p1_2) this.state;
                y_2 jobFilters = (y_2) this.modifier;

                o_2 composer4 = (o_2) p1;
                ((Integer) p2).intValue();
                int updatedChanged4 = v_2.I(changedFlags | 1);
                // onClick and onDismiss are forwarded without a cast.
                w1_2.a(scrollState, scrollConfig, this.onClick,
                        this.onDismiss, jobFilters, composer4, updatedChanged4);
                return a0_2.a;
            default:
                u0_2 textSearchUtil = (u0_2) this.context;
                m5_2 buttonSize = (m5_2) this.state;
                q6_2 buttonText = (q6_2) this.onClick;
                Typography themeSource = (Typography) this.onDismiss;
                Function2 binaryFunction = (Function2) this.modifier;
                o_2 composer5 = (o_2) p1;
                ((Integer) p2).intValue();
                int updatedChanged5 = v_2.I(changedFlags | 1);
                n4.a(textSearchUtil, buttonSize, buttonText, themeSource, binaryFunction, composer5, updatedChanged5);
                return a0_2.a;
        }
    }
}
