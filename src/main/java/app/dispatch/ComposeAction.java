/*
 * A Function2 with four object slots, a boolean, a fifth slot and a case index set by whichever of
 * four constructors built it. When called with a Composer, invoke casts the slots back and calls
 * one of four composable functions. It passes v_2.I(changed | 1) as the mask and returns
 * ro.a0_2.a. The Integer argument is unboxed in cases 1, 2 and the default branch, is not read in
 * case 0, and is never passed on. Each constructor's slot layout must match the casts in its
 * branch.
 */
package app.dispatch;

import app.ui.compose2.n9_2;
import app.ui.compose2.p4_2;
import app.ui.compose2.q9_2;
import app.ui.compose2.s4_2;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import kotlinx.coroutines.CoroutineScope;
import app.compose.state.v_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeAction implements Function2 {
    /**
     * Sent to the target unchanged in every case, at a position that differs from case to case.
     */
    public final boolean flag;
    /**
     * Every branch sets the low bit before calling v_2.I on this value.
     */
    public final int changed;
    /**
     * fifth holds a lambda in cases 0, 2 and 3 and a Function0 callback in case 1, so it is typed by
     * their shared supertype.
     */
    public final ro.e_2 fifth;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * The constructors set only 0 to 3; the value 3 reaches the default branch.
     */
    public final int caseIndex;

    /**
     * Case 0: the objects go into the slots in parameter order, and the lambda goes into fifth.
     */
    public ComposeAction(s5.a0_2 scope, q9_2 inputLockController, CoroutineScope scopeHolder, boolean flag, MutableState target, k3.e_2 lambda, int changed) {
        this.caseIndex = 0;
        this.first = scope;
        this.second = inputLockController;
        this.third = scopeHolder;
        this.flag = flag;
        this.fourth = target;
        this.fifth = lambda;
        this.changed = changed;
    }

    /**
     * Case 1: option goes into second, modifier into third, composeFunction3 into fourth, and the
     * callback into fifth.
     */
    public ComposeAction(String str, boolean flag, x1.c_2 option, r3.r_2 modifier, gp.f_2 composeFunction3, Function0 actionCallback, int changed) {
        this.caseIndex = 1;
        this.first = str;
        this.flag = flag;
        this.second = option;
        this.third = modifier;
        this.fourth = composeFunction3;
        this.fifth = actionCallback;
        this.changed = changed;
    }

    /**
     * Case 2: the lambda comes first in the parameter list but is stored in fifth, and the
     * callback is stored in first.
     */
    public ComposeAction(k3.e_2 lambda, Function0 actionCallback, r3.r_2 modifier, boolean flag, p4_2 config, PaddingValues insets, int changed) {
        this.caseIndex = 2;
        this.fifth = lambda;
        this.first = actionCallback;
        this.second = modifier;
        this.flag = flag;
        this.third = config;
        this.fourth = insets;
        this.changed = changed;
    }

    /**
     * Case 3: the first k3.e_2 goes into fifth and the second into fourth, and invoke passes fifth
     * to n9_2.b before second.
     */
    public ComposeAction(s5.a0_2 scope, k3.e_2 lambda, q9_2 inputLockController, r3.r_2 modifier, boolean flag, k3.e_2 lambda2, int changed) {
        this.caseIndex = 3;
        this.first = scope;
        this.fifth = lambda;
        this.second = inputLockController;
        this.third = modifier;
        this.flag = flag;
        this.fourth = lambda2;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                // This branch never reads the second invoke argument.
                t_2.e((s5.a0_2) this.first, (q9_2) this.second, (CoroutineScope) this.third, this.flag, (MutableState) this.fourth, (k3.e_2) this.fifth, (Composer) obj, v_2.I(this.changed | 1));
                return ro.a0_2.a;
            case 1:
                String str = (String) this.first;
                boolean z = this.flag;
                x1.c_2 option = (x1.c_2) this.second;
                r3.r_2 modifier = (r3.r_2) this.third;
                gp.f_2 composeFunction3 = (gp.f_2) this.fourth;
                Function0 actionCallback = (Function0) this.fifth;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                x1.f_2.c(str, z, option, modifier, composeFunction3, actionCallback, composer, v_2.I(this.changed | 1));
                return ro.a0_2.a;
            case 2:
                k3.e_2 lambda = (k3.e_2) this.fifth;
                Function0 actionCallback2 = (Function0) this.first;
                r3.r_2 modifier2 = (r3.r_2) this.second;
                boolean z2 = this.flag;
                p4_2 config = (p4_2) this.third;
                PaddingValues insets = (PaddingValues) this.fourth;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The lambda from fifth leads the call, ahead of the callback held in first.
                s4_2.b(lambda, actionCallback2, modifier2, z2, config, insets, composer2, v_2.I(this.changed | 1));
                return ro.a0_2.a;
            default:
                s5.a0_2 scope = (s5.a0_2) this.first;
                k3.e_2 lambda5 = (k3.e_2) this.fifth;
                q9_2 inputLockController = (q9_2) this.second;
                r3.r_2 modifier3 = (r3.r_2) this.third;
                k3.e_2 lambda2 = (k3.e_2) this.fourth;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                n9_2.b(scope, lambda5, inputLockController, modifier3, this.flag, lambda2, composer3, v_2.I(this.changed | 1));
                return ro.a0_2.a;
        }
    }
}
