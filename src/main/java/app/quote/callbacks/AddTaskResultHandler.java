/*
 * Reacts to results from activities launched by the add-task screen and to a dialog's three
 * outcomes. The type chosen at construction picks the branch: 0 for a result that adds
 * activity.photoUri, 1 for a result whose extras list removed images, and any other value for a
 * multi-photo pick capped by a configured limit. Removed-image entries go into the activity's
 * jsonData array, which AddTaskClickListener later attaches to the saved line item. Dialog answers
 * either request a task-description score or reset the selected session.
 */
package app.quote.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.analytics.BaseActivity;
import app.api.QuoteConfig;
import app.db.entities.MediaUploadData;
import app.media3.DialogListener;
import app.model.Session;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;
import status.JobStatus;
import enums.PredictScore;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import app.jobs3.IntercomRequestCallback;
import viewmodel.TaskViewModel;

/**
 * Handles activity results from the AddTaskActivity media picker and editor.
 */
public final class AddTaskResultHandler implements androidx.activity.result.ActivityResultCallback, DialogListener {

  public final int type;
  public final AddTaskActivity activity;

  public AddTaskResultHandler(AddTaskActivity activity, int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public void onPositiveClick() {
    TaskViewModel viewModel = activity.viewModel;
    String taskKey = viewModel.taskKey;
    // The score for viewModel.taskKey is requested, and its result goes to a TaskResponseObserver
    // bound to the activity. The button state is refreshed right after the observer is registered,
    // not from the observer.
    new IntercomRequestCallback(2).requestScore(taskKey, PredictScore.TASK_DESCRIPTION, viewModel.jobId)
        .observe(activity, new TaskResponseObserver(activity, 0));

    activity.updateAddButtonState();
  }

  @Override
  public void onNegativeClick() {
    // This matches onCancelled: a selected session goes back to NOT_STARTED with the task key as
    // its note, and without a selection only the list and the button refresh.
    Session session = activity.adapter.getSelected();
    if (session!=null) {
      session.status = JobStatus.NOT_STARTED;
      session.note = activity.viewModel.taskKey;
    }
    activity.adapter.notifyDataSetChanged();

    activity.updateAddButtonState();
  }

  @Override
  public void onActivityResult(Object o) {
    androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) o;
    switch (type) {
      case 0:
        if (result.getResultCode() == Activity.RESULT_OK && activity.mediaPicker != null) {
          // Both photo queues are emptied before this result is applied, so entries from an
          // earlier pick do not carry over.
          activity.viewModel.pendingPhotos.clear();
          activity.viewModel.queuedPhotos.clear();

          if (activity.viewModel.quoteMode) {
            activity.addPhotoAttachment(true, activity.photoUri);
            activity.dispatchTaskResult(activity.viewModel.jobId, activity.viewModel.pendingPhotos);
          } else {
            activity.uploadPhoto(activity.getPhotoPath());
          }
        }
        return;
      case 1:
        {
          final int resultCode = result.getResultCode();
          Intent data = result.getData();

          if (resultCode == Activity.RESULT_OK) {
            // Track removed images
            JSONArray dataArray = activity.jsonData;

            if (activity.viewModel.quoteMode) {
              // In quote mode, both removed-quote-image and the optional media UUID list are read.
              // Both parses share one try, so a malformed first string skips the second.
              String removedStrJson = data.getStringExtra("removed-quote-image");
              String removedMediaJson;
              if (data.hasExtra("removed-attachment-image-media-uuid-list")) {
                removedMediaJson = data.getStringExtra("removed-attachment-image-media-uuid-list");
              } else {
                removedMediaJson = null;
              }

              try {
                if (removedStrJson != null && !removedStrJson.isEmpty()) {
                  JSONArray removedAttachmentJson = new JSONArray(removedStrJson);
                  if (removedAttachmentJson.length() > 0) {
                    for (int i = 0; i < removedAttachmentJson.length(); i++) {
                      // Entries are appended, so jsonData gathers removals across repeated
                      // results.
                      dataArray.put(removedAttachmentJson.get(i));
                    }
                  }
                }

                if (!TextUtils.isEmpty(removedMediaJson)) {
                  JSONArray removedMediaUuids = new JSONArray(removedMediaJson);
                  if (removedMediaUuids.length() > 0) {
                    for (int i = 0; i < removedMediaUuids.length(); i++) {
                      String uuid = removedMediaUuids.get(i).toString();
                      if (!TextUtils.isEmpty(uuid)) {
                        // Each non-empty UUID found in the media repository goes back into
                        // mediaList. The matching task is removed by key whether or not the UUID
                        // was found.
                        MediaUploadData entry = activity.viewModel.mediaRepository.findByUuid(uuid);
                        if (entry != null) activity.viewModel.mediaList.add(entry);
                        AddTaskActivity.removeTaskByKey(activity, uuid);
                      }
                    }

                    // The list refreshes only when the UUID array had entries.
                    activity.adapter.notifyDataSetChanged();
                  }
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }

              activity.updateAddButtonState();
            } else {
              String removedStr = data.getStringExtra("removed-quote-image");

              if (removedStr != null) {
                try {
                  if (!removedStr.isEmpty()) {
                    JSONArray removedJSON = new JSONArray(removedStr);
                    if (removedJSON.length() > 0) {
                      for (int i = 0; i < removedJSON.length(); i++) {
                        dataArray.put(removedJSON.get(i));
                      }
                    }
                  }

                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
              // Outside quote mode, the list refreshes even when nothing was removed.
              activity.adapter.notifyDataSetChanged();
            }

            // This runs for every RESULT_OK result of this type, in either mode.
            activity.syncUploadProgress();
          }
        }
        return;
      default:
        if (result != null) {
          Intent data = result.getData();

          if (result.getResultCode() == Activity.RESULT_OK
              && activity.mediaPicker != null) {
            if (activity.viewModel.quoteMode) activity.showProgress();

            activity.viewModel.pendingPhotos.clear();
            activity.viewModel.queuedPhotos.clear();

            List<Uri> returnedPhotos = activity.mediaPicker.getSelectedUris(data);
            final int configValue = QuoteConfig.DEFAULTS.getPhotoLimit("quote_photos");
            final int existingCount = activity.viewModel.lineItem.attachments != null ? activity.viewModel.lineItem.attachments.size() : 0;
            int PHOTO_LIMIT;
            // Worked case: with a limit of 10, 7 attachments and 5 picked, 12 > 10, so photoSlots
            // becomes 3. Picking 2 gives 9, so photoSlots is 2.
            if ((returnedPhotos.size() + existingCount) > configValue) {
              PHOTO_LIMIT = configValue - existingCount;
              activity.viewModel.photoSlots = PHOTO_LIMIT;
            } else {
              PHOTO_LIMIT = returnedPhotos.size();
              activity.viewModel.photoSlots = PHOTO_LIMIT;
            }

            ArrayList<Uri> selectedPhotos = new ArrayList<>();
            // Trimming is left to trimUrisToLimit, which gets the full selection, the current
            // attachments and the configured limit rather than photoSlots.
            selectedPhotos.addAll(BaseActivity.trimUrisToLimit(activity.mediaPicker.getSelectedUris(data), activity.viewModel.lineItem.attachments, configValue));

            activity.viewModel.queuedPhotos.addAll(selectedPhotos);
            // Photos are queued first, then the upload of the next one starts, then the adapter
            // selection refreshes.
            activity.uploadNextPhoto();
            activity.refreshAdapterSelection();
          }
        }
    }
  }

  @Override
  public void onCancelled() {
    Session session = activity.adapter.getSelected();
    if (session!=null) {
      session.status = JobStatus.NOT_STARTED;
      session.note = activity.viewModel.taskKey;
    }

    activity.adapter.notifyDataSetChanged();

    activity.updateAddButtonState();
  }
}
