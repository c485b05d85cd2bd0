/*
 * Gathers string keys, mostly attachment or media uuids, into one caller-owned ArrayList; a few
 * kinds remove entries from it instead. The list-level kinds (15, 16, 18 and 19) walk an object's
 * nested collections. They pass each element to a new ValueCollector of a leaf kind that shares
 * the same target, so every level writes into one list. No kind checks for an existing entry
 * before adding, so a uuid seen twice is stored twice.
 */
package app.booking;

import android.text.TextUtils;

import app.availability.model.ApplianceAttribute;
import app.availability.model.Attachment;
import app.availability.model.InvoiceItem;
import app.availability.model.LocationAppliance;
import app.db.entities.JobMediaMap;
import app.db.entities.MediaUploadData;
import app.model.Session;

import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Consumer;

// Collects ids or attachments into target (or removes them from it); kind selects the variant.
public final class ValueCollector implements Consumer {
    public final int kind;
    /**
     * Raw list shared with the caller and any child collectors. It holds Strings, except that kind
     * 22 adds Attachment objects and kinds 8 and 23 remove them.
     */
    public final ArrayList target;

    public ValueCollector(int kind, ArrayList target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                MediaUploadData m = (MediaUploadData)o;
                // Media without a uuid add nothing; kind 1 behaves the same.
                if (!TextUtils.isEmpty(m.mediaUUID)) {
                    this.target.add(m.mediaUUID);
                }
                return;
            case 1:
                MediaUploadData q = (MediaUploadData)o;
                if (!TextUtils.isEmpty(q.mediaUUID)) {
                    this.target.add(q.mediaUUID);
                }
                return;
            case 2:
                Attachment a = (Attachment)o;
                // Only a null attachment is skipped, so a null or empty attachmentUuid is still
                // added; kind 3 drops empty uuids as well.
                if (a != null) {
                    this.target.add(a.attachmentUuid);
                }
                return;
            case 3:
                Attachment a2 = (Attachment)o;
                if (a2 != null) {
                    if (TextUtils.isEmpty(a2.attachmentUuid)) {
                        
                    } else {
                        this.target.add(a2.attachmentUuid);
                    }
                }
                return;
            case 4:
                Attachment a3 = (Attachment)o;
                // Kinds 4 to 7, 12 and 13 add attachmentUuid with no check, so null values can end
                // up in target.
                this.target.add(a3.attachmentUuid);
                return;
            case 5:
                Attachment a4 = (Attachment)o;
                this.target.add(a4.attachmentUuid);
                return;
            case 6:
                Attachment a5 = (Attachment)o;
                this.target.add(a5.attachmentUuid);
                return;
            case 7:
                Attachment a6 = (Attachment)o;
                this.target.add(a6.attachmentUuid);
                return;
            case 8:
                int i = ApplianceDetailsActivity.defaultFlag;
                // Builds an Attachment from the media record and removes the first element equal
                // to it, so the match rests on Attachment equality and a duplicate further on
                // stays in the list.
                Attachment a7 = new Attachment((MediaUploadData)o);
                if (this.target.contains(a7)) {
                    this.target.remove(a7);
                }
                return;
            case 9:
                Attachment a8 = (Attachment)o;
                int i2 = ApplianceDetailsActivity.defaultFlag;
                // Kinds 9, 10, 17, 20 and 21 read the uuid field rather than attachmentUuid, and
                // skip it when it is empty.
                if (TextUtils.isEmpty(a8.uuid)) {
                    
                } else {
                    this.target.add(a8.uuid);
                }
                return;
            case 10:
                Attachment a9 = (Attachment)o;
                int i3 = ApplianceDetailsActivity.defaultFlag;
                if (TextUtils.isEmpty(a9.uuid)) {
                    
                } else {
                    this.target.add(a9.uuid);
                }
                return;
            case 11:
                MediaUploadData m3 = (MediaUploadData)o;
                int i4 = ApplianceDetailsActivity.defaultFlag;
                String path1 = m3.mediaUUID;
                // Removes the first occurrence of the media uuid; an empty uuid, or one not in
                // target, leaves the list unchanged.
                if (TextUtils.isEmpty(path1) || !this.target.contains(path1)) {
                    
                } else {
                    this.target.remove(path1);
                }
                return;
            case 12:
                Attachment a10 = (Attachment)o;
                int i5 = JobDetailsActivity.DEFAULT_CODE;
                this.target.add(a10.attachmentUuid);
                return;
            case 13:
                Attachment a11 = (Attachment)o;
                int i6 = JobDetailsActivity.DEFAULT_CODE;
                this.target.add(a11.attachmentUuid);
                return;
            case 14:
                Attachment a12 = (Attachment)o;
                int i7 = JobDetailsActivity.DEFAULT_CODE;
                // Skips null attachments and empty uuids; kind 15 uses this kind for each
                // attachment.
                if (a12 != null && !TextUtils.isEmpty(a12.attachmentUuid)) {
                    this.target.add(a12.attachmentUuid);
                }
                return;
            case 15:
                InvoiceItem in2 = (InvoiceItem)o;
                int i8 = JobDetailsActivity.DEFAULT_CODE;
                if (in2 != null) {
                    ArrayList target5 = this.target;
                    ArrayList c2 = in2.attachments;
                    // Items with a null or empty attachment list add nothing; otherwise each
                    // attachment goes through kind 14 into the same target.
                    if ((c2 != null) && (!c2.isEmpty())) {
                        in2.attachments.forEach(new ValueCollector(14, target5));
                    }
                }
                return;
            case 16:
                LocationAppliance j = (LocationAppliance)o;
                int i9 = JobDetailsActivity.DEFAULT_CODE;
                if (j != null) {
                    ArrayList target2 = this.target;
                    Iterator attributeIterator = j.attributes.iterator();
                    while (attributeIterator.hasNext()) {
                        Object next = attributeIterator.next();
                        ApplianceAttribute attribute = (ApplianceAttribute)next;
                        String slug = attribute.slug;
                        // Only attributes whose slug is exactly "serial-image" contribute, through
                        // kind 12. Their uuids are added before the appliance's own attachments,
                        // which go through kind 13.
                        if (slug.equals("serial-image")) {
                            ArrayList c3 = attribute.attachments;
                            // 1 means the attribute has at least one attachment; a null or empty
                            // list skips it.
                            int i10 = c3 == null ? 0 : (c3.size() <= 0) ? 0 : 1;
                            if (i10 == 0) {
                                continue;
                            }
                            attribute.attachments.forEach(new ValueCollector(
                                    12,
                                    target2
                            ));
                        }
                    }
                    ArrayList c4 = j.attachments;
                    if (c4 != null) {
                        int i11 = c4.size() > 0 ? 1 : 0;
                        if (i11 != 0) {
                            j.attachments.forEach(new ValueCollector(
                                    13,
                                    target2
                            ));
                        }
                    }
                }
                return;
            case 17:
                Attachment a13 = (Attachment)o;
                int i12 = AddQuoteActivity.NO_FLAG;
                if (TextUtils.isEmpty(a13.uuid)) {
                    
                } else {
                    this.target.add(a13.uuid);
                }
                return;
            case 18:
                InvoiceItem in3 = (InvoiceItem)o;
                int i13 = AddQuoteActivity.NO_FLAG;
                if (in3 != null) {
                    ArrayList target6 = this.target;
                    ArrayList extras2 = in3.extras;
                    // Item attachments go through kind 20 first and extras through kind 21 after,
                    // so their uuids appear in that order.
                    if (!in3.attachments.isEmpty()) {
                        in3.attachments.forEach(new ValueCollector(20, target6));
                    }
                    if (!extras2.isEmpty()) {
                        extras2.forEach(new ValueCollector(21, target6));
                    }
                }
                return;
            case 19:
                Session e = (Session)o;
                int i14 = AddQuoteActivity.NO_FLAG;
                if (e != null) {
                    InvoiceItem item = e.invoiceItem;
                    if (item != null) {
                        ArrayList target7 = this.target;
                        ArrayList extras = item.extras;
                        // Only the invoice item's extras are read here, not its attachments; a
                        // null session, item or extras list adds nothing.
                        if ((extras != null) && (!extras.isEmpty())) {
                            e.invoiceItem.extras.forEach(new ValueCollector(
                                    17,
                                    target7
                            ));
                        }
                    }
                }
                return;
            case 20:
                Attachment a14 = (Attachment)o;
                int i16 = AddQuoteActivity.NO_FLAG;
                if (TextUtils.isEmpty(a14.uuid)) {
                    
                } else {
                    this.target.add(a14.uuid);
                }
                return;
            case 21:
                Attachment a15 = (Attachment)o;
                int i17 = AddQuoteActivity.NO_FLAG;
                if (TextUtils.isEmpty(a15.uuid)) {
                    
                } else {
                    this.target.add(a15.uuid);
                }
                return;
            case 22:
                Attachment a16 = (Attachment)o;
                int i18 = AddTaskActivity.DEFAULT_STATE;
                {
                    // Adds a new Attachment built from the incoming one, not the incoming object
                    // itself.
                    Attachment copy = new Attachment(a16);
                    this.target.add(copy);
                }
                return;
            case 23:
                int i19 = AddTaskActivity.DEFAULT_STATE;
                Attachment a17 = new Attachment((MediaUploadData)o);
                // Same removal as kind 8: the first element equal to an Attachment built from the
                // media record is dropped.
                if (this.target.contains(a17)) {
                    this.target.remove(a17);
                }
                return;
            case 24:
                InvoiceItem in4 = (InvoiceItem)o;
                int i20 = QuoteReviewActivity.DEFAULT_RESULT_CODE;
                long id = in4.id;
                // Id 0 is skipped; any other id is added as decimal text, e.g. 15 becomes "15".
                if (id != 0L) {
                    this.target.add(String.valueOf(id));
                }
                return;
            case 25:
                JobMediaMap j2 = (JobMediaMap)o;
                int i21 = QuoteReviewActivity.DEFAULT_RESULT_CODE;
                // Adds mediaId as it stands, with no check.
                this.target.add(j2.mediaId);
                return;
            case 26:
                Attachment a18 = (Attachment)o;
                // Kind 26 and every kind above it add attachmentUuid only for a non-null
                // attachment with a non-empty uuid.
                if (a18 != null && !TextUtils.isEmpty(a18.attachmentUuid)) {
                    this.target.add(a18.attachmentUuid);
                }
                return;
            default:
                Attachment a19 = (Attachment)o;
                if (a19 != null && !TextUtils.isEmpty(a19.attachmentUuid)) {
                    this.target.add(a19.attachmentUuid);
                }
                return;
        }
    }
}
