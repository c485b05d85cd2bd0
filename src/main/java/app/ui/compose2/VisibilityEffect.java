/*
 * Sheet action with two kinds, chosen by the order of constructor parameters. Kind 0 hides the
 * sheet if the anchors confirm the change to Hidden, then runs a hide callback once the animation
 * job is done. Kind 1 reads the current sheet value and either calls onVisible directly or
 * launches one of two animations.
 */
package app.ui.compose2;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;

import functions.ActionCallback;

import kotlin.Unit;

public final class VisibilityEffect implements ActionCallback {
    public final ActionCallback onVisible;
    public final SheetController owner;
    public final CoroutineScope scope;
    public final int kind;

    public VisibilityEffect(SheetController controller, ActionCallback onVisible, CoroutineScope scope) {
        // Controller, callback, scope order gives kind 1; the second constructor's controller,
        // scope, callback order gives kind 0.
        this.kind = 1;
        this.owner = controller;
        this.onVisible = onVisible;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SheetController controller = this.owner;
                // If confirmChange rejects Hidden, nothing is launched and onVisible is never
                // reached.
                if (((Boolean) controller.anchors.confirmChange.invoke(SheetValue.Hidden)).booleanValue()) {
                    SheetAnimation animation = new SheetAnimation(controller, null, 3);
                    // SheetHideCallback is registered on the launched job, so it runs after the
                    // animation coroutine finishes, not right away.
                    CoroutineLauncher.launch(this.scope, null, null, animation, 3).whenDone(new SheetHideCallback(controller, this.onVisible, 0));
                }
                return Unit.INSTANCE;
            default:
                SheetController sheet = this.owner;
                int ordinal = ((SheetValue) sheet.anchors.currentValue.getValue()).ordinal();
                CoroutineScope coroutineScopeHolder = this.scope;
                // Only ordinal 1 calls onVisible synchronously. Ordinal 2 launches animation
                // variant 4, and every other ordinal launches variant 5.
                if (ordinal == 1) {
                    this.onVisible.invoke();
                } else if (ordinal == 2) {
                    CoroutineLauncher.launch(coroutineScopeHolder, null, null, new SheetAnimation(sheet, null, 4), 3);
                } else {
                    CoroutineLauncher.launch(coroutineScopeHolder, null, null, new SheetAnimation(sheet, null, 5), 3);
                }
                return Unit.INSTANCE;
        }
    }

    public VisibilityEffect(SheetController controller, CoroutineScope coroutineScopeHolder, ActionCallback onVisible) {
        this.kind = 0;
        this.owner = controller;
        this.scope = coroutineScopeHolder;
        this.onVisible = onVisible;
    }
}
