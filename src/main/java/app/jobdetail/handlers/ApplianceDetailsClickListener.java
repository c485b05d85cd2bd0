/*
 * Handles every click on the appliance details screen; the mode fixed at construction picks the
 * action. Mode 0 logs an event and leaves the screen, 2 only leaves, 1 opens a built-year picker,
 * 3 opens an appliance-type picker, and any other mode validates the form and saves. The save path
 * checks the type, the built year and the two photo lists in that order, and shows one alert for
 * the first check that fails. When every check passes it gathers the pending attributes into the
 * view model's details and builds a JSON body from them. It then calls the update endpoint if the
 * details already carry an id and the create endpoint otherwise, with
 * ApplianceDetailsResultHandler observing the reply.
 */
package app.jobdetail.handlers;

import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import analytics.AnalyticsEvent;
import api.handlers.JobsApi;
import app.appliance.IdPredicate;
import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity;
import com.pelnelor.lulaprovider.core.AppContext;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import io.intercom.android.sdk.blocks.b_2;
import app.availability.model.ApplianceAttribute;
import app.availability.model.Attachment;
import app.availability.model.CodeLabel;
import app.availability.model.Job;
import app.hvac.photos.DismissDialogClickListener;
import pickers.ApplianceTypeSelectListener;
import app.resources.StringResolver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one control: the activity creates a separate listener per mode, and all
 * reads and writes go through that activity and its view model.
 */
