/*
 * Captures three values and applies one of two actions to each accepted element, chosen by kind.
 * Kind 0 collects attachment uuids into a list and links each one to an invoice item's id. Every
 * other kind posts a runnable to an activity's UI thread for each media record.
 */
package app.booking;

import android.text.TextUtils;

import app.availability.model.Attachment;
import app.availability.model.InvoiceItem;
import app.db.entities.MediaUploadData;
import recycler.BaseViewHolder;
import app.media4.MediaViewModel;
import app.worker.BackgroundTask;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.function.Consumer;

// Consumer shared by two call sites; kind selects which captured values are used.
public final class DispatchConsumer implements Consumer {
    public final int kind;
    public final Object first;
    /**
     * Declared Serializable because it holds an ArrayList in kind 0 and a String in the other
     * branch.
     */
    public final Serializable second;
    public final Object third;

    public DispatchConsumer(Object first, Serializable second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                MediaViewModel sw = (JobDetailViewModel)this.first;
                ArrayList a = (ArrayList)this.second;
                InvoiceItem source = (InvoiceItem)this.third;
                Attachment c = (Attachment)o;
                // Attachments that are null or have no uuid are skipped; otherwise the uuid is
                // both appended to the captured list and linked to the invoice item's id as text.
                if (c != null && !TextUtils.isEmpty(c.attachmentUuid)) {
                    a.add(c.attachmentUuid);
                    sw.linkExternalId(c.attachmentUuid, String.valueOf(source.id));
                }
                return;
            default:
                BackgroundTask sw2 = (BackgroundTask)this.first;
                String primary = (String)this.second;
                BaseViewHolder holder = (BaseViewHolder)this.third;
                MediaUploadData data = (MediaUploadData)o;
                ((JobDetailsActivity)sw2.owner).runOnUiThread(new androidx.fragment.app.d_2(data, primary, holder, 20));
                return;
        }
    }
}
