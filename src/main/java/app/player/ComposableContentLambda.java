/*
 * Acts as a two-argument composable body that draws one of several screen pieces, chosen by
 * bracketOpen, with the stored callback as its click handler. Cases 2, 5, 7, 8, 10 and 12 call
 * their composable at once with the composer from the first argument. Cases 3, 4, 6, 9, 11 and
 * default unbox the second argument as change flags and ask the composer whether to draw; if not,
 * they skip to the end of the group. Cases 6, 9 and default wrap the callback in an action object
 * that is remembered in the composer, and every branch returns a0_2.a.
 */
package app.player;

import c3.n_2;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import app.compose.state.v_2;

import app.compose.wrap.PaddingModifiers;
import app.compose.wrap.SizeModifiers;
import app.jobs.bindings.ButtonComponents;
import app.jobs.bindings.ChatComponents;
import app.quote.ui2.ClickAnalyticsAction;
import app.ui.compose2.ButtonSurface;

import com.google.android.gms.internal.measurement.h5_2;
import com.pelnelor.lulaprovider.R;

import app.nte.ui.AlertContentsKt;

import functions.ActionCallback;
import functions.BinaryFunction;

import androidx.compose.ui.Modifier;

import ro.a0_2;

import app.res.ComposeLambda5;

import app.nte.ui.PlaceholderBuilder;

public final class ComposableContentLambda implements BinaryFunction {

    /**
     * Picks the branch in invoke: values 2 to 12 have their own case, and any other value,
     * including 0, 1 or 13, takes the default branch.
     */
    public final int bracketOpen;
    public final ActionCallback block;

    /**
     * Stores the variant and callback unchanged; this is one of two constructors and fills the
     * same two fields.
     */
    public ComposableContentLambda(int variant, ActionCallback action) {
        this.bracketOpen = variant;
        this.block = action;
    }

