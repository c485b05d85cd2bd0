package app.player;

/*
 * Library-only cases cut out of ComposableContentLambda.invoke unchanged (with the import only they
 * use): kinds 0 and 1 hand the block, behind ActionLambda's kind 1 library-session release (moved
 * aside in ActionLambdaLibraryCases), to a library composable (b4_2.g) that no file holds; the
 * served libraries do this. These kinds now fall to the switch's default. Kept out of the build
 * (left-out.txt).
 *
import com.google.android.gms.internal.measurement.b4_2;

            case 0: {
                o_2 composer = (o_2) e;
                int intValue = ((Integer) obj).intValue();
                // Low bit and changed-flags decide whether this group may be skipped
                boolean paramsChanged = (intValue & 3) != 2;
                ComposerImplRef:
                {
                }
                t_2 impl = (t_2) composer;
                // When the group may be skipped, T is called instead, keeping the previous output.
                if (impl.Q(intValue & 1, paramsChanged)) {
                    ActionCallback tmp0 = this.block;
                    // The wrapper is remembered in the composer slot and rebuilt only when block
                    // changes or the slot is empty, so recomposition keeps the same instance.
                    boolean changed = impl.f(tmp0);
                    obj2 = impl.N();
                    if (changed
                            || obj2 == n_2.a)  {
                        // Kind 1 makes a tap release the stored session before block runs.
                        obj2 = new ActionLambda(1, tmp0);
                        impl.k0(obj2);
                    }
                    b4_2.g ((ActionCallback) obj2, impl, 0);
                } else {
                    impl.T();
                }

                return a0_2.a;
            }
            case 1:
                // Cases that pass v_2.I(1) call their child directly without a skip check of their
                // own.
                b4_2.g (this.block, (o_2) e, v_2.I(1));

                return a0_2.a;
 */
final class ComposableContentLambdaLibraryCases {
}