public final class ApplianceDetailsClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; values other than 0 to 3 all fall to the save path.
     */
    public final int mode;
    public final ApplianceDetailsActivity activity;

    public ApplianceDetailsClickListener(ApplianceDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = mode;
        ApplianceDetailsActivity applianceDetailsActivity = activity;

        switch (i) {
            case 0:
                // appliance will be added later: leave the screen
                int flag = ApplianceDetailsActivity.defaultFlag;
                applianceDetailsActivity.getClass();
                AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                // The event is logged before handleBack, so it is recorded even though the screen
                // closes right after.
                AppContext.logEvent(null, "APPLIANCE WILL ADD LATER");
                applianceDetailsActivity.handleBack();
                break;

            case 1:
                // year picker for the built year
                int dialogFlag = ApplianceDetailsActivity.defaultFlag;
                // Skips the dialog when the activity is finishing, because a dialog attached to a
                // window that is going away cannot be shown.
                if (!applianceDetailsActivity.isFinishing()) {
                    final BottomSheetDialog dialog = new BottomSheetDialog(applianceDetailsActivity);
                    dialog.setContentView(R.layout.popup_addn_availability_date_select_layou);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);

                    Calendar calendar = Calendar.getInstance();
                    TextView doneButton = (TextView) dialog.findViewById(R.id.id_done_btn);
                    TextView cancelButton = (TextView) dialog.findViewById(R.id.id_cancel_btn);
                    NumberPicker datePicker = (NumberPicker) dialog.findViewById(R.id.id_date_picker);
                    NumberPicker timePicker = (NumberPicker) dialog.findViewById(R.id.id_time_picker);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

                    // The shared layout holds two pickers; only the first is used here, as a
                    // single year wheel.
                    timePicker.setVisibility(View.GONE);
                    int currentYear = calendar.get(Calendar.YEAR);
                    // Displayed values are cleared before the range changes, because NumberPicker
                    // rejects a range longer than an existing labels array.
                    datePicker.setDisplayedValues(null);
                    // The wheel runs from 1960 up to the current calendar year, both ends
                    // included.
                    datePicker.setMaxValue(currentYear);
                    datePicker.setMinValue(1960);
                    // With wrapping off, scrolling past the current year stops there instead of
                    // jumping back to 1960.
                    datePicker.setWrapSelectorWheel(false);

                    // An empty field starts the wheel at the current year; otherwise the stored
                    // text is parsed, and NumberPicker clamps a value outside 1960..current year
                    // to the nearest end.
                    if (TextUtils.isEmpty(applianceDetailsActivity.builtYearView.getText())) {
                        datePicker.setValue(currentYear);
                    } else {
                        datePicker.setValue(Integer.parseInt(applianceDetailsActivity.builtYearView.getText().toString()));
                    }

                    cancelButton.setOnClickListener(new DismissDialogClickListener(dialog, 2));
                    // The done handler receives the activity, the picker and the dialog, so it can
                    // read the chosen year and close the sheet.
                    doneButton.setOnClickListener(new b_2(applianceDetailsActivity, datePicker, dialog, 3));
                    dialog.show();
                }
                break;

            case 2:
                int backFlag = ApplianceDetailsActivity.defaultFlag;
                applianceDetailsActivity.handleBack();
                break;

            case 3:
                // appliance type picker
                ApplianceDetailsActivity applianceDetailsActivity2 = activity;
                Job serialRecord = applianceDetailsActivity2.viewModel.serialRecord;
                // No dialog opens when the job record is missing or has no work items, so the
                // click then does nothing.
                if (serialRecord != null) {
                    ArrayList<CodeLabel> workItems = serialRecord.workItems;
                    if (workItems != null && !workItems.isEmpty()) {
                        final BottomSheetDialog dialog2 = new BottomSheetDialog(applianceDetailsActivity2);
                        dialog2.setContentView(R.layout.layout_appliance_list_select);
                        dialog2.setCancelable(true);
                        dialog2.setCanceledOnTouchOutside(true);

                        TextView doneButton2 = (TextView) dialog2.findViewById(R.id.id_done_btn);
                        TextView cancelButton2 = (TextView) dialog2.findViewById(R.id.id_cancel_btn);
                        NumberPicker timePicker2 = (NumberPicker) dialog2.findViewById(R.id.id_time_picker);
                        // Labels are cleared before the min and max are set, for the same
                        // NumberPicker range rule as the year picker.
                        timePicker2.setDisplayedValues(null);
                        timePicker2.setMinValue(0);
                        timePicker2.setWrapSelectorWheel(false);

                        ArrayList<String> items = new ArrayList<>();
                        ArrayList<CodeLabel> workItemsList = applianceDetailsActivity2.viewModel.serialRecord.workItems;
                        Iterator iterator = workItemsList.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            CodeLabel codeLabel = (CodeLabel) iterator.next();
                            String code = codeLabel.code;
                            // Only work items with a non-null, non-empty code become picker
                            // entries; for items with codes "A", null and "B" the picker shows A
                            // and B at positions 0 and 1.
                            if ((code == null || code.isEmpty()) ? false : true) {
                                items.add(codeLabel.code);
                            }
                        }

                        timePicker2.setDisplayedValues(items.toArray(new String[items.size()]));
                        // The maximum comes from the filtered items, so there is one position per
                        // displayed label.
                        timePicker2.setMaxValue(items.size() - 1);

                        // preselect the current appliance type, first entry otherwise
                        int defaultSelection = 0;
                        // The search runs over the unfiltered work items and matches on label,
                        // then maps the matching item's code to its position in the filtered list.
                        // If that code was filtered out, indexOf gives -1 and Math.max turns it
                        // into 0.
                        for (int index = 0; index < applianceDetailsActivity2.viewModel.serialRecord.workItems.size(); index++) {
                            String applianceType = applianceDetailsActivity2.viewModel.applianceDetails.applianceType;
                            if ((applianceType != null) && applianceType.equals(((CodeLabel) applianceDetailsActivity2.viewModel.serialRecord.workItems.get(index)).label)) {
                                defaultSelection = Math.max(items.indexOf(((CodeLabel) applianceDetailsActivity2.viewModel.serialRecord.workItems.get(index)).code), 0);
                                break;
                            }
                        }

                        timePicker2.setValue(defaultSelection);
                        cancelButton2.setOnClickListener(new DismissDialogClickListener(dialog2, 1));
                        // The done handler gets the same filtered list the picker shows, so a
                        // picked position indexes straight into it.
                        doneButton2.setOnClickListener(new ApplianceTypeSelectListener(applianceDetailsActivity2, items, timePicker2, dialog2, 1));
                        dialog2.show();
                    }
                }
                break;

            default:
                // validate the form, then update or create the location appliance
                applianceDetailsActivity.viewModel.pendingUploads.clear();
                if (TextUtils.isEmpty(applianceDetailsActivity.applianceTypeView.getText().toString().trim())) {
                    applianceDetailsActivity.applianceTypeView.requestFocus();
                    int appliancesMessageRes = R.string.please_select_appliance_type;
                    // The alert text depends on errorCode, which can be "appliances", "hvac" or
                    // "hot-water-heater"; any other value leaves both strings empty.
                    String cTaKey = applianceDetailsActivity.viewModel.errorCode.equals("appliances") ? StringResolver.getInstance().getString(appliancesMessageRes) :

                            applianceDetailsActivity.viewModel.errorCode.equals("hvac")
                                    ? StringResolver.getInstance().getString(R.string.please_select_hvac_type) :


                                    applianceDetailsActivity.viewModel.errorCode.equals("hot-water-heater")
                                            ? StringResolver.getInstance().getString(R.string.please_select_water_heater_type) : "";

                    String alertDescription = applianceDetailsActivity.viewModel.errorCode.equals("appliances")
                            ? StringResolver.getInstance().getString(R.string.appliance_type_required)
                            : applianceDetailsActivity.viewModel.errorCode.equals("hvac")
                            ? StringResolver.getInstance().getString(R.string.hvac_type_required)
                            : applianceDetailsActivity.viewModel.errorCode.equals("hot-water-heater")
                            ? StringResolver.getInstance().getString(R.string.water_heater_type_required) : "";
                    applianceDetailsActivity.showAlert(cTaKey, alertDescription);

                } else if (TextUtils.isEmpty(applianceDetailsActivity.builtYearView.getText().toString().trim())) {
                    applianceDetailsActivity.builtYearView.requestFocus();
                    applianceDetailsActivity.showAlert(StringResolver.getInstance().getString(R.string.validate_enter_builtyr),
                            StringResolver.getInstance().getString(R.string.validate_enter_builtyr_title));
                } else if (((ArrayList) applianceDetailsActivity.viewModel.appliancePhotos.getValue()).isEmpty() ||
                        !((ArrayList) applianceDetailsActivity.viewModel.appliancePhotos.getValue()).stream()
                                .anyMatch(new IdPredicate(1))) {
                    applianceDetailsActivity.showAlert(StringResolver.getInstance().getString(R.string.validate_add_serial_img_desc)
                            , StringResolver.getInstance().getString(R.string.validate_serial_imag_title));
                } else if (((ArrayList) applianceDetailsActivity.viewModel.serialPhotos.getValue()).isEmpty()
                        || !((ArrayList) applianceDetailsActivity.viewModel.serialPhotos.getValue()).stream()
                        .anyMatch(new IdPredicate(1))) {
                    String cTaKey2 = applianceDetailsActivity.viewModel.errorCode.equals("appliances")
                            ? StringResolver.getInstance().getString(R.string.validate_appliance_img_desc)
                            : applianceDetailsActivity.viewModel.errorCode.equals("hvac")
                            ? StringResolver.getInstance().getString(R.string.validate_hvac_img_desc)
                            : applianceDetailsActivity.viewModel.errorCode.equals("hot-water-heater")
                            ? StringResolver.getInstance().getString(R.string.validate_water_heater_img_desc) : "";

                    String alertDescription2 = applianceDetailsActivity.viewModel.errorCode.equals("appliances")
                            ? StringResolver.getInstance().getString(R.string.appliance_photo_required)
                            : applianceDetailsActivity.viewModel.errorCode.equals("hvac")
                            ? StringResolver.getInstance().getString(R.string.hvac_photo_required)
                            : applianceDetailsActivity.viewModel.errorCode.equals("hot-water-heater")
                            ? StringResolver.getInstance().getString(R.string.water_heater_photo_required) : "";
                    applianceDetailsActivity.showAlert(cTaKey2, alertDescription2);

                } else {
                    // Both attributes are added even if null; the JSON loops below skip null
                    // entries, so a missing attribute is simply left out of the body.
                    applianceDetailsActivity.viewModel.pendingUploads.add(applianceDetailsActivity.viewModel.serialPhoto);
                    applianceDetailsActivity.viewModel.pendingUploads.add(applianceDetailsActivity.viewModel.applianceImage);
                    // The attribute list and pendingUploads become the same list object, so the
                    // next save's clear() also empties the details' attributes.
                    applianceDetailsActivity.viewModel.applianceDetails.attributes = applianceDetailsActivity.viewModel.pendingUploads;
                    // The details' top-level attachments are the serialPhotos list, while the
                    // applianceImage attribute takes appliancePhotos and the slug "serial-image";
                    // that slug is what makes the loops below send its attachment ids.
                    applianceDetailsActivity.viewModel.applianceDetails.attachments = (ArrayList) applianceDetailsActivity.viewModel.serialPhotos.getValue();
                    if (applianceDetailsActivity.viewModel.applianceImage != null) {
                        applianceDetailsActivity.viewModel.applianceImage.slug = "serial-image";
                        applianceDetailsActivity.viewModel.applianceImage.attachments = (ArrayList) applianceDetailsActivity.viewModel.appliancePhotos.getValue();
                    }
                    // Save is disabled before the network check, to block a second tap, and
                    // re-enabled wherever the request is not sent.
                    applianceDetailsActivity.saveButton.setEnabled(false);
                    // A positive applianceId means the appliance already exists and is updated;
                    // zero or a negative id takes the create path.
                    if (applianceDetailsActivity.viewModel.applianceDetails.applianceId > 0) {
                        // checkNetwork(true) decides whether to send; when it reports no
                        // connection, the button comes back on so the user can retry.
                        if (!applianceDetailsActivity.checkNetwork(true)) {
                            applianceDetailsActivity.saveButton.setEnabled(true);
                        } else {
                            applianceDetailsActivity.showProgress();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                JSONArray requestArr = new JSONArray();
                                if (applianceDetailsActivity.viewModel.applianceDetails.attributes != null) {
                                    Iterator iterator2 = applianceDetailsActivity.viewModel.applianceDetails.attributes.iterator();
                                    while (iterator2.hasNext()) {
                                        ApplianceAttribute applianceAttribute = (ApplianceAttribute) iterator2.next();
                                        if (applianceAttribute != null) {
                                            JSONObject jsonObject1 = new JSONObject();
                                            jsonObject1.put("location_appliance_attribute_id", applianceAttribute.attributeId);
                                            jsonObject1.put("slug", applianceAttribute.slug);
                                            // On update an empty or null value is left out of the
                                            // attribute object entirely.
                                            if (!TextUtils.isEmpty(applianceAttribute.value)) {
                                                jsonObject1.put("value", applianceAttribute.value);
                                            }

                                            JSONArray attachArr = new JSONArray();
                                            if (applianceAttribute.attachments != null) {
                                                Iterator iterator3 = applianceAttribute.attachments.iterator();
                                                while (iterator3.hasNext()) {
                                                    Attachment attachment = (Attachment) iterator3.next();
                                                    // An attachment still uploading has no uuid yet: it is listed by the app's own
                                                    // media id, which its upload carries.
                                                    String uuid = sentUuid(attachment);
                                                    if (!TextUtils.isEmpty(uuid)) {
                                                        attachArr.put(uuid);
                                                    }
                                                }
                                            }

                                            // Only the "serial-image" attribute carries attachment
                                            // ids and deleted ids; every other attribute sends
                                            // just its id, slug and value.
                                            if (applianceAttribute.slug.equals("serial-image")) {
                                                jsonObject1.put("attachment_uuids", attachArr);
                                                // serialPhotoUrls holds ids that
                                                // ApplianceDetailsResultHandler2 collected from the
                                                // removed-serial-image result extra; they go out
                                                // only when the array has entries.
                                                if (applianceDetailsActivity.serialPhotoUrls != null && applianceDetailsActivity.serialPhotoUrls.length() > 0) {
                                                    jsonObject1.put("deleted_attachment_uuids",
                                                            applianceDetailsActivity.serialPhotoUrls);
                                                }
                                            }
                                            requestArr.put(jsonObject1);
                                        }
                                    }
                                }

                                // Top-level attachment ids come from the details' attachments,
                                // which is the serialPhotos list set above.
                                JSONArray attachArr = new JSONArray();
                                if (applianceDetailsActivity.viewModel.applianceDetails.attachments != null) {
                                    Iterator iterator4 = applianceDetailsActivity.viewModel.applianceDetails.attachments.iterator();
                                    while (iterator4.hasNext()) {
                                        Attachment attachment = (Attachment) iterator4.next();
                                        String uuid = sentUuid(attachment);
                                        if (!TextUtils.isEmpty(uuid)) {
                                            attachArr.put(uuid);
                                        }
                                    }
                                }

                                jsonObject.put("attachment_uuids", attachArr);
                                // appliancePhotoUrls holds the ids gathered from the
                                // removed-appliance-image extra and is sent as the top-level
                                // deletions.
                                if (applianceDetailsActivity.appliancePhotoUrls != null &&
                                        applianceDetailsActivity.appliancePhotoUrls.length() > 0) {
                                    jsonObject.put("deleted_attachment_uuids", applianceDetailsActivity.appliancePhotoUrls);
                                }

                                jsonObject.put("appliance_type", applianceDetailsActivity.viewModel.applianceDetails.applianceType);
                                jsonObject.put("location_appliance_attributes", requestArr);
                            } catch (JSONException e) {
                                applianceDetailsActivity.saveButton.setEnabled(true);
                                e.printStackTrace();
                            }

                            // Whether or not building the body threw, the button ends up disabled
                            // and saveInProgress set before the request goes out.
                            applianceDetailsActivity.saveButton.setEnabled(false);
                            applianceDetailsActivity.saveInProgress = true;

                            // Takes the job record's updatedAt value, the body and the appliance
                            // id; result handler mode 0 marks this as the update reply.
                            JobsApi.updateLocationAppliance(applianceDetailsActivity.viewModel.serialRecord.updatedAt,
                                            jsonObject, applianceDetailsActivity.viewModel.applianceDetails.applianceId)
                                    .observe(applianceDetailsActivity, new ApplianceDetailsResultHandler(applianceDetailsActivity, 0));
                        }
                    } else if (!applianceDetailsActivity.checkNetwork(true)) {
                        applianceDetailsActivity.saveButton.setEnabled(true);
                    } else if (applianceDetailsActivity.viewModel.applianceDetails != null) {
                        applianceDetailsActivity.showProgress();
                        JSONObject jsonObject2 = new JSONObject();
                        try {
                            JSONArray requestArr = new JSONArray();
                            if (applianceDetailsActivity.viewModel.applianceDetails.attributes != null) {
                                Iterator iterator5 = applianceDetailsActivity.viewModel.applianceDetails.attributes.iterator();
                                while (iterator5.hasNext()) {
                                    ApplianceAttribute applianceAttribute2 = (ApplianceAttribute) iterator5.next();
                                    if (applianceAttribute2 == null) {
                                        continue;
                                    }
                                    JSONObject jsonObject3 = new JSONObject();
                                    // The create body has no attribute id, since the appliance
                                    // does not exist on the server yet.
                                    jsonObject3.put("slug", applianceAttribute2.slug);
                                    // Unlike the update path, create sends value even when it is
                                    // empty or null.
                                    jsonObject3.put("value", applianceAttribute2.value);
                                    JSONArray attachArr2 = new JSONArray();
                                    if (applianceAttribute2.attachments != null) {
                                        Iterator iterator6 = applianceAttribute2.attachments.iterator();
                                        while (iterator6.hasNext()) {
                                            Attachment attachment2 = (Attachment) iterator6.next();
                                            String uuid = sentUuid(attachment2);
                                            if (!TextUtils.isEmpty(uuid)) {
                                                attachArr2.put(uuid);
                                            }
                                        }
                                    }
                                    // Create sends attachment ids for the serial-image attribute
                                    // but never any deleted ids, because nothing has been stored
                                    // yet.
                                    if (applianceAttribute2.slug.equals("serial-image")) {
                                        jsonObject3.put("attachment_uuids", attachArr2);
                                    }
                                    requestArr.put(jsonObject3);
                                }
                            }

                            JSONArray attachArr3 = new JSONArray();
                            if (applianceDetailsActivity.viewModel.applianceDetails.attachments != null) {
                                Iterator iterator7 = applianceDetailsActivity.viewModel.applianceDetails.attachments.iterator();
                                while (iterator7.hasNext()) {
                                    Attachment attachment3 = (Attachment) iterator7.next();
                                    String uuid = sentUuid(attachment3);
                                    if (!TextUtils.isEmpty(uuid)) {
                                        attachArr3.put(uuid);
                                    }
                                }
                            }

                            jsonObject2.put("attachment_uuids", attachArr3);
                            jsonObject2.put("appliance_type", applianceDetailsActivity.viewModel.applianceDetails.applianceType);
                            jsonObject2.put("location_appliance_attributes", requestArr);
                        } catch (JSONException e2) {
                            applianceDetailsActivity.saveButton.setEnabled(true);
                            e2.printStackTrace();
                        }

                        applianceDetailsActivity.saveButton.setEnabled(false);
                        applianceDetailsActivity.saveInProgress = true;

                        // Result handler mode 1 marks this reply as coming from create rather than
                        // update.
                        JobsApi.createLocationAppliance(applianceDetailsActivity.viewModel.serialRecord.updatedAt,
                                jsonObject2).observe(applianceDetailsActivity, new ApplianceDetailsResultHandler(applianceDetailsActivity, 1));
                    } else {
                        applianceDetailsActivity.saveButton.setEnabled(true);
                    }
                }
                break;
        }
    }

    /** The id an attachment is sent by: the server's uuid, or while it is still uploading, the app's own media id. */
    private static String sentUuid(Attachment attachment) {
        // Null and empty are treated alike; for example, attachmentUuid null and uuid "m1" gives
        // "m1". When both are empty the callers drop the attachment.
        return TextUtils.isEmpty(attachment.attachmentUuid) ? attachment.uuid : attachment.attachmentUuid;
    }
}
