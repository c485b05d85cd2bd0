/*
 * A single Function2 whose branch field picks one of four composable bodies, each returning
 * ro.a0_2.a. Branches 0 and 2 emit the optional content slot followed by body. Branch 1 and every
 * other value wrap a fresh ContentSlotLambda with the same content and body (branch 0, or branch 2
 * for the default) in k3.f_2.c under a fixed key, and pass it to HomeScreen.frame with a width and
 * height. So an outer instance built with branch 1 or 3 renders the frame, then content, then
 * body.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class ContentSlotLambda implements Function2 {
    /**
     * Values 0 and 2 draw content then body; 1 frames branch 0 with HomeScreen sizes; any other
     * value, negatives included, frames branch 2 with Dimens sizes.
     */
    public final int branch;
    public final Function2 content;
    public final k3.e_2 body;

    public ContentSlotLambda(Function2 content, k3.e_2 body, int branch) {
        this.branch = branch;
        this.content = content;
        this.body = body;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.branch) {
            case 0: {
                Composer composer = (Composer) composerObj;
                int i = ((Number) changedObj).intValue();
                Integer num = 0;
                boolean shouldRun;
                // shouldRun is false only when the low two bits of the changed flags equal 2, so
                // changed 2 or 6 gives false while 0, 1 or 3 give true; it goes to composer.Q with
                // bit 0, and when Q returns false only composer.T runs.
                if ((i & 3) != 2) {
                    shouldRun = true;
                } else {
                    shouldRun = false;
                }
                if (composer.Q(i & 1, shouldRun)) {
                    Function2 binaryFunction = this.content;
                    // A null content still gets the Z and p(false) calls, under a different key,
                    // so body is reached on both paths with 0 as its flags.
                    if (binaryFunction == null) {
                        composer.Z(-1102039173);
                        composer.p(false);
                        this.body.invoke(composer, num);
                    } else {
                        composer.Z(795734342);
                        binaryFunction.invoke(composer, num);
                        composer.p(false);
                        this.body.invoke(composer, num);
                    }
                } else {
                    composer.T();
                }
                return ro.a0_2.a;
            }
            case 1: {
                Composer composer = (Composer) composerObj;
                int i = ((Number) changedObj).intValue();
                boolean shouldRun;
                if ((i & 3) != 2) {
                    shouldRun = true;
                } else {
                    shouldRun = false;
                }
                if (composer.Q(i & 1, shouldRun)) {
                    float f = HomeScreen.width;
                    float f2 = HomeScreen.height;
                    // The inner lambda shares this instance's content and body, so the frame ends
                    // up showing the branch-0 output.
                    k3.e_2 composableLambdaComposableLambda = k3.f_2.c(-459506658, new ContentSlotLambda(this.content, this.body, 0), composer);
                    HomeScreen.frame(f, f2, composableLambdaComposableLambda, composer, 438);
                } else {
                    composer.T();
                }
                return ro.a0_2.a;
            }
            case 2: {
                Composer composer = (Composer) composerObj;
                int i = ((Number) changedObj).intValue();
                Integer num = 0;
                boolean shouldRun;
                if ((i & 3) != 2) {
                    shouldRun = true;
                } else {
                    shouldRun = false;
                }
                if (composer.Q(i & 1, shouldRun)) {
                    Function2 binaryFunction = this.content;
                    if (binaryFunction == null) {
                        composer.Z(322524505);
                        composer.p(false);
                        this.body.invoke(composer, num);
                    } else {
                        composer.Z(-266690648);
                        binaryFunction.invoke(composer, num);
                        composer.p(false);
                        this.body.invoke(composer, num);
                    }
                } else {
                    composer.T();
                }
                return ro.a0_2.a;
            }
            // Same as branch 1 except for the Dimens sizes and a branch-2 inner lambda, whose Z
            // keys differ from branch 0.
            default: {
                Composer composer = (Composer) composerObj;
                int i = ((Number) changedObj).intValue();
                int i4 = 2;
                boolean shouldRun;
                if ((i & 3) != 2) {
                    shouldRun = true;
                } else {
                    shouldRun = false;
                }
                if (composer.Q(i & 1, shouldRun)) {
                    float f3 = Dimens.width;
                    float f4 = Dimens.height;
                    k3.e_2 composableLambdaComposableLambda2 = k3.f_2.c(-1980163584, new ContentSlotLambda(this.content, this.body, i4), composer);
                    HomeScreen.frame(f3, f4, composableLambdaComposableLambda2, composer, 438);
                } else {
                    composer.T();
                }
                return ro.a0_2.a;
            }
        }
    }
}
