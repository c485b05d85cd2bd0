/*
 * Holds one of twenty-two composable calls, chosen by kind, together with up to three captured
 * arguments and a flags mask, and replays that call when invoked with a Composer and an Integer.
 * Constructors fill first, second and third in different orders, so each case casts the fields
 * back to the types its callee takes. A field whose runtime type does not match makes that cast
 * throw ClassCastException. Cases differ in how they build the changed mask, so pair a new kind
 * with a constructor that stores its arguments where the case reads them.
 */
package app.dispatch;

import android.view.View;

import androidx.compose.runtime.Composer;

import com.google.android.gms.internal.measurement.b4_2;

import io.intercom.android.sdk.helpcenter.search.ArticleSearchState;
import io.intercom.android.sdk.helpcenter.search.HelpCenterSearchTopBarKt;
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchScreenKt;
import io.intercom.android.sdk.m5.components.FooterNoticeKt;
import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.EmojiQuestionKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.MutableState;
import app.compose.state.v_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Restarts one composable call, chosen by {@code kind}, with the captured arguments. */
public final class SwitchingLambda implements Function2 {
    /**
     * Selects the branch of invoke; 0 through 20 have their own cases, and every other value falls
     * to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Folded into the callee's changed mask in most cases, but passed as a separate argument in
     * cases 1, 3 to 6, 14, 15 and 19.
     */
    public final int flags;
    public final Object third;

    /**
     * Fixes kind 0, the only branch that reads first as z2.q9_2, second as MutableState and third
     * as k3.e_2.
     */
    public SwitchingLambda(z2.q9_2 state, MutableState target, k3.e_2 content, int flags) {
        this.kind = 0;
        this.first = state;
        this.second = target;
        this.third = content;
        this.flags = flags;
    }

