package app.player;

import app.compose.state.n_2;
import app.compose.state.o_2;
import app.compose.state.t_2;
import app.compose.state.v_2;

import app.compose.wrap.PaddingModifiers;
import app.compose.wrap.SizeModifiers;
import app.jobs.bindings.ButtonComponents;
import app.jobs.bindings.ChatComponents;
import app.quote.ui2.ClickAnalyticsAction;
import app.ui.compose2.ButtonSurface;

import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.h5_2;
import com.pelnelor.lulaprovider.R;

import app.screens.ScreenLayout;

import functions.ActionCallback;
import functions.BinaryFunction;

import r3.r_2;

import ro.a0_2;

import app.res.CollectionUtils2;

import app.alerts.PlaceholderBuilder;

/**
 * Composable content holder; bracketOpen picks which screen piece is drawn around block.
 */
public final class ComposableContentLambda implements BinaryFunction {

    public final int bracketOpen;
    public final ActionCallback block;

    public ComposableContentLambda(int variant, ActionCallback action) {
        this.bracketOpen = variant;
        this.block = action;
    }

    @Override
    public final Object invoke(Object e, Object obj) {
        Object obj2;
        switch (this.bracketOpen) {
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
            case 2:
                ChatComponents.ImageEditHeader (this.block, (o_2) e, v_2.I(1));

                return a0_2.a;
            case 3: {
                int intValue3 = ((Integer) obj).intValue();
                t_2 impl4 = (t_2) e;
                if (impl4.Q(intValue3 & 1, (intValue3 & 3) != 2)) {
                    ActionCallback tmp0 = this.block;
                    // The last two numbers are change and default flags for the callee; their
                    // meaning is set by ButtonSurface.
                    ButtonSurface.render(tmp0, null, false, null, null, null, ChatComponents.alertBodySlot, impl4, 805306368, 510);

                    return a0_2.a;
                }
                impl4.T();

                return a0_2.a;
            }
            case 4: {
                int intValue4 = ((Integer) obj).intValue();
                t_2 impl5 = (t_2) e;
                if (impl5.Q(intValue4 & 1, (intValue4 & 3) != 2)) {
                    ActionCallback tmp0 = this.block;
                    ButtonSurface.render(tmp0, null, false, null, null, null, ChatComponents.alertActionSlot, impl5, 805306368, 510);

                    return a0_2.a;
                }
                impl5.T();

                return a0_2.a;
            }
            case 5:
                ChatComponents.SecondaryButton (this.block, (o_2) e, v_2.I(1));

                return a0_2.a;
            case 6: {
                int intValue6 = ((Integer) obj).intValue();

                t_2 impl4 = (t_2) e;
                if (impl4.Q(intValue6 & 1, (intValue6 & 3) != 2)) {
                    ActionCallback block4 = this.block;

                    boolean changed4 = impl4.f(block4);
                    obj2 = impl4.N();
                    if (changed4
                            || obj2 == n_2.a)  {
                        // Kind 17 only invokes block, so the wrapper adds nothing beyond a stable
                        // remembered instance.
                        obj2 = new ActionLambda(17, block4);
                        impl4.k0(obj2);
                    }
                    ActionCallback onBackClicked = (ActionCallback) obj2;

                    // The vertical padding uses the 12 dimension resource, read through the
                    // composer so it follows the current configuration.
                    float imageAspectRatio = CollectionUtils2.dimension(impl4, R.dimen.dimen_12);
                    r_2 h2 = PaddingModifiers.padding(r3.o_2.X, 0.0f, imageAspectRatio, 1);


                    ChatComponents.AppToolbar (onBackClicked, h2, impl4, 0);
                    return a0_2.a;
                }

                impl4.T();
                return a0_2.a;
            }
            case 7:
                ScreenLayout.ShareDataErrorAlert (this.block, (o_2) e, v_2.I(1));

                return a0_2.a;
            case 8:
                PlaceholderBuilder.NoAccessAlert (this.block, (o_2) e, v_2.I(1));

                return a0_2.a;
            case 9: {
                int intValue7 = ((Integer) obj).intValue();

                t_2 impl5 = (t_2) e;
                if (impl5.Q(intValue7 & 1, (intValue7 & 3) != 2)) {
                    r_2 modifier = SizeModifiers.fillWidth(r3.o_2.X, 1.0f);
                    String stringResource = h5_2.w(impl5, com.pelnelor.lulaprovider.R.string.submit_on_site_quote_only);
                    ActionCallback callback = this.block;
                    boolean changed2 = impl5.f(callback);
                    Object it = impl5.N();
                    if (changed2 || it == n_2.a) {
                        // Kinds 14 to 16 of ClickAnalyticsAction wrap the callback for the quote
                        // buttons and the no access reset.
                        it = new ClickAnalyticsAction(14, callback);
                        impl5.k0(it);
                    }
                    ButtonComponents.PrimaryButton (stringResource, false, modifier, null, (ActionCallback) it, impl5, 3072, 22);

                    return a0_2.a;
                }
                impl5.T();
                return a0_2.a;
            }
            case 10:
                PlaceholderBuilder.SkillingRequiredAlert (this.block, (o_2) e, v_2.I(1));

                return a0_2.a;
            case 11: {
                int intValue = ((Integer) obj).intValue();

                t_2 impl2 = (t_2) e;
                if (impl2.Q(intValue & 1, (intValue & 3) != 2)) {
                    r_2 modifier = SizeModifiers.fillWidth(r3.o_2.X, 1.0f);
                    String stringResource = h5_2.w(impl2, com.pelnelor.lulaprovider.R.string.submit_work_on_site_quote);
                    ActionCallback callback = this.block;
                    boolean changed = impl2.f(callback);
                    Object it = impl2.N();
                    if (changed || it == n_2.a) {
                        it = new ClickAnalyticsAction(15, callback);
                        impl2.k0(it);
                    }
                    ButtonComponents.TertiaryButton (stringResource, (ActionCallback) it, false, modifier, impl2, 3072, 6);

                    return a0_2.a;
                }
                impl2.T();
                return a0_2.a;
            }
            case 12:
                PlaceholderBuilder.ShareDataAlert (this.block, (o_2) e, v_2.I(1));
                return a0_2.a;
            // Any variant above 12 lands here and renders NoAccessAlert behind a remembered
            // wrapper.
            default: {
                int intValue8 = ((Integer) obj).intValue();

                t_2 impl6 = (t_2) e;
                if (impl6.Q(intValue8 & 1, (intValue8 & 3) != 2)) {
                    ActionCallback block8 = this.block;

                    boolean changed8 = impl6.f(block8);
                    obj2 = impl6.N();
                    if (changed8
                            || obj2 == n_2.a)  {
                        obj2 = new ClickAnalyticsAction(16, block8);
                        impl6.k0(obj2);
                    }
                    ActionCallback resetEverything = (ActionCallback) obj2;

                    PlaceholderBuilder.NoAccessAlert (resetEverything, impl6, 0);
                    return a0_2.a;
                }
                impl6.T();
                return a0_2.a;
            }
        }
    }

    /**
     * The second argument is ignored; it only makes this constructor's signature different from
     * the first one.
     */
    public ComposableContentLambda(ActionCallback action, int ignored, int variant) {
        this.bracketOpen = variant;
        this.block = action;
    }

}
