/*
 * Click handler for an add-photo tile, with two flows chosen by action. Action 0 serves the
 * appliance details screen: the section type (3 or 6) picks the adapter section that becomes the
 * upload target, the lastError value and the analytics event. Photo counts are then checked
 * against the view model's limits before the picker opens or a limit dialog is shown. Any other
 * action does the same for job notes, where maxItems 6 means before photos and 10 after photos,
 * counted from either the TUS lists or the attachment lists. Camera permission is requested with
 * code 502 when not yet recorded.
 */
package app.ui.attachments;

import android.view.View;

import analytics.AnalyticsEvent;
import app.analytics.BaseActivity;
import app.appliance.ApplianceViewModel;
import app.appliance.JobNoteViewModel;
import app.jobdetail.handlers.ApplianceDetailsResultHandler2;
import app.brinodor.listeners.AddJobNoteCallback;
import app.model.Section;
import app.model.TransferTask;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import app.resources.StringResolver;

import java.util.ArrayList;

import app.util6.JobUtils;

public final class AddPhotoClickListener implements View.OnClickListener {
    /**
     * 0 selects the appliance flow, and any other value the job-note flow.
     */
    public final int action;
    /**
     * Cast to ApplianceDetailsResultHandler2 or AddJobNoteCallback depending on action; null makes
     * the click do nothing.
     */
    public final Object target;
    /**
     * A Section for the appliance flow or a TransferTask for the job-note flow, describing the
     * tapped tile.
     */
    public final Object data;
    /**
     * Adapter position of the tile. A negative value, or one above the list size, skips the picker
     * and falls through to the limit dialog.
     */
    public final int position;

