/*
 * Routes activity results and dialog buttons for AddJobNoteActivity; every piece of state it reads
 * or changes lives on that activity, its viewModel and its adapter. As an ActivityResultCallback,
 * kind picks the branch run for a returned result, and each branch acts only on result code -1
 * (Activity.RESULT_OK). As a DialogListener, a positive click posts viewModel.noteText, while a
 * negative click or a cancel copies that text back onto the adapter's type-two item and marks it
 * NOT_STARTED. The public helpers flip the issue-resolved row and remove or retry failed uploads
 * of the before-photo row (maxItems 5) or the after-photo row (maxItems 9).
 */
package app.brinodor.listeners;

import android.content.Intent;

import app.availability.model.Attachment;
import app.db.entities.MediaUploadData;

import app.analytics.BaseActivity;
import app.appliance.JobNoteViewModel;
import app.media3.AppDialogFragment;
import app.media3.DialogListener;
import app.model.TransferTask;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import status.JobStatus;
import app.tasks2.TaskRunnable;
import app.support.ListUtils;
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class AddJobNoteCallback implements ActivityResultCallback<ActivityResult>, DialogListener {
    /**
     * Chooses the onActivityResult branch: 0 applies the removals listed in the returned intent, 1
     * opens the job summary, 2 finishes this screen with RESULT_OK, 5 takes picked images, and any
     * other value takes a camera capture at photoUri.
     */
    public final int kind;
    public final AddJobNoteActivity activity;

    public AddJobNoteCallback(AddJobNoteActivity addJobNoteActivity, int i) {
        this.kind = i;
        this.activity = addJobNoteActivity;
    }

    @Override
    public final void onPositiveClick() {
        AddJobNoteActivity addJobNoteActivity = this.activity;
        // The note text is read at click time, so it is whatever the view model holds when the
        // dialog is confirmed.
        AddJobNoteActivity.postServiceNote(addJobNoteActivity, addJobNoteActivity.viewModel.noteText);
    }

    @Override
    public final void onNegativeClick() {
        AddJobNoteActivity addJobNoteActivity = this.activity;
        // With no type-two item only the refresh and updateNextButton run; onCancelled does
        // exactly the same steps.
        TransferTask transferTaskN = addJobNoteActivity.adapter.findTypeTwoItem();
        if (transferTaskN != null) {
            transferTaskN.title = addJobNoteActivity.viewModel.noteText;
            transferTaskN.status = JobStatus.NOT_STARTED;
        }
        addJobNoteActivity.adapter.notifyDataSetChanged();
        addJobNoteActivity.updateNextButton();
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        int kind = this.kind;
        int existingCount = 0;
        AddJobNoteActivity addJobNoteActivity = this.activity;
        switch (kind) {
            case 0: {
                ActivityResult activityResult = (ActivityResult) obj;
                int resultCode = activityResult.getResultCode();
                Intent intent = activityResult.getData();
                // A result other than -1 leaves the lists and adapter untouched; on -1 the adapter
                // is refreshed even if the removal below throws.
                if (resultCode == -1) {
                    try {
                        // When isTusUpload is set, the extra "intent_photo_uuid_list" is read,
                        // otherwise "intent_photo_list"; a null intent or a missing or mistyped
                        // extra throws inside the try, is printed and skipped.
                        if (addJobNoteActivity.viewModel.isTusUpload) {
                            addJobNoteActivity.removeUploadedUrls((ArrayList) intent.getSerializableExtra("intent_photo_uuid_list"));
                        } else {
                            AddJobNoteActivity.removeDeletedMedia(addJobNoteActivity, (ArrayList) intent.getSerializableExtra("intent_photo_list"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    addJobNoteActivity.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 1:
                if (((ActivityResult) obj).getResultCode() == -1) {
                    int defaultIndex = AddJobNoteActivity.DEFAULT_INDEX;
                    addJobNoteActivity.openJobSummary();
                }
                return;
            case 2:
                if (((ActivityResult) obj).getResultCode() == -1) {
                    addJobNoteActivity.setResult(-1);
                    addJobNoteActivity.finish();
                }
                return;
            case 5: {
                ActivityResult activityResult = (ActivityResult) obj;
                int resultCode = activityResult.getResultCode();
                Intent intent = activityResult.getData();
                if (resultCode == -1) {
                    // Nothing happens without a photoPicker; otherwise the earlier pending uploads
                    // and selected URIs are cleared so only this pick is sent.
                    AppDialogFragment photoPicker = addJobNoteActivity.photoPicker;
                    ArrayList selectedUris = addJobNoteActivity.selectedUris;
                    if (photoPicker != null) {
                        addJobNoteActivity.viewModel.pendingUploads.clear();
                        selectedUris.clear();
                        if (addJobNoteActivity.viewModel.isTusUpload) {
                            addJobNoteActivity.showProgress();
                        }
                        addJobNoteActivity.photoPicker.getClass();
                        // size is the number of URIs returned by the picker.
                        int size = AppDialogFragment.getSelectedUris(intent).size();
                        JobNoteViewModel viewModel = addJobNoteActivity.viewModel;
                        TransferTask currentTask = viewModel.selectedSection;
                        boolean useLiveData = viewModel.isTusUpload;
                        // The limit and existing count depend on the selected row: maxItems 5 uses
                        // beforePhotoLimit and the before photos (the LiveData list when
                        // isTusUpload is set, the attachments list otherwise), 9 does the same for
                        // after photos, and any other row, or none, uses 8 with existingCount 0.
                        int limit;
                        if (currentTask != null) {
                            int type = currentTask.maxItems;
                            if (type == 5) {
                                if (useLiveData) {
                                    existingCount = ((ArrayList) viewModel.beforePhotos.getValue()).size();
                                } else {
                                    existingCount = viewModel.beforeAttachments.size();
                                }
                                limit = addJobNoteActivity.viewModel.beforePhotoLimit();
                            } else if (type == 9) {
                                if (useLiveData) {
                                    existingCount = ((ArrayList) viewModel.afterPhotos.getValue()).size();
                                } else {
                                    existingCount = viewModel.afterAttachments.size();
                                }
                                limit = addJobNoteActivity.viewModel.afterPhotoLimit();
                            } else {
                                limit = 8;
                            }
                        } else {
                            limit = 8;
                        }
                        // currentIndex is how many picked items fit: limit 8, existing 6, picked 4
                        // gives total 10 > 8, so currentIndex 2; picked 1 gives total 7 and
                        // currentIndex 1.
                        int total = size + existingCount;
                        if (total > limit) {
                            addJobNoteActivity.currentIndex = limit - existingCount;
                        } else {
                            addJobNoteActivity.currentIndex = size;
                        }
                        // trimmedUris is filled only for rows 5 and 9 whose photo LiveData holds a
                        // value, through trimUrisToLimit against that row's limit; in every other
                        // case it stays empty.
                        ArrayList trimmedUris = new ArrayList<>();
                        JobNoteViewModel viewModel2 = addJobNoteActivity.viewModel;
                        // With no section selected nothing is trimmed, as with any other type.
                        int type = viewModel2.selectedSection != null ? viewModel2.selectedSection.maxItems : 0;
                        if (type == 5) {
                            if (viewModel2.beforePhotos.getValue() != null) {
                                addJobNoteActivity.photoPicker.getClass();
                                trimmedUris.addAll(BaseActivity.trimUrisToLimit(AppDialogFragment.getSelectedUris(intent), (ArrayList) addJobNoteActivity.viewModel.beforePhotos.getValue(),
                                        addJobNoteActivity.viewModel.beforePhotoLimit()));
                            }
                        } else if (type == 9 && viewModel2.afterPhotos.getValue() != null) {
                            addJobNoteActivity.photoPicker.getClass();
                            trimmedUris.addAll(BaseActivity.trimUrisToLimit(AppDialogFragment.getSelectedUris(intent), (ArrayList) addJobNoteActivity.viewModel.afterPhotos.getValue(), addJobNoteActivity.viewModel.afterPhotoLimit()));
                        }
                        // With isTusUpload only the trimmed list is queued, so a pick on any other
                        // row queues nothing; without it every picked URI is queued.
                        if (addJobNoteActivity.viewModel.isTusUpload) {
                            selectedUris.addAll(trimmedUris);
                        } else {
                            addJobNoteActivity.photoPicker.getClass();
                            selectedUris.addAll(AppDialogFragment.getSelectedUris(intent));
                        }
                        addJobNoteActivity.uploadSelectedImage();
                        JobNoteViewModel viewModel3 = addJobNoteActivity.viewModel;
                        TransferTask currentTask2 = viewModel3.selectedSection;
                        if (currentTask2 != null) {
                            // The section count gets total, the existing plus picked count before
                            // trimming, and the row's maxItems; the adapter then refreshes
                            // position 7 for the before row or 11 for the after row.
                            viewModel3.updateSectionCount(total, currentTask2.maxItems);
                            int type2 = addJobNoteActivity.viewModel.selectedSection.maxItems;
                            if (type2 == 5) {
                                addJobNoteActivity.adapter.notifyItemChanged(7);
                            } else if (type2 == 9) {
                                addJobNoteActivity.adapter.notifyItemChanged(11);
                            }
                        }
                    }
                }
                return;
            }
            default:
                // The camera branch also needs RESULT_OK and a photoPicker, and clears the
                // previous pending uploads and URIs first.
                if (((ActivityResult) obj).getResultCode() == -1 && addJobNoteActivity.photoPicker != null) {
                    addJobNoteActivity.viewModel.pendingUploads.clear();
                    addJobNoteActivity.selectedUris.clear();
                    if (addJobNoteActivity.viewModel.isTusUpload) {
                        addJobNoteActivity.addPhotoFromUri(true, addJobNoteActivity.photoUri);
                        JobNoteViewModel viewModel = addJobNoteActivity.viewModel;
                        // addPhotoFromUri fills pendingUploads before this payload is built from
                        // them with the job id; the WeakReference keeps the activity only weakly
                        // reachable from the payload.
                        JSONObject uploadRequest = ListUtils.buildUploadPayload(viewModel.pendingUploads, String.valueOf(viewModel.job.id), new WeakReference<>(addJobNoteActivity));
                        // The payload is then posted to the UI thread as TaskRunnable code 5.
                        addJobNoteActivity.runOnUiThread(new TaskRunnable(5, addJobNoteActivity, uploadRequest, false));
                    } else {
                        addJobNoteActivity.uploadImageFile(addJobNoteActivity.getPhotoPath());
                    }
                }
                return;
        }
    }

    @Override
    public final void onCancelled() {
        // Same steps as onNegativeClick.
        AddJobNoteActivity addJobNoteActivity = this.activity;
        TransferTask transferTaskN = addJobNoteActivity.adapter.findTypeTwoItem();
        if (transferTaskN != null) {
            transferTaskN.title = addJobNoteActivity.viewModel.noteText;
            transferTaskN.status = JobStatus.NOT_STARTED;
        }
        addJobNoteActivity.adapter.notifyDataSetChanged();
        addJobNoteActivity.updateNextButton();
    }

    /**
     * Sets the enabled state on the first item whose maxItems is 17, mirrors it in
     * viewModel.isIssueResolved, and refreshes row i. If there is no such item, only the view model and
     * the row change.
     */
    public final void updateItemState(int i, boolean z) {
        AddJobNoteActivity addJobNoteActivity = this.activity;
        ArrayList arrayList = addJobNoteActivity.adapter.items;
        TransferTask transferTask = null;
        // A null or empty items list leaves transferTask null, so only the view model flag and row
        // i change.
        if (arrayList != null && !arrayList.isEmpty()) {
            Iterator it2 = arrayList.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                TransferTask transferTask2 = (TransferTask) it2.next();
                // Only the first item with maxItems 17 is set; any later ones keep their enabled
                // value.
                if (transferTask2.maxItems == 17) {
                    transferTask = transferTask2;
                    break;
                }
            }
        }
        if (transferTask != null) {
            transferTask.enabled = z;
        }
        addJobNoteActivity.viewModel.isIssueResolved = z;
        addJobNoteActivity.adapter.notifyItemChanged(i);
    }

    /**
     * Removes failed uploads of a photo row (row maxItems 5: before photos, 9: after photos): the
     * given photo, or with no photo every failed upload of the row. Each one's stored upload and
     * files are dropped and it leaves the grid.
     */
    public final void removeUpload(int position, Attachment photo, TransferTask row) {
        AddJobNoteActivity addJobNoteActivity = this.activity;
        JobNoteViewModel viewModel = addJobNoteActivity.viewModel;
        List<MediaUploadData> uploads = new ArrayList<>();
        // With a photo only its uuid is looked up; if no stored record exists nothing is removed,
        // but the row is still refreshed.
        if (photo != null) {
            MediaUploadData media = viewModel.mediaRepository.findByUuid(photo.uuid);
            if (media != null) {
                uploads.add(media);
            }
        } else {
            // Any row whose maxItems is not 5 is treated as the after-photo row.
            List<MediaUploadData> stored = viewModel.queryMediaByJob(String.valueOf(viewModel.job.id), row.maxItems == 5 ? "job_before_photos" : "job_after_photos");
            if (stored != null) {
                uploads.addAll(stored);
            }
        }
        for (MediaUploadData media : uploads) {
            // Only failed uploads (status 2 or 5) are removed; handleUploadStatus checks the same.
            Integer status = media.uploadStatus;
            if (status != null && (status == 2 || status == 5)) {
                viewModel.handleUploadStatus(media);
                addJobNoteActivity.removeImageFromGrid(media);
            }
        }
        // The row refresh and next-button update run even when no upload qualified for removal.
        addJobNoteActivity.adapter.notifyItemChanged(position);
        addJobNoteActivity.updateNextButton();
    }

    /**
     * Sends the failed uploads of a photo row again, the way the job details screen retries its
     * photos: they go to "job-media" under the job id. showProgress shows the loader meanwhile.
     */
    public final void retryUpload(int position, Attachment photo, TransferTask row, boolean showProgress) {
        AddJobNoteActivity addJobNoteActivity = this.activity;
        JobNoteViewModel viewModel = addJobNoteActivity.viewModel;
        // Without a network the method returns before any progress is shown or any row is
        // refreshed.
        if (!addJobNoteActivity.checkNetwork(true)) {
            return;
        }
        if (showProgress) {
            addJobNoteActivity.showProgress();
        }
        // Any row other than maxItems 5 syncs "job_after_photos"; the job id is passed both as a
        // string and as its raw value.
        viewModel.syncMediaList(String.valueOf(viewModel.job.id), "job-media", new WeakReference(addJobNoteActivity),
                row.maxItems == 5 ? "job_before_photos" : "job_after_photos", viewModel.job.id);
        addJobNoteActivity.adapter.notifyItemChanged(position);
    }
}