    @Override
    public final Object invoke(Object e, Object obj) {
        Object obj2;
        switch (this.bracketOpen) {
            case 2:
                AlertContentsKt.ContactSupportContent ((Function0) this.block, (Composer) e, v_2.I(1));

                return a0_2.a;
            case 3: {
                int intValue3 = ((Integer) obj).intValue();
                Composer impl4 = (Composer) e;
                // Example: flags 2 give (2 & 3) == 2, so the first argument is false and bit 0 is
                // 0, which lets the composer skip and run skipToGroupEnd instead of drawing.
                if (impl4.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    ActionCallback tmp0 = this.block;
                    AlertContentsKt.NudgePromptContent((Function0) tmp0, impl4, 0);

                    return a0_2.a;
                }
                impl4.skipToGroupEnd();

                return a0_2.a;
            }
            case 4: {
                int intValue4 = ((Integer) obj).intValue();
                Composer impl5 = (Composer) e;
                if (impl5.shouldExecute((intValue4 & 3) != 2, intValue4 & 1)) {
                    ActionCallback tmp0 = this.block;
                    AlertContentsKt.ContactSupportContent((Function0) tmp0, impl5, 0);

                    return a0_2.a;
                }
                impl5.skipToGroupEnd();

                return a0_2.a;
            }
            case 5:
                ChatComponents.SecondaryButton (this.block, (Composer) e, v_2.I(1));

                return a0_2.a;
            case 6: {
                int intValue6 = ((Integer) obj).intValue();

                Composer impl4 = (Composer) e;
                if (impl4.shouldExecute((intValue6 & 3) != 2, intValue6 & 1)) {
                    ActionCallback block4 = this.block;

                    boolean changed4 = impl4.changed(block4);
                    obj2 = impl4.rememberedValue();
                    // The wrapper is rebuilt only when the composer reports the callback changed
                    // or the remembered slot still holds n_2.a. Otherwise the stored one is
                    // reused, so the toolbar gets the same handler object across recompositions.
                    if (changed4
                            || obj2 == n_2.a)  {
                        // Kind 17 in ActionLambda just runs the wrapped callback.
                        obj2 = new ActionLambda(17, block4);
                        impl4.updateRememberedValue(obj2);
                    }
                    ActionCallback onBackClicked = (ActionCallback) obj2;

                    // The dimen_12 resource value is read through the composer and used as the
                    // third argument of the modifier built on the next line.
                    float imageAspectRatio = ComposeLambda5.dimension(impl4, R.dimen.dimen_12);
                    Modifier h2 = c2.g_2.y(r3.o_2.X, 0.0f, imageAspectRatio, 1);


                    ChatComponents.AppToolbar (onBackClicked, h2, impl4, 0);
                    return a0_2.a;
                }

                impl4.skipToGroupEnd();
                return a0_2.a;
            }
            case 7:
                AlertContentsKt.NudgePromptContent ((Function0) this.block, (Composer) e, v_2.I(1));

                return a0_2.a;
            case 8:
                PlaceholderBuilder.INSTANCE.BackButton ((Function0) this.block, (Composer) e, v_2.I(1));

                return a0_2.a;
            case 9: {
                int intValue7 = ((Integer) obj).intValue();

                Composer impl5 = (Composer) e;
                if (impl5.shouldExecute((intValue7 & 3) != 2, intValue7 & 1)) {
                    // The button spans the full width; its label comes from the
                    // submit_on_site_quote_only string resource.
                    Modifier modifier = SizeModifiers.fillWidth(r3.o_2.X, 1.0f);
                    String stringResource = h5_2.w(impl5, com.pelnelor.lulaprovider.R.string.submit_on_site_quote_only);
                    ActionCallback callback = this.block;
                    boolean changed2 = impl5.changed(callback);
                    Object it = impl5.rememberedValue();
                    // This uses the same remember-or-rebuild step as case 6, but with a
                    // ClickAnalyticsAction of kind 14 wrapping the callback.
                    if (changed2 || it == n_2.a) {
                        it = new ClickAnalyticsAction(14, callback);
                        impl5.updateRememberedValue(it);
                    }
                    ButtonComponents.INSTANCE.PrimaryButton (stringResource, false, modifier, null, (Function0) it, impl5, 3072, 30);

                    return a0_2.a;
                }
                impl5.skipToGroupEnd();
                return a0_2.a;
            }
            case 10:
                PlaceholderBuilder.INSTANCE.NoWorkCompletedContent ((Function0) this.block, (Composer) e, v_2.I(1));

                return a0_2.a;
            case 11: {
                int intValue = ((Integer) obj).intValue();

                Composer impl2 = (Composer) e;
                if (impl2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Modifier modifier = SizeModifiers.fillWidth(r3.o_2.X, 1.0f);
                    String stringResource = h5_2.w(impl2, com.pelnelor.lulaprovider.R.string.submit_work_on_site_quote);
                    ActionCallback callback = this.block;
                    boolean changed = impl2.changed(callback);
                    Object it = impl2.rememberedValue();
                    if (changed || it == n_2.a) {
                        // The wrapper is built with kind 15, unlike the kind 14 in case 9, so each
                        // button gets its own wrapper kind.
                        it = new ClickAnalyticsAction(15, callback);
                        impl2.updateRememberedValue(it);
                    }
                    ButtonComponents.INSTANCE.TertiaryButton (stringResource, (Function0) it, false, modifier, impl2, 3072, 6);

                    return a0_2.a;
                }
                impl2.skipToGroupEnd();
                return a0_2.a;
            }
            case 12:
                PlaceholderBuilder.INSTANCE.WorkStartedAlert ((Function0) this.block, (Composer) e, v_2.I(1));
                return a0_2.a;
            // This is taken for every variant without its own case. The callback goes through a
            // remembered ClickAnalyticsAction of kind 16 before it reaches the back button.
            default: {
                int intValue8 = ((Integer) obj).intValue();

                Composer impl6 = (Composer) e;
                if (impl6.shouldExecute((intValue8 & 3) != 2, intValue8 & 1)) {
                    ActionCallback block8 = this.block;

                    boolean changed8 = impl6.changed(block8);
                    obj2 = impl6.rememberedValue();
                    if (changed8
                            || obj2 == n_2.a)  {
                        obj2 = new ClickAnalyticsAction(16, block8);
                        impl6.updateRememberedValue(obj2);
                    }
                    ActionCallback resetEverything = (ActionCallback) obj2;

                    PlaceholderBuilder.INSTANCE.BackButton ((Function0) resetEverything, impl6, 0);
                    return a0_2.a;
                }
                impl6.skipToGroupEnd();
                return a0_2.a;
            }
        }
    }

    /**
     * The middle int is ignored; only the variant and callback are stored, as in the other
     * constructor.
     */
    public ComposableContentLambda(ActionCallback action, int ignored, int variant) {
        this.bracketOpen = variant;
        this.block = action;
    }

}