    public AddPhotoClickListener(int position, int action, Object target, Object data) {
        this.action = action;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        int position = this.position;
        Object data = this.data;
        Object target = this.target;
        switch (action) {
            case 0:
                ApplianceDetailsResultHandler2 owner = (ApplianceDetailsResultHandler2) target;
                if (owner != null) {
                    int item_type = ((Section) data).type;
                    ApplianceDetailsActivity activity = owner.activity;
                    if (item_type == 3) {
                        ApplianceViewModel viewModel = activity.viewModel;
                        viewModel.lastError = "location_appliance_attribute";
                        // Type 3 targets the section at index 2 of the adapter data, and type 6
                        // the one at index 5, so these fixed indices depend on the adapter's
                        // section order.
                        viewModel.uploadManager = (Section) ((ArrayList) activity.photoAdapter.data).get(2);
                        AnalyticsEvent amplitudeLogin = AnalyticsEvent.AMPLITUDE_LOGIN;
                        AppContext.track(null, "UPLOAD SERIAL PICTURE");
                    } else if (item_type == 6) {
                        activity.viewModel.uploadManager = (Section) ((ArrayList) activity.photoAdapter.data).get(5);
                        AnalyticsEvent amplitudeLogin2 = AnalyticsEvent.AMPLITUDE_LOGIN;
                        AppContext.track(null, "UPLOAD APPLIANCE PICTURE");
                        activity.viewModel.lastError = "location_appliance";
                    }
                    if (position < 0) {
                        int defaultFlag = ApplianceDetailsActivity.defaultFlag;
                    }
                    boolean limitExceeded = true;
                    // A position equal to the size still passes, because the check is size >=
                    // position; with 6 sections, position 6 is accepted.
                    if (position >= 0 && ((ArrayList) activity.photoAdapter.data).size() >= position) {
                        if (item_type == 3) {
                            int uploadedCount = ((ArrayList) activity.viewModel.appliancePhotos.getValue()).size();
                            activity.viewModel.getClass();
                            // The flag starts true and is cleared once the counted list reaches
                            // the limit. Type 3 counts appliancePhotos against
                            // getSerialPhotoCount, so with a limit of 5 and 5 photos the picker is
                            // skipped and the dialog below is shown.
                            if (uploadedCount >= ApplianceViewModel.getSerialPhotoCount()) {
                                limitExceeded = false;
                            }
                        } else if (item_type == 6) {
                            int uploadedCount2 = ((ArrayList) activity.viewModel.serialPhotos.getValue()).size();
                            activity.viewModel.getClass();
                            if (uploadedCount2 >= ApplianceViewModel.getAppliancePhotoCount()) {
                                limitExceeded = false;
                            }
                        } else {
                            // Section types other than 3 and 6 neither open the picker nor show a
                            // dialog.
                            limitExceeded = false;
                        }
                        if (limitExceeded) {
                            ApplianceViewModel vm = activity.viewModel;
                            // isSubmitting records an earlier permission grant. Otherwise
                            // requestPermissionsIfNeeded with 502 is tried, and the picker opens
                            // only when it returns true.
                            if (vm.isSubmitting) {
                                activity.openPhotoPicker();
                            } else if (activity.requestPermissionsIfNeeded
                                    (502, BaseActivity.getCameraPermissions())) {
                                vm.isSubmitting = true;
                                activity.openPhotoPicker();
                            }
                            return;
                        }
                    }
                    // The limit dialog's alert string is formatted with the limit for that section
                    // type.
                    if (item_type == 6) {
                        String format = StringResolver.getInstance().getString(R.string.add_note_photos_limit_alert);
                        activity.viewModel.getClass();
                        activity.showErrorDialog(String.format(format, ApplianceViewModel.getAppliancePhotoCount()), false);
                    } else if (item_type == 3) {
                        String format2 = StringResolver.getInstance().getString(R.string.add_note_photos_limit_alert);
                        activity.viewModel.getClass();
                        activity.showErrorDialog(String.format(format2, ApplianceViewModel.getSerialPhotoCount()), false);
                    }
                }
                return;
            default:
                AddJobNoteCallback owner2 = (AddJobNoteCallback) target;
                if (owner2 != null) {
                    int maxItems = ((TransferTask) data).maxItems;
                    AddJobNoteActivity activity2 = owner2.activity;
                    // maxItems 6 selects adapter item 5 and logs a before-photo event with the
                    // job's bundle; 10 selects item 9 and logs an after-photo event.
                    if (maxItems == 6) {
                        activity2.viewModel.selectedSection = (TransferTask) activity2.adapter.items.get(5);
                        AnalyticsEvent amplitudeLogin3 = AnalyticsEvent.AMPLITUDE_LOGIN;
                        AppContext.track(JobUtils.createJobBundle(activity2.viewModel.job.id), "UPLOAD BEFORE PICTURE");
                    } else if (maxItems == 10) {
                        activity2.viewModel.selectedSection = (TransferTask) activity2.adapter.items.get(9);
                        AnalyticsEvent amplitudeLogin4 = AnalyticsEvent.AMPLITUDE_LOGIN;
                        AppContext.track(JobUtils.createJobBundle(activity2.viewModel.job.id), "UPLOAD AFTER PICTURE");
                    }
                    if (position < 0) {
                        int defaultIndex = AddJobNoteActivity.DEFAULT_INDEX;
                    }
                    // Same position rule as the appliance flow: negative positions and positions
                    // above the item count fail.
                    boolean canAdd = position >= 0 && activity2.adapter.items.size() >= position;
                    JobNoteViewModel vm2 = activity2.viewModel;
                    // With TUS uploads the counts come from the LiveData photo lists, and
                    // otherwise from the attachment lists. For example, 3 before photos with a
                    // before limit of 3 gives canAdd false and the before-limit dialog.
                    if (vm2.isTusUpload) {
                        if (maxItems == 6) {
                            canAdd = canAdd && ((ArrayList) vm2.beforePhotos.getValue()).size() < activity2.viewModel.beforePhotoLimit();
                        } else if (maxItems == 10) {
                            canAdd = canAdd && ((ArrayList) vm2.afterPhotos.getValue()).size() < activity2.viewModel.afterPhotoLimit();
                        } else {
                            // Any maxItems other than 6 or 10 blocks the picker, and no dialog
                            // follows.
                            canAdd = false;
                        }
                    } else {
                        if (maxItems == 6) {
                            canAdd = canAdd && vm2.beforeAttachments.size() < activity2.viewModel.beforePhotoLimit();
                        } else if (maxItems == 10) {
                            canAdd = canAdd && vm2.afterAttachments.size() < activity2.viewModel.afterPhotoLimit();
                        } else {
                            canAdd = false;
                        }
                    }
                    if (canAdd) {
                        // storagePermissionGranted caches a successful permission result, so later
                        // taps skip the request.
                        if (activity2.storagePermissionGranted) {
                            activity2.showPhotoPicker();
                        } else if (activity2.requestPermissionsIfNeeded(502, BaseActivity.getCameraPermissions())) {
                            activity2.storagePermissionGranted = true;
                            activity2.showPhotoPicker();
                        }
                    } else if (maxItems == 6) {
                        activity2.showErrorDialog(String.format(StringResolver.getInstance().getString(R.string.add_note_photos_limit_alert), Integer.valueOf(activity2.viewModel.beforePhotoLimit())), false);
                    } else if (maxItems == 10) {
                        activity2.showErrorDialog(String.format(StringResolver.getInstance().getString(R.string.add_note_photos_limit_alert), Integer.valueOf(activity2.viewModel.afterPhotoLimit())), false);
                    }
                }
                return;
        }
    }
}
