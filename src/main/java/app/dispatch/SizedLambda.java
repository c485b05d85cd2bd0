/*
 * Composable callback with two modes chosen by constructor. Case 0 replays x2_2.c with the stored
 * packed size and content. Case 1 draws m2.b_2.b for a modifier: when the composer declines to
 * run, it skips. Otherwise, unless the size equals the sentinel, it wraps the modifier with that
 * size in a new layout node; with the sentinel it calls m2.b_2.b on the modifier directly.
 */
package app.dispatch;

import androidx.compose.runtime.Composer;
import app.compose.state.v_2;
import kotlin.jvm.functions.Function2;

public final class SizedLambda implements Function2 {
    public final long packedSize;
    public final Object content;
    public final int caseIndex;

    /**
     * The changed argument is not stored; case 0 always sends v_2.I(1) as its mask.
     */
    public SizedLambda(long size, Function2 content, int changed) {
        this.caseIndex = 0;
        this.packedSize = size;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                ((Integer) obj2).intValue();
                x2_2.c(this.packedSize, (Function2) this.content, (Composer) obj, v_2.I(1));
                return ro.a0_2.a;
            default:
                Composer composer = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                r3.r_2 modifier = (r3.r_2) this.content;
                // Runs the body unless the two low mask bits equal 2; the low bit is also passed
                // to Q.
                if (!composer.Q(intValue2 & 1, (intValue2 & 3) != 2)) {
                    composer.T();
                } else {
                    long size = this.packedSize;
                    // packed pair of NaN floats: no explicit size given
                    if (size != 9205357640488583168L) {
                        composer.Z(-1244013944);
                        // The two halves of the packed size, read by o5.h_2.b and o5.h_2.a, fill
                        // the first two size slots of c2.p2_2.i.
                        r3.r_2 sized = c2.p2_2.i(modifier, o5.h_2.b(size), o5.h_2.a(size), 0.0f, 0.0f, 12);
                        p4.r0_2 measurePolicy = c2.r_2.d(r3.c_2.Y, false);
                        int compositeKey = Long.hashCode(composer.T);
                        c3.v1_2 localMap = composer.l();
                        r3.r_2 materialized = r3.a_2.c(composer, sized);
                        r4.h_2.n0.getClass();
                        r4.f_2 nodeFactory = r4.g_2.b;
                        composer.d0();
                        // When composer.S is set, a node is created from nodeFactory; otherwise
                        // composer.n0() is called instead.
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.n0();
                        }
                        // Writes the measure policy, local map, composite key and materialized
                        // modifier onto the node, in that order.
                        v_2.F(composer, r4.g_2.f, measurePolicy);
                        v_2.F(composer, r4.g_2.e, localMap);
                        v_2.x(composer, compositeKey, r4.g_2.g);
                        v_2.B(composer, r4.g_2.h);
                        v_2.F(composer, r4.g_2.d, materialized);
                        // The child gets a null modifier, because the size is already applied on
                        // the wrapping node.
                        m2.b_2.b(null, composer, 0, 1);
                        // p(true) pairs with d0 above, and p(false) pairs with Z.
                        composer.p(true);
                        composer.p(false);
                    } else {
                        composer.Z(-1243644858);
                        m2.b_2.b(modifier, composer, 0, 0);
                        composer.p(false);
                    }
                }
                return ro.a0_2.a;
        }
    }

    /**
     * Sets case 1, which stores a modifier in content rather than a Function2.
     */
    public SizedLambda(long size, r3.r_2 modifier) {
        this.caseIndex = 1;
        this.packedSize = size;
        this.content = modifier;
    }
}