    public SwitchingLambda(Object first, Object second, ro.e_2 third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    public SwitchingLambda(Object first, Object second, Object third, int mask, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Stores content in third even though it is the first parameter; cases 8 and 18 read it back
     * from third.
     */
    public SwitchingLambda(k3.e_2 content, Object first, Object second, int flags, int kind) {
        this.kind = kind;
        this.third = content;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    /**
     * Fixes kind 1, whose branch passes flags as a plain argument and builds its mask from the
     * constant 1.
     */
    public SwitchingLambda(g2.h0_2 owner, Object second, int flags, Object third, int changed) {
        this.kind = 1;
        this.first = owner;
        this.second = second;
        this.flags = flags;
        this.third = third;
    }

    /**
     * Fixes kind 19, storing callback in second and state in third, the slots case 19 casts to
     * Function1 and z2.k1_2.
     */
    public SwitchingLambda(r3.r_2 modifier, int flags, Function1 callback, z2.k1_2 state, int changed) {
        this.kind = 19;
        this.first = modifier;
        this.flags = flags;
        this.second = callback;
        this.third = state;
    }

    /**
     * arg1 is always cast to Composer; in most cases arg2 is only cast and dereferenced, so a null
     * or non-Integer value throws before the callee runs and its number is ignored. Cases 3 to 6
     * are the exceptions.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch(this.kind) {
            case 0: {
                ((Integer)arg2).getClass();
                // OR-ing 1 sets bit 0 before v_2.I: flags 4 becomes 5, while flags 5 stays 5.
                LineItemGroup.stateContent(((z2.q9_2)this.first), ((MutableState)this.second), ((k3.e_2)this.third), ((Composer)arg1), v_2.I(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer)arg2).getClass();
                // Passes the constant 1 to v_2.I and flags as an ordinary argument, unlike cases
                // that fold flags into the mask.
                g2.p_2.f(((g2.h0_2)this.first), this.second, this.flags, this.third, ((Composer)arg1), v_2.I(1));
                return Unit.INSTANCE;
            }
            case 2: {
                ((Integer)arg2).getClass();
                ((g2.k1_2)this.first).e(this.second, ((k3.e_2)this.third), ((Composer)arg1), v_2.I(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                // Cases 3 to 6 forward flags and arg2's own number unchanged and return whatever
                // the callee returns instead of Unit.
                return HelpCenterSearchTopBarKt.b(((Function0)this.first), ((Function1)this.second), ((Function1)this.third), this.flags, ((Composer)arg1), ((Integer)arg2).intValue());
            }
            case 4: {
                return IntercomArticleSearchScreenKt.a(((ArticleSearchState)this.first), ((Function0)this.second), ((Function1)this.third), this.flags, ((Composer)arg1), ((Integer)arg2).intValue());
            }
            case 5: {
                return FooterNoticeKt.a(((String)this.first), ((List)this.second), ((Function0)this.third), this.flags, ((Composer)arg1), ((Integer)arg2).intValue());
            }
            case 6: {
                return EmojiQuestionKt.a(((List)this.first), ((Answer)this.second), ((Function1)this.third), this.flags, ((Composer)arg1), ((Integer)arg2).intValue());
            }
            case 7: {
                ((Integer)arg2).intValue();
                l0.g_2.b(((SnapshotStateList)this.first), ((Function1)this.second), ((Function1)this.third), ((Composer)arg1), v_2.I(this.flags | 1));
                return Unit.INSTANCE;
            }
            // Here 1 is OR-ed into the value v_2.I returns rather than into flags, and third is
            // the receiver, with first and second as its arguments.
            case 8: {
                ((Integer)arg2).intValue();
                ((k3.e_2)this.third).e(this.first, this.second, ((Composer)arg1), v_2.I(this.flags) | 1);
                return Unit.INSTANCE;
            }
            case 9: {
                ((Integer)arg2).intValue();
                ((m2.y1_2)this.first).b(((Object[])this.second), ((Function1)this.third), ((Composer)arg1), v_2.I(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                ((Integer)arg2).getClass();
                ((o3.c_2)this.first).e(this.second, ((k3.e_2)this.third), ((Composer)arg1), v_2.I(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 11: {
                ((Integer)arg2).intValue();
                b4_2.d(((androidx.lifecycle.y_2)this.first), ((p7.c_2)this.second), ((Function1)this.third), ((Composer)arg1), v_2.I(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 12: {
                ((Integer)arg2).intValue();
                r2.l.c(((p2.g_2)this.first), ((t2.d_2)this.second), ((Function0)this.third), ((Composer)arg1), v_2.I(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 13: {
                ((Integer)arg2).getClass();
                dg.a_2.d(((r3.r_2)this.first), ((c3.z1_2)this.second), ((k3.e_2)this.third), ((Composer)arg1), v_2.I(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 14: {
                ((Integer)arg2).getClass();
                // In cases 14 and 15 the mask comes from the constant 1, and flags goes in as the
                // last argument.
                tm.c_2.h(((String)this.first), ((c5.q0)this.second), ((r3.r_2)this.third), ((Composer)arg1), v_2.I(1), this.flags);
                return Unit.INSTANCE;
            }
            case 15: {
                ((Integer)arg2).getClass();
                x1.f_2.b(((r3.r_2)this.first), ((x1.c_2)this.second), ((Function1)this.third), ((Composer)arg1), v_2.I(1), this.flags);
                return Unit.INSTANCE;
            }
            case 16: {
                ((Integer)arg2).getClass();
                x1.f_2.a(((x1.c_2)this.first), ((r3.r_2)this.second), ((k3.e_2)this.third), ((Composer)arg1), v_2.I(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 17: {
                ((Integer)arg2).getClass();
                x2.w0_2.b(((x2.o_2)this.first), ((r3.e_2)this.second), ((k3.e_2)this.third), ((Composer)arg1), v_2.I(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 18: {
                ((Integer)arg2).getClass();
                // Passes third before first and second, matching the constructor that stores its
                // content parameter in third.
                z2.z_2.b(((k3.e_2)this.third), ((r3.r_2)this.first), ((k3.e_2)this.second), ((Composer)arg1), v_2.I(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 19: {
                ((Integer)arg2).getClass();
                // Uses the fixed mask v_2.I(7) and passes flags as the second argument of
                // z2.r2_2.f.
                z2.r2_2.f(((r3.r_2)this.first), this.flags, ((Function1)this.second), ((z2.k1_2)this.third), ((Composer)arg1), v_2.I(7));
                return Unit.INSTANCE;
            }
            case 20: {
                ((Integer)arg2).intValue();
                z2.g6_2.o(((View)this.first), ((o5.c_2)this.second), ((Function0)this.third), ((Composer)arg1), v_2.I(this.flags | 1));
                return Unit.INSTANCE;
            }
            // Every kind not matched above, including negative values and values above 20, lands
            // here and treats first, second and third as z2.z6_2, r3.r_2 and gp.f_2.
            default: {
                ((Integer)arg2).getClass();
                z2.g6_2.f(((z2.z6_2)this.first), ((r3.r_2)this.second), ((gp.f_2)this.third), ((Composer)arg1), v_2.I(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
