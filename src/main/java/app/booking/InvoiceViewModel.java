/*
 * Turns one job into the rows an invoice adapter shows, counts the job's photos, and reads invoice
 * entries from a JSON reply. Rows start with a header Session; useInvoiceItems then picks whether
 * the item rows and the total in totalText come from the local invoiceItems list or from the job's
 * line item group. Both the photo count and the row builder read job.updatedAt, so job must be set
 * before either is called.
 */
package app.booking;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import api.response.MediaUploadRepository;
import api.response.UploadCountQuery;

import app.availability.model.Attachment;
import app.availability.model.InvoiceItem;
import app.availability.model.Job;
import app.db.entities.JobMediaMap;
import app.media4.MediaViewModel;
import app.model.Session;

import status.JobStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.coroutines.CoroutineLauncher;

import dispatch.BackgroundDispatcher;

import app.util6.JobUtils;

public class InvoiceViewModel extends MediaViewModel {

    // ── Data ──
    public final ArrayList selectedPhotos;
    public final boolean isEditable;

    // ── Invoice-specific ──
    public String totalText;
    /**
     * Must be non-null before countInvoicePhotos or buildInvoiceRows runs; its updatedAt is the
     * key for media links and the timestamp on every built row.
     */
    public Job job;
    public ArrayList<InvoiceItem> invoiceItems = new ArrayList<>();

    // ── State for Adapter ──
    public boolean useInvoiceItems;

    public InvoiceViewModel(Application application) {
        super(application);
        isEditable = true;
        selectedPhotos = new ArrayList<>();
        new MutableLiveData(new ArrayList());
    }

    // ===================================================
    // PHOTO COUNT - INVOICE-SPECIFIC
    // ===================================================
    public final int countInvoicePhotos() {
        // The media lookup key is the decimal text of job.updatedAt, so an updatedAt of 1700
        // queries links stored under "1700".
        String noteStr = String.valueOf(job.updatedAt);
        MediaUploadRepository repo = mediaRepository;
        List<JobMediaMap> links = repo.findByMediaUuid(noteStr);

        if (!links.isEmpty()) {
            ArrayList<String> uuids = new ArrayList<>();
            for (JobMediaMap link : links) {
                String uuid = link.mediaId;
                // Links without a media id are dropped; if none remain, the method returns 0
                // without running the count query.
                if (uuid != null) uuids.add(uuid);
            }

            if (!uuids.isEmpty()) {
                ArrayList<String> targetGroups = new ArrayList<>();
                targetGroups.add("quote_photos");
                targetGroups.add("appliance_photos");
                targetGroups.add("appliance_serial_photos");

                UploadCountQuery countQuery = new UploadCountQuery(repo, uuids, targetGroups, null, 1);
                // runBlocking holds the calling thread until the query finishes on the background
                // dispatcher, so a call from the main thread waits that long.
                return ((Number) CoroutineLauncher.runBlocking(BackgroundDispatcher.INSTANCE, countQuery)).intValue();
            }
        }

        return 0;
    }

    // ===================================================
    // BUILD FINAL LIST FOR ADAPTER
    // ===================================================
    public final ArrayList buildInvoiceRows() {
        ArrayList rows = new ArrayList<>();
        long nid = job.updatedAt;

        // The header row always comes first, even when no item rows follow, and carries legacyMode
        // 1 and the job's timestamp.
        Session invoiceHeader = new Session();
        invoiceHeader.note = "";
        invoiceHeader.busyLiveData = new MutableLiveData(false);
        invoiceHeader.status = JobStatus.NOT_STARTED;
        invoiceHeader.legacyMode = 1;
        invoiceHeader.timestamp = nid;
        rows.add(invoiceHeader);

        if (useInvoiceItems) {
            for (InvoiceItem item : invoiceItems) {
                rows.add(new Session(item, job.updatedAt, 0));
            }

            double total = 0.0;
            // The total covers every local item: costs of 10.5 and 4.5 give 15.0 for formatPrice,
            // and an empty list gives a formatted 0.0.
            for (InvoiceItem item : invoiceItems) total += item.getTotalCost();
            totalText = JobUtils.formatPrice(total);
        } else {
            if (job.lineItemGroup != null && job.lineItemGroup.items != null) {
                for (InvoiceItem item : job.lineItemGroup.items) {
                    // Only entries whose item type slug is exactly "quote-item" become rows, and
                    // they are flagged isQuoteItem.
                    if (item.itemType != null && "quote-item".equals(item.itemType.slug)) {
                        Session newItem = new Session(item, job.updatedAt, 0);
                        newItem.isQuoteItem = true;
                        rows.add(newItem);
                    }
                }
            }

            // The total here sums every item in the group, including those skipped above as
            // non-quote types; with no line item group at all, totalText keeps whatever value it
            // held before.
            if (job.lineItemGroup != null) {
                double total = 0.0;
                if (job.lineItemGroup.items != null) {
                    for (InvoiceItem item : job.lineItemGroup.items) total += item.getTotalCost();
                }
                totalText = JobUtils.formatPrice(total);
            }
        }

        return rows;
    }

    // ===================================================
    // PARSE INVOICE ITEMS AND PHOTOS
    // ===================================================
    public final void parseInvoiceItems(JSONObject root) {
        try {
            JSONArray items = root.optJSONArray("job_invoice_items");
            if (items != null && items.length() > 0) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject itemJson = items.optJSONObject(i);
                    if (itemJson != null) {
                        InvoiceItem item = new InvoiceItem();
                        // isNull is true for a missing key as well as a JSON null, so both give id
                        // 0; a non-numeric value makes getLong throw.
                        item.id = itemJson.isNull("job_invoice_item_id") ? 0 : itemJson.getLong("job_invoice_item_id");

                        JSONArray photosArray = itemJson.optJSONArray("attachments");
                        if (photosArray != null && photosArray.length() > 0) {
                            List<Attachment> attachments = Attachment.fromJsonArray(photosArray);
                            if (!attachments.isEmpty()) {
                                attachments.forEach(new ItemConsumer(4, this, item));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Any JSONException ends the loop, so entries after the failing one are not processed;
            // the error is only printed.
            e.printStackTrace();
        }
    }
}
