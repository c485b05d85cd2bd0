/*
 * Handles clicks tied to an invoice item. Type 0 reports the item's attachments to
 * presenter.onRetryClicked, and any other type opens a popup that lists strings taken from the
 * item's appInfo. Both paths do nothing when presenter is null.
 */
package app.jobdetail.viewholder;

import android.view.View;

import java.util.ArrayList;

import app.availability.model.Attachment;
import app.availability.model.InvoiceItem;
import app.dispatch4.ActionHandler;
import app.jobdetail.handlers.JobDetailActions;
import app.media3.AppPopupWindow;
import app.garmenia.ui.GarmeNiaAdapter;

public final class ApplianceClickListener2 implements View.OnClickListener {
    public final int type;
    public final JobDetailActions presenter;
    public final InvoiceItem item;

    public ApplianceClickListener2(
            final JobDetailActions presenter,
            final InvoiceItem item,
            final int type
    ) {
        this.type = type;
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                onClickImgBtn();
                break;
            default:
                onClickLabel();
        }
    }

    private void onClickImgBtn() {
        if (presenter != null) {
            // Passes the whole attachment list plus its first entry cast to Attachment.
            // QuoteViewHolder installs this listener only when that list is non-empty.
            this.presenter.onRetryClicked(0, item.attachments, (Attachment) item.attachments.get(0));
        }
    }

    private void onClickLabel() {
        if (presenter != null) {
            final ActionHandler viewInfo = item.appInfo;
            final JobDetailActions activity = this.presenter;
            // No popup is built while the host activity is finishing, so nothing is shown over an
            // activity that is closing.
            if (!activity.activity.isFinishing()) {
                AppPopupWindow appPopupWindow = new AppPopupWindow(
                        (String) viewInfo.payload,
                        0,
                        activity.activity
                );
                // appInfo.payload becomes the popup's String argument and appInfo.owner supplies
                // its rows. The adapter is cleared before addAll so it holds exactly those
                // entries; for example, two strings give two rows.
                final ArrayList<String> list = (ArrayList<String>) viewInfo.owner;
                GarmeNiaAdapter garmeNiaAdapter = (GarmeNiaAdapter) appPopupWindow.listAdapter;
                garmeNiaAdapter.getItems().clear();
                garmeNiaAdapter.getItems().addAll(list);
                appPopupWindow.showAtLocation(appPopupWindow.contentView, 17, 0, 0);
            }
        }
    }
}
