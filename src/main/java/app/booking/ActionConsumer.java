/*
 * Adapts a view model's media operations to java.util.function.Consumer. The int kind, fixed at
 * construction, picks one branch in accept. Each branch casts the incoming value to the type it
 * expects (a media uuid string, a Session or an InvoiceItem) and then calls into owner. The
 * instance keeps no state beyond its two final fields.
 */
package app.booking;

import android.text.TextUtils;

import app.availability.model.InvoiceItem;
import app.db.entities.MediaUploadData;
import app.media4.MediaViewModel;
import app.model.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

// Media actions on the owner's view model; kind selects the action.
public final class ActionConsumer implements Consumer {
    /**
     * Branch selector; values 0 to 3 have their own branch and every other value runs the last
     * one.
     */
    public final int kind;
    public final JobQuoteViewModel owner;

    public ActionConsumer(JobQuoteViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                String sw = (String)o;
                MediaViewModel vm = this.owner;
                // Nothing happens when the uuid is null or empty, or when no stored media matches
                // it; for a match, links are opened before the record is deleted.
                if (!TextUtils.isEmpty(sw)) {
                    MediaUploadData mediaData = vm.mediaRepository.findByUuid(sw);
                    if (mediaData != null) {
                        vm.openMediaLinks(mediaData);
                        vm.deleteMedia(mediaData);
                    }
                }
                return;
            case 1:
                Session sw2 = (Session)o;
                MediaViewModel vm2 = this.owner;
                // A null session, invoice item or extraNote makes this a no-op.
                if (sw2 != null) {
                    InvoiceItem item3 = sw2.invoiceItem;
                    if (item3 != null) {
                        String primary2 = item3.extraNote;
                        if (primary2 != null) {
                            vm2.deleteByExternalId(primary2);
                        }
                    }
                }
                return;
            case 2:
                Session session2 = (Session)o;
                MediaViewModel vm3 = this.owner;
                if (session2 != null) {
                    InvoiceItem item5 = session2.invoiceItem;
                    if (item5 != null) {
                        String note = item5.extraNote;
                        // Refreshes under two keys: first the extraNote as it stands, then the
                        // item id as decimal text, e.g. id 42 refreshes "42".
                        vm3.refreshPending(note);
                        vm3.refreshPending(
                                String.valueOf(session2.invoiceItem.id)
                        );
                    }
                }
                return;
            case 3:
                InvoiceItem item1 = (InvoiceItem)o;
                MediaViewModel vm4 = this.owner;
                long id = item1.id;
                // A nonzero id is the key; id 0 falls back to extraNote, e.g. id 0 with note "n1"
                // uses "n1". A null or empty key skips the delete.
                String idString = id != 0L ? String.valueOf(id) : item1.extraNote;
                if (!TextUtils.isEmpty(idString)) {
                    vm4.deleteByExternalId(idString);
                }
                return;
            default:
                InvoiceItem item2 = (InvoiceItem)o;
                MediaViewModel vm5 = this.owner;
                if (item2 != null) {
                    long id2 = item2.id;
                    // Same key choice as kind 3. The matching media are copied into one new list,
                    // which goes first to dispatchItems and then to notifyItemsChanged; an empty
                    // lookup result does nothing.
                    String idString2 = id2 != 0L ? String.valueOf(id2) : item2.extraNote;
                    List list = vm5.mediaRepository.findByExternalId(idString2);
                    if (!list.isEmpty()) {
                        ArrayList arr = new ArrayList(list);
                        vm5.dispatchItems(arr);
                        vm5.notifyItemsChanged(arr);
                    }
                }
                return;
        }
    }
}
