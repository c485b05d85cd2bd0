/*
 * Handles the debounced click on the add-task screen. Modes 0 and 1 go back through the activity,
 * and every other mode checks the text and saves the task. Saving copies the text, labor cost and
 * media from the view model into its line item and session, and broadcasts intent_from_add_task.
 * When the add button is enabled, the session becomes AppContext.pendingQuote and the activity
 * finishes with RESULT_OK and the editing flag.
 */
package app.quote.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.availability.model.InvoiceItem;
import app.pusher.DebouncedClickListener;
import collections.ListUtils;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;
import com.pelnelor.lulaprovider.core.AppContext;
import java.util.UUID;

public final class AddTaskClickListener extends DebouncedClickListener {

  public final int mode;
  public final AddTaskActivity activity;

  public AddTaskClickListener(AddTaskActivity activity, int type) {
    super();
    mode = type;
    this.activity = activity;
  }

  @Override
  public final void onDebouncedClick(View v) {
    switch (mode) {
      // The default arm is listed first, but Java still sends 0 and 1 to the shared case below, so
      // each other mode runs this save path.
      default:
        // Text shorter than the minimum length: only broadcast
        if (!activity.viewModel.taskText.trim().isEmpty()
            && !activity.viewModel.readOnly
            && AppContext.textLimitConfig != null && activity.viewModel.taskText.trim().length()
            < AppContext.textLimitConfig.getMinCharacters())
          androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(
              new Intent("intent_from_add_task"));
        else {
          if (activity.viewModel.isEditing) {
            AppContext.trackEvent(null, "UPDATE TASK CLICK");
          } else {
            AppContext.trackEvent(null, "ADD TASK CLICK");
          }

          androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(
              new Intent("intent_from_add_task"));
          // This repeats the length test so that empty text also stops the save. With a minimum of
          // 10 and a screen that is not read-only, blank text fails the first test, is tracked and
          // broadcast, and then 0 < 10 scrolls the list to the top without saving.
          if (!activity.viewModel.readOnly && (AppContext.textLimitConfig != null && activity.viewModel.taskText.trim().length()
              < AppContext.textLimitConfig.getMinCharacters())) {
            activity.recyclerView.scrollToPosition(0);
          } else {
            // Save Quote Item
            InvoiceItem item = activity.viewModel.lineItem;
            item.label = activity.viewModel.taskText;
            item.laborCost = activity.viewModel.laborCost;
            item.cleansedTextId = activity.viewModel.session.cleansedTextId;

            activity.viewModel.session.invoiceItem = item;
            activity.viewModel.session.mode = 1;

            // This is the same array object that AddTaskResultHandler appends removed-image
            // entries to, so entries it adds show on the item.
            item.deletedAttachmentUuids = activity.jsonData;

            item.extras.addAll(ListUtils.copy(activity.viewModel.mediaList));

            // The id is kept once set, so repeated saves reuse the same request id.
            if (item.predictRequestId == null) item.predictRequestId = UUID.randomUUID().toString();

            // Save Related Media
            if (activity.viewModel.lineItem.id == 0) {
              activity.viewModel.persistMedia(activity.viewModel.mediaList);
              activity.viewModel.linkMedia(activity.viewModel.mediaList);
            }
          }
        }

        // Return changed task entity
        if (activity.addTaskButton.isEnabled()) {
          if (!activity.viewModel.readOnly) {
            activity.viewModel.session.changed = true;
          }

          AppContext.pendingQuote = activity.viewModel.session;

          Intent result = new Intent();
          result.putExtra("intent_job_edit_quote_task", activity.viewModel.isEditing);
          activity.setResult(Activity.RESULT_OK, result);
          activity.finish();
        }
        return;
      case 1:
      case 0:
        activity.handleBack();
    }
  }
}
