/*
 * Receives results of screens launched from the appliance details activity; the mode picks the
 * handling. Mode 1 takes media chosen through mediaPicker, 2 takes the photo at photoUri, and any
 * other mode applies images reported as removed. Each branch also splits on viewModel.enabled:
 * when it is set, new media go through the view model's lists and an upload payload built for the
 * UI thread; otherwise the file upload calls and whole-array replacement are used. Removed ids
 * stored here are later sent as deleted ids by ApplianceDetailsClickListener.
 */
package app.jobdetail.handlers;

import android.content.Intent;
import android.text.TextUtils;

import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity;

import app.analytics.BaseActivity;
import app.appliance.ApplianceViewModel;
import app.db.entities.MediaUploadData;
import app.media3.AppDialogFragment;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.model.Section;
import app.tasks2.TaskRunnable;
import app.support.ListUtils;
import app.media4.MediaViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApplianceDetailsResultHandler2 implements ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final ApplianceDetailsActivity activity;

    public ApplianceDetailsResultHandler2(ApplianceDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult obj) {
        int i = mode;
        ApplianceDetailsActivity applianceDetailsActivity = activity;

        switch (i) {
            case 1:
                ActivityResult activityResult = (ActivityResult) obj;
                if (activityResult != null) {
                    Intent data = activityResult.getData();
                    // -1 is Activity.RESULT_OK; a cancelled pick or a missing mediaPicker leaves
                    // the state unchanged.
                    if (applianceDetailsActivity.mediaPicker != null && activityResult.getResultCode() == -1) {
                        if (applianceDetailsActivity.viewModel.enabled) {
                            applianceDetailsActivity.showProgress();
                        }

                        // Both lists are emptied so this pick is handled on its own, without
                        // leftovers from an earlier one.
                        applianceDetailsActivity.viewModel.newUploads.clear();
                        applianceDetailsActivity.viewModel.attachmentList.clear();

                        applianceDetailsActivity.mediaPicker.getClass();
                        ArrayList selectedMedia = AppDialogFragment.getSelectedUris(data);

                        Section section = applianceDetailsActivity.viewModel.uploadManager;
                        // The limit of 8 and a count of 0 apply when there is no upload section,
                        // or its type is neither 2 nor 5.
                        int maxItemCount = 8;
                        int photoCount = 0;

                        if (section != null) {
                            int sectionType = section.type;
                            // Type 2 counts against appliancePhotos with getAppliancePhotoCount;
                            // type 5 against serialPhotos with getSerialPhotoCount. These pairings
                            // have to match the trim calls below.
                            if (sectionType == 2) {
                                // With enabled set, the live appliancePhotos list is counted;
                                // otherwise photoList is.
                                photoCount = applianceDetailsActivity.viewModel.enabled ? ((ArrayList) applianceDetailsActivity.viewModel.appliancePhotos.getValue()).size() : applianceDetailsActivity.viewModel.photoList.size();
                                applianceDetailsActivity.viewModel.getClass();
                                maxItemCount = ApplianceViewModel.getAppliancePhotoCount();
                            } else if (sectionType == 5) {
                                maxItemCount = ApplianceViewModel.getSerialPhotoCount();
                                photoCount = applianceDetailsActivity.viewModel.enabled ? ((ArrayList) applianceDetailsActivity.viewModel.serialPhotos.getValue()).size() : applianceDetailsActivity.viewModel.serialList.size();
                            }
                        }

                        // only as many new items as the section still has room for
                        if (selectedMedia.size() + photoCount > maxItemCount) {
                            applianceDetailsActivity.viewModel.pendingCount = maxItemCount - photoCount;
                        } else {
                            applianceDetailsActivity.viewModel.pendingCount = selectedMedia.size();
                        }

                        ArrayList trimmedUris = new ArrayList<>();
                        // With no upload section, neither trim branch applies.
                        int sectionType = section != null ? section.type : 0;

                        if (sectionType == 2) {
                            if (applianceDetailsActivity.viewModel.appliancePhotos.getValue() != null) {
                                applianceDetailsActivity.mediaPicker.getClass();
                                ArrayList currentUris = AppDialogFragment.getSelectedUris(data);
                                ArrayList existingItems = (ArrayList) applianceDetailsActivity.viewModel.appliancePhotos.getValue();
                                applianceDetailsActivity.viewModel.getClass();
                                // The selection is read again from the intent and passed with the
                                // existing items and the type-2 limit.
                                trimmedUris.addAll(BaseActivity.trimUrisToLimit(currentUris, existingItems, ApplianceViewModel.getAppliancePhotoCount()));
                            }
                        } else if (sectionType == 5) {
                            if (applianceDetailsActivity.viewModel.serialPhotos.getValue() != null) {
                                applianceDetailsActivity.mediaPicker.getClass();
                                ArrayList currentUris = AppDialogFragment.getSelectedUris(data);
                                ArrayList existingItems = (ArrayList) applianceDetailsActivity.viewModel.serialPhotos.getValue();
                                applianceDetailsActivity.viewModel.getClass();
                                trimmedUris.addAll(BaseActivity.trimUrisToLimit(currentUris, existingItems, ApplianceViewModel.getSerialPhotoCount()));
                            }
                        }

                        // Only the enabled path uses the trimmed list; otherwise every selected
                        // uri goes into attachmentList.
                        if (applianceDetailsActivity.viewModel.enabled) {
                            applianceDetailsActivity.viewModel.attachmentList.addAll(trimmedUris);
                        } else {
                            applianceDetailsActivity.mediaPicker.getClass();
                            applianceDetailsActivity.viewModel.attachmentList.addAll(AppDialogFragment.getSelectedUris(data));
                        }

                        // The upload starts only after attachmentList has been refilled for this
                        // pick.
                        applianceDetailsActivity.uploadPhoto(applianceDetailsActivity.viewModel.lastError);
                    }
                }
                return;

            case 2:
                ActivityResult activityResult2 = (ActivityResult) obj;
                if (activityResult2 != null && applianceDetailsActivity.mediaPicker != null && activityResult2.getResultCode() == -1) {
                    applianceDetailsActivity.viewModel.newUploads.clear();
                    applianceDetailsActivity.viewModel.attachmentList.clear();

                    if (applianceDetailsActivity.viewModel.enabled) {
                        // newUploads was cleared just above, and addPhotoToState is the only step
                        // before the payload reads it.
                        applianceDetailsActivity.addPhotoToState(true, applianceDetailsActivity.photoUri);
                        JSONObject jsonResult = ListUtils.buildUploadPayload(applianceDetailsActivity.viewModel.newUploads,
                                String.valueOf(applianceDetailsActivity.viewModel.serialRecord.updatedAt), new WeakReference<>(applianceDetailsActivity));
                        // The payload is handed to TaskRunnable with mode 6 and posted to the UI
                        // thread.
                        applianceDetailsActivity.runOnUiThread(new TaskRunnable(6, applianceDetailsActivity, jsonResult, false));
                    } else {
                        applianceDetailsActivity.uploadFile(applianceDetailsActivity.getPhotoPath(), applianceDetailsActivity.viewModel.lastError);
                    }
                }
                return;


            default:
                ActivityResult activityResult1 = (ActivityResult) obj;
                if (applianceDetailsActivity.viewModel.enabled) {
                    Intent data2 = activityResult1.getData();
                    String serialRemoved = data2.getStringExtra("removed-serial-image");
                    String applianceRemoved = data2.getStringExtra("removed-appliance-image");
                    String attachmentRemoved = null;

                    if (data2.hasExtra("removed-attachment-image-media-uuid-list")) {
                        attachmentRemoved = data2.getStringExtra("removed-attachment-image-media-uuid-list");
                    }

                    try {
                        JSONArray temp;
                        int j;

                        // Removed serial ids are appended to the existing array, so repeated
                        // visits add up, and only when that array already exists. The update save
                        // sends them as deleted ids of the serial-image attribute.
                        if (serialRemoved != null && !serialRemoved.isEmpty()) {
                            temp = new JSONArray(serialRemoved);
                            if (applianceDetailsActivity.serialPhotoUrls != null && temp.length() > 0) {
                                for (j = 0; j < temp.length(); j++) {
                                    applianceDetailsActivity.serialPhotoUrls.put(temp.get(j));
                                }
                            }
                        }

                        // Removed appliance ids are appended in the same way and become the
                        // top-level deleted ids on update.
                        if (applianceRemoved != null && !applianceRemoved.isEmpty()) {
                            temp = new JSONArray(applianceRemoved);
                            if (applianceDetailsActivity.appliancePhotoUrls != null && temp.length() > 0) {
                                for (j = 0; j < temp.length(); j++) {
                                    applianceDetailsActivity.appliancePhotoUrls.put(temp.get(j));
                                }
                            }
                        }

                        if (data2.hasExtra("intent_photo_uuid_list")) {
                            ArrayList<String> uuids = (ArrayList) data2.getSerializableExtra("intent_photo_uuid_list");
                            if (uuids != null && !uuids.isEmpty()) {
                                // Only a non-empty uuid list triggers removal of the matching
                                // uploaded photos.
                                ApplianceDetailsActivity.removeUploadedPhotos(applianceDetailsActivity, uuids);
                            }
                        }

                        // Each non-empty id is looked up in the media repository; rows that are
                        // found are queued in pendingSerialPhotos and ids with no row are skipped.
                        if (!TextUtils.isEmpty(attachmentRemoved)) {
                            temp = new JSONArray(attachmentRemoved);
                            if (temp.length() > 0) {
                                for (int k = 0; k < temp.length(); k++) {
                                    if (!TextUtils.isEmpty(temp.get(k).toString())) {
                                        MediaUploadData media = ((MediaViewModel) applianceDetailsActivity.viewModel).mediaRepository.findByUuid(temp.get(k).toString());
                                        if (media != null) {
                                            applianceDetailsActivity.viewModel.pendingSerialPhotos.add(media);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException ex) {
                        // A malformed extra stops the remaining steps in the try, but the adapter
                        // and progress view below are still refreshed.
                        ex.printStackTrace();
                    }

                    applianceDetailsActivity.photoAdapter.notifyDataSetChanged();
                    applianceDetailsActivity.refreshProgressView();
                } else {
                    Intent data3 = activityResult1.getData();
                    String serial = data3.getStringExtra("removed-serial-image");
                    String appliance = data3.getStringExtra("removed-appliance-image");

                    try {
                        if (serial != null && !serial.isEmpty()) {
                            // This path replaces the arrays instead of appending, so only the last
                            // result's removed ids are kept.
                            applianceDetailsActivity.serialPhotoUrls = new JSONArray(serial);
                        }
                        if (appliance != null && !appliance.isEmpty()) {
                            applianceDetailsActivity.appliancePhotoUrls = new JSONArray(appliance);
                        }
                        // Items in the intent_photo_list extra are passed to the activity for
                        // removal.
                        ApplianceDetailsActivity.removeDeletedItems(applianceDetailsActivity, (ArrayList) data3.getSerializableExtra("intent_photo_list"));
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    applianceDetailsActivity.photoAdapter.notifyDataSetChanged();
                }
                return;
        }
    }
}
