/*
 * A Function2 that stores four objects, a change mask and a case index, and when called with a
 * Composer and an Integer it runs one of nine composable calls chosen by the index. Each
 * constructor fills the slots, and invoke casts each slot back to the type its case expects. A
 * constructor and the case it selects must therefore agree on what each slot holds. Cases 1 and 2
 * return the target's result, and the rest return ro.a0_2.a. Only cases 1 and 2 pass the Integer
 * argument on; the others unbox it and drop it, or never read it.
 */
package app.dispatch;

import com.google.android.gms.internal.measurement.b4_2;

import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterCollectionsScreenKt;
import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileUploadErrorComponentKt;

import java.util.List;
import androidx.compose.runtime.Composer;

import app.ui.compose2.q9_2;
import app.compose.state.v_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambda implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Mask sent to the target in a different form per case: v_2.I(changed | 1) in most cases,
     * v_2.I(changed) | 1 in case 3, unchanged in cases 1 and 2, and as a raw trailing value in
     * case 6.
     */
    public final int changed;
    /**
     * Picks the branch in invoke; any value outside 0 to 7 goes to the default case.
     */
    public final int caseIndex;

    /**
     * Stores the slots as given, so the caller must pass a caseIndex whose casts fit the four
     * objects; a mismatch only shows up as a ClassCastException in invoke.
     */
    public ComposableLambda(int changed, int caseIndex, Object first, Object second, Object third, Object fourth) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.caseIndex) {
            case 0:
                s5.a0_2 scope = (s5.a0_2) this.first;
                k3.e_2 lambda = (k3.e_2) this.second;
                k3.e_2 lambda2 = (k3.e_2) this.third;
                q9_2 inputLockController = (q9_2) this.fourth;
                ((Integer) changedArg).intValue();
                // The slots go out in the order first, second, fourth, third, so the q9_2 comes
                // before the second k3.e_2.
                t_2.b(scope, lambda, inputLockController, lambda2, (Composer) composerArg, v_2.I(this.changed | 1));
                return ro.a0_2.a;
            case 1:
                HelpCenterViewModel helpCenterViewModel = (HelpCenterViewModel) this.first;
                List list = (List) this.second;
                Function1 valueCallback = (Function1) this.third;
                Function1 valueCallback2 = (Function1) this.fourth;
                return HelpCenterCollectionsScreenKt.a(helpCenterViewModel, list, valueCallback, valueCallback2, this.changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 2:
                String str = (String) this.first;
                Answer.MediaAnswer.FileUploadError fileUploadError = (Answer.MediaAnswer.FileUploadError) this.second;
                Function0 actionCallback = (Function0) this.third;
                Function0 actionCallback2 = (Function0) this.fourth;
                return FileUploadErrorComponentKt.a(str, fileUploadError, actionCallback, actionCallback2, this.changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 3:
                k3.e_2 lambda3 = (k3.e_2) this.second;
                Object first = this.first;
                Object third = this.third;
                Object fourth = this.fourth;
                ((Integer) changedArg).intValue();
                // The low bit is ORed in after v_2.I here, while the other cases OR it in before
                // the call.
                lambda3.f(first, third, fourth, (Composer) composerArg, v_2.I(this.changed) | 1);
                return ro.a0_2.a;
            case 4:
                kn.m.b((String) this.first, (String) this.second, (Function0) this.third, (String) this.fourth, (Composer) composerArg, v_2.I(this.changed | 1));
                return ro.a0_2.a;
            case 5:
                b4_2.c((Boolean) this.first, this.second, (androidx.lifecycle.y_2) this.third, (Function1) this.fourth, (Composer) composerArg, v_2.I(this.changed | 1));
                return ro.a0_2.a;
            case 6:
                // Only this case sends v_2.I(1) in the mask position and puts the stored changed
                // after it as an extra argument.
                tl.a_2.d((lm.z_2) this.first, (lm.s_2) this.second, (Function0) this.third, (r3.r_2) this.fourth, (Composer) composerArg, v_2.I(1), this.changed);
                return ro.a0_2.a;
            case 7:
                // The second slot, a k3.e_2, goes last, after the third and fourth slots.
                x2.w0_2.d((r3.r_2) this.first, (x2.x_2) this.third, (Function1) this.fourth, (k3.e_2) this.second, (Composer) composerArg, v_2.I(this.changed | 1));
                return ro.a0_2.a;
            // Handles caseIndex 8 and every value not matched above.
            default:
                Function0 actionCallback3 = (Function0) this.first;
                r3.r_2 modifier = (r3.r_2) this.third;
                s5.t_2 options = (s5.t_2) this.fourth;
                k3.e_2 lambda5 = (k3.e_2) this.second;
                ((Integer) changedArg).intValue();
                z2.j_2.d(actionCallback3, modifier, options, lambda5, (Composer) composerArg, v_2.I(this.changed | 1));
                return ro.a0_2.a;
        }
    }

    /**
     * Takes the k3.e_2 for the second slot after the other three objects; the case still comes
     * from the caseIndex argument.
     */
    public ComposableLambda(Object first, Object third, Object fourth, k3.e_2 second, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.changed = changed;
    }

    /**
     * Sets case 3, in which the second slot's k3.e_2 is called with the other three slots as its
     * arguments.
     */
    public ComposableLambda(k3.e_2 second, Object first, Object third, Object fourth, int changed) {
        this.caseIndex = 3;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Sets case 6; the fifth parameter is discarded, and the sixth becomes changed.
     */
    public ComposableLambda(lm.z_2 first, lm.s_2 second, Function0 third, r3.r_2 fourth, int ignored, int changed) {
        this.caseIndex = 6;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Sets case 0; the q9_2 comes before the second k3.e_2 in this parameter list, but it is
     * stored in the fourth slot.
     */
    public ComposableLambda(s5.a0_2 first, k3.e_2 second, q9_2 fourth, k3.e_2 third, int changed) {
        this.caseIndex = 0;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.changed = changed;
    }
}
