/*
 * Global layout listener that, on each layout pass, measures how much of the root view's height
 * lies below the window's visible frame and treats the keyboard as shown when that gap is large.
 * Kind 0 only writes the result into a Compose state. The other kinds keep the last result in a
 * one-element boolean array owned by an activity and act only when the keyboard goes from shown to
 * hidden: they clear the focused view, then push pending edits into that screen's view model or
 * selection state. The array is updated on every pass, so each pass compares against the one
 * before it.
 */
package app.analytics;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.compose.runtime.MutableState;

import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;

import viewmodel.TaskViewModel;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;

    public final Object target;

    public final View view;

    /**
     * Compose constructor: always uses kind 0 and stores the state as the target.
     */
    public KeyboardVisibilityListener(View view, MutableState flowTarget) {
        this.kind = 0;
        this.view = view;
        this.target = flowTarget;
    }
    /**
     * Activity constructor: kind 1 expects AddJobNoteActivity, 2 expects AddQuoteActivity and any
     * other value expects AddTaskActivity, or the cast in onGlobalLayout fails.
     */
    public KeyboardVisibilityListener(BaseActivity baseActivity, View view, int i) {
        this.kind = i;
        this.target = baseActivity;
        this.view = view;
    }

    // The keyboard counts as shown when it covers more than 15% of the root view's height.
    @Override
    public final void onGlobalLayout() {
        switch(this.kind) {
            case 0: {
                MutableState flowTarget = (MutableState)this.target;
                Rect rect = new Rect();
                this.view.getWindowVisibleDisplayFrame(rect);
                int height = this.view.getRootView().getHeight();
                // Example: root height 2000 and visible bottom 1200 give a gap of 800, above the
                // 300 limit, so true; a bottom of 1800 gives 200, so false.
                flowTarget.setValue((double) height - ((double) rect.bottom) > ((double)height) * 0.15d);
                return;
            }
            case 1: {
                AddJobNoteActivity addJobNoteActivity = (AddJobNoteActivity) this.target;
                boolean[] usePluginCamera = addJobNoteActivity.uploadInProgress;
                Rect rect = new Rect();
                this.view.getWindowVisibleDisplayFrame(rect);
                int height = this.view.getRootView().getHeight();
                boolean z = ((double) height) - ((double) rect.bottom) > ((double) height) * 0.15d;
                // True only when the previous pass saw the keyboard shown and this one sees it
                // hidden, so repeated passes with it hidden do nothing.
                if (usePluginCamera[0] && !z) {
                    View currentFocus = addJobNoteActivity.getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                    }
                    addJobNoteActivity.syncSelectionState();
                }
                // Saved after the check so the next pass compares against this result; the array
                // belongs to the activity and is changed in place.
                usePluginCamera[0] = z;
                return;
            }
            case 2: {
                AddQuoteActivity addQuoteActivity = (AddQuoteActivity) this.target;
                boolean[] isLuxProfile = addQuoteActivity.flagHolder;
                Rect rect = new Rect();
                this.view.getWindowVisibleDisplayFrame(rect);
                int height = this.view.getRootView().getHeight();
                boolean z = ((double) height) - ((double) rect.bottom) > ((double) height) * 0.15d;
                if (isLuxProfile[0] && !z) {
                    View currentFocus = addQuoteActivity.getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                    }
                    addQuoteActivity.viewModel.updatePredictEnabled(addQuoteActivity.viewModel.quoteReason);
                    // Only a positive index is refreshed, so a special item at index 0, or none at
                    // all, skips the row update.
                    if (addQuoteActivity.findSpecialItemIndex() > 0) {
                        addQuoteActivity.adapter.notifyItemChanged(addQuoteActivity.findSpecialItemIndex());
                    }
                }
                isLuxProfile[0] = z;
                return;
            }
            default: {
                AddTaskActivity addTaskActivity = (AddTaskActivity) this.target;
                boolean[] isTextWordCompletion = addTaskActivity.getShouldRunUpload();
                Rect rect = new Rect();
                this.view.getWindowVisibleDisplayFrame(rect);
                int height = this.view.getRootView().getHeight();
                boolean z = ((double) height) - ((double) rect.bottom) > ((double) height) * 0.15d;
                if (isTextWordCompletion[0] && !z) {
                    View currentFocus = addTaskActivity.getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                    }
                    TaskViewModel flowViewModel = addTaskActivity.viewModel;
                    flowViewModel.applyChanges(flowViewModel.lineItem);
                    // Only adapter row 1 is refreshed after the line item is applied.
                    addTaskActivity.adapter.notifyItemChanged(1);
                }
                // Saved after the check for the same reason as in the other activity branches.
                isTextWordCompletion[0] = z;
                return;
            }
        }
    }
}
