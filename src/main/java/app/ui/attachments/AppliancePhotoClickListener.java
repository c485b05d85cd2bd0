/*
 * Handles the remove and retry buttons of an appliance photo section. Action 0 calls
 * processMediaFor on the view model with the external id and a collection name chosen by section
 * type: appliance_serial_photos for type 2 and appliance_photos for any other type. Any other
 * action calls syncMediaList for type 2 or 5 with the same collection names, the serial record id
 * and a weak reference to the activity, and does nothing for other types.
 */
package app.ui.attachments;

import android.content.Context;
import android.view.View;

import app.appliance.ApplianceViewModel;
import app.jobdetail.handlers.ApplianceDetailsResultHandler2;
import app.model.Section;

import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity;

import java.lang.ref.WeakReference;

public final class AppliancePhotoClickListener implements View.OnClickListener {
    public final int action;
    public final ApplianceDetailsResultHandler2 owner;
    public final Section attachment;

    public AppliancePhotoClickListener(int action, ApplianceDetailsResultHandler2 owner, Section attachment) {
        this.action = action;
        this.owner = owner;
        this.attachment = attachment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Section attachment = this.attachment;
        ApplianceDetailsResultHandler2 owner = this.owner;
        switch (action) {
            case 0:
                int item_type = attachment.type;
                ApplianceDetailsActivity owner2 = owner.activity;
                if (item_type == 2) {
                    ApplianceViewModel viewModel = owner2.viewModel;
                    String extId = viewModel.getExternalId();
                    // String.valueOf turns a null id into the text "null" rather than throwing.
                    viewModel.processMediaFor(String.valueOf(extId), "appliance_serial_photos");
                    return;
                } else {
                    ApplianceViewModel viewModel2 = owner2.viewModel;
                    String extId2 = viewModel2.getExternalId();
                    viewModel2.processMediaFor(String.valueOf(extId2), "appliance_photos");
                    return;
                }
            default:
                int item_type2 = attachment.type;
                ApplianceDetailsActivity owner3 = owner.activity;

                if (item_type2 == 2) {
                    ApplianceViewModel viewModel = owner3.viewModel;
                    String entityId = viewModel.getExternalId();
                    // The activity reaches the view model only through a WeakReference, so the
                    // sync call holds no strong reference to it.
                    WeakReference<Context> weakContext = new WeakReference<Context>(owner3);
                    viewModel.syncMediaList(entityId, "attachment", weakContext,
                            "appliance_serial_photos", owner3.viewModel.serialRecord.id);
                } else if (item_type2 == 5) {
                    ApplianceViewModel viewModel2 = owner3.viewModel;
                    String entityId2 = viewModel2.getExternalId();
                    WeakReference<Context> weakContext2 = new WeakReference<Context>(owner3);
                    viewModel2.syncMediaList(entityId2, "attachment", weakContext2,
                            "appliance_photos", owner3.viewModel.serialRecord.id);
                }
                return;
        }
    }
}
