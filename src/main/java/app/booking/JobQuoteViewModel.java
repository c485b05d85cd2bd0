/*
 * Holds the state of a quote editing screen, turns it into adapter rows, enables or disables the
 * predict action, and posts price prediction requests. buildQuoteRows fills quoteItems once, while
 * it is empty, from one of three sources picked by useRefinedCache, useCachedQuotes or neither,
 * then appends three fixed rows with modes 2, 3 and 4. The mode 4 row shares the isPredictEnabled
 * LiveData, so updatePredictEnabled changes that row without a rebuild. Most paths read
 * this.job.updatedAt, so job must be set before rows are built, items are merged or a prediction
 * is sent.
 */
package app.booking;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import api.response.MediaUploadRepository;

import app.api.QuoteConfig;
import app.api.ResponseParser;
import app.api2.ApiClient;
import app.availability.model.Attachment;
import app.availability.model.Choice;
import app.availability.model.InvoiceItem;
import app.availability.model.Job;
import app.availability.model.JobInvoice;
import app.availability.model.SubmissionLimit;
import app.db.entities.JobMediaMap;
import app.media4.MediaViewModel;
import app.model.Session;
import app.util.hex.StringUtils;

import status.JobStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util6.JobUtils;

public class JobQuoteViewModel extends MediaViewModel {

    // ── State for Adapter ──
    public boolean isOnsiteApproval = false;
    public boolean isOnsiteQuoteOnly = false;
    /**
     * Used only when useRefinedCache is false; then the rows are copied from the material item
     * cache for this job.
     */
    public boolean useCachedQuotes;

    /**
     * Checked before useCachedQuotes in buildQuoteRows, so it wins when both are true; it copies
     * rows from the labor item cache.
     */
    public boolean useRefinedCache = false;

    public final AtomicInteger pendingRequests = new AtomicInteger(0);

    // ── Data ──
    public final ArrayList<Session> quoteItems = new ArrayList<>();
    /**
     * Invoice items of started config sessions; buildQuoteRows appends to it without clearing, and
     * both row building and merging skip line items whose id appears here.
     */
    public ArrayList<InvoiceItem> existingItems = new ArrayList<>();
    public Job job;
    public boolean isEditable = true;
    public int selectedIndex = -1;

    // ── Prediction state ──
    public String quoteReason = "";
    public String lastPhotoKey = "";
    public String predictRequestId = "";
    public JobStatus predictionState = JobStatus.NOT_STARTED;
    public final MutableLiveData isPredictEnabled = new MutableLiveData(false); // Default locked

    public JobQuoteViewModel(Application application) {
        super(application);
    }

    // ===================================================
    // STATIC HELPERS
    // ===================================================

    public static ArrayList getActiveItemsForJob(long jobId) {
        // Returns the config children of the job whose started flag is false, or an empty list
        // when the config has none; buildQuoteRows treats the started ones as existing items and
        // these as candidates for new rows.
        ArrayList activeItems = new ArrayList<>();

        if (QuoteConfig.DEFAULTS.getChildren(jobId) != null) {
            ArrayList<Session> allSessionsForJob = QuoteConfig.DEFAULTS.getChildren(jobId);
            for (Session session : allSessionsForJob) {
                if (!session.started) activeItems.add(session);
            }
        }

        return activeItems;
    }

    public final int countQuotePhotos(String particleFilter) {
        // Same lookup as the invoice photo count, but keyed by the caller's string and counted by
        // countMatchingUploads on the calling thread; no links, or links without media ids, give 0
        // before any count runs.
        MediaUploadRepository repo = this.mediaRepository;
        List<JobMediaMap> links = repo.findByMediaUuid(particleFilter);

        if (links.isEmpty()) return 0;

        ArrayList<String> uuids = new ArrayList<>();
        for (JobMediaMap link : links) {
            String uuid = link.mediaId;
            if (uuid != null) uuids.add(uuid);
        }
        if (uuids.isEmpty()) return 0;

        ArrayList<String> quoteFolders = new ArrayList<>();
        quoteFolders.add("quote_photos");
        quoteFolders.add("appliance_photos");
        quoteFolders.add("appliance_serial_photos");

        return repo.countMatchingUploads(uuids, quoteFolders);
    }

    // ===================================================
    // ENABLE PREDICT BUTTON LOGIC (Total Cost Driven)
    // ===================================================
    public final void updatePredictEnabled(String content) {
        int len = content.length();

        // Empty text, or a job that still needs appliance attributes, disables the action before
        // any limit is read; content itself must be non-null.
        if (len == 0 || JobUtils.requiresApplianceAttributes(job)) {
            isPredictEnabled.setValue(false);
            return;
        }

        ArrayList<SubmissionLimit> limits = QuoteConfig.DEFAULTS.characterLimits;
        // A null or empty limit list also disables it, so the minimum search below never runs on
        // an empty list.
        if (limits == null || limits.isEmpty()) {
            isPredictEnabled.setValue(false);
            return;
        }

        // 1. Get the total cost from our quote items
        double cost = com.bumptech.glide.d_2.k(quoteItems);

        // 2. If the total is exactly 0.0, map the bar to this absolute lowest requirement
        if (cost == 0.0) {
            int globalMinCharacters = 0;
            for (SubmissionLimit limit : limits) {
                // Find the lowest minCharacters across all your configured limits
                globalMinCharacters = 0;
                if (!limits.isEmpty()) {
                    Iterator<SubmissionLimit> it = limits.iterator();
                    if (it.hasNext()) {
                        globalMinCharacters = it.next().getMinCharacters();
                        while (it.hasNext()) {
                            int min = it.next().getMinCharacters();
                            if (globalMinCharacters > min) {
                                globalMinCharacters = min;
                            }
                        }
                    } else {
                        throw new NoSuchElementException();
                    }
                }
            }

            // The minimum is taken over every limit's getMinCharacters, and the action is enabled
            // only while the text is strictly shorter than it: with minimums 40 and 20, length 15
            // enables it and length 20 or 25 disables it.
            if (len < globalMinCharacters) {
                isPredictEnabled.setValue(true);
                return;
            } else {
                isPredictEnabled.setValue(false);
                return;
            }
        }

        // 3. Standard logic for non-zero costs
        for (SubmissionLimit limit : limits) {
            // The first limit that accepts this length and cost enables the action; if none does,
            // it ends disabled.
            if (limit.isAmountValidForCharacters(len, cost)) {
                isPredictEnabled.setValue(true);
                return;
            }
        }

        isPredictEnabled.setValue(false);
    }

    // ===================================================
    // BUILD FINAL LIST FOR ADAPTER
    // ===================================================
    public final ArrayList buildQuoteRows(Job job) {
        ArrayList rows = new ArrayList<>();

        // quoteItems is filled only when empty, so a second call keeps the items from the first
        // and only rebuilds the fixed rows after them.
        if (quoteItems.isEmpty()) {
            // Source one is the labor item cache keyed by job.updatedAt; each cached session is
            // copied into a new Session built from its invoice item, with its price prediction
            // carried over.
            if (useRefinedCache) {
                long nid = job.updatedAt;
                ArrayList<Session> specific = new ArrayList<>();

                // Check if the map actually has data for THIS job ID
                if ((QuoteConfig.DEFAULTS.laborItems != null && QuoteConfig.DEFAULTS.laborItems.containsKey(nid) ? (ArrayList) QuoteConfig.DEFAULTS.laborItems.get(nid) : null) != null) {
                    ArrayList<Session> source = QuoteConfig.DEFAULTS.laborItems != null && QuoteConfig.DEFAULTS.laborItems.containsKey(nid) ? (ArrayList<Session>) QuoteConfig.DEFAULTS.laborItems.get(nid) : null;

                    for (Session item : source) {
                        InvoiceItem content = item.invoiceItem;
                        Session newItem = new Session(content, nid);
                        newItem.pricePrediction = item.pricePrediction;
                        specific.add(newItem);
                    }
                }

                quoteItems.addAll(specific);
            } else if (useCachedQuotes) {
                long nid = job.updatedAt;
                ArrayList<Session> specific = new ArrayList<>();

                // Check if the map actually has data for THIS job ID
                if ((QuoteConfig.DEFAULTS.materialItems != null && QuoteConfig.DEFAULTS.materialItems.containsKey(nid) ? (ArrayList) QuoteConfig.DEFAULTS.materialItems.get(nid) : null) != null) {
                    ArrayList<Session> source = QuoteConfig.DEFAULTS.materialItems != null && QuoteConfig.DEFAULTS.materialItems.containsKey(nid) ? (ArrayList<Session>) QuoteConfig.DEFAULTS.materialItems.get(nid) : null;

                    for (Session item : source) {
                        InvoiceItem content = item.invoiceItem;
                        Session newItem = new Session(content, nid);
                        newItem.pricePrediction = item.pricePrediction;
                        specific.add(newItem);
                    }
                }

                quoteItems.addAll(specific);
            } else {
                // Items already marked as existing for the current job
                long currentJobId = this.job.updatedAt;
                ArrayList<InvoiceItem> existing = new ArrayList<>();
                if (QuoteConfig.DEFAULTS.getChildren(currentJobId) != null) {
                    ArrayList<Session> sessions = QuoteConfig.DEFAULTS.getChildren(currentJobId);
                    for (Session session : sessions) {
                        // Started children count as existing; their invoice items are appended to
                        // existingItems on every call that reaches this branch.
                        if (session.started) existing.add(session.invoiceItem);
                    }
                }
                existingItems.addAll(existing);

                if (this.job.lineItemGroup != null && this.job.lineItemGroup.items != null) {
                    for (InvoiceItem item : this.job.lineItemGroup.items) {
                        if (item.itemType != null && "quote-item".equals(item.itemType.slug)) {
                            boolean isDupe = false;
                            for (InvoiceItem ex : existingItems) {
                                // Matching is by id only; a quote-item line item whose id is
                                // already in existingItems gets no row.
                                if (ex.id == item.id) {
                                    isDupe = true;
                                    break;
                                }
                            }
                            if (!isDupe) {
                                Session newItem = new Session(item, job.updatedAt);
                                newItem.invoiceItem = item;
                                // predictScore is copied only when non-null, so otherwise the new
                                // row keeps whatever prediction its constructor set.
                                if (item.predictScore != null) {
                                    newItem.pricePrediction = item.predictScore;
                                }
                                quoteItems.add(newItem);
                            }
                        }
                    }
                }

                ArrayList<Session> newItems = new ArrayList<>();

                getActiveItemsForJob(job.updatedAt);
                ArrayList<Session> existingSessions = getActiveItemsForJob(job.updatedAt);

                // Adds active config sessions whose item is not yet in the job's line items. This
                // loop reads job.lineItemGroup.items with the same null check used above.
                for (Session session : existingSessions) {
                    boolean exists = false;
                    // A session with no invoice item, or a job with no line items, is never
                    // matched, so it is always added. Example: line items 5 and 7 with unstarted
                    // children 5 and 9 give one extra row, for 9.
                    if (session.invoiceItem != null && job.lineItemGroup != null && job.lineItemGroup.items != null) {
                        for (InvoiceItem item : job.lineItemGroup.items) {
                            if (session.invoiceItem.id == item.id) {
                                exists = true;
                                break;
                            }
                        }
                    }
                    if (!exists) {
                        InvoiceItem content = session.invoiceItem;
                        newItems.add(new Session(content, job.updatedAt));
                    }
                }

                quoteItems.addAll(newItems);
            }
        }

        rows.addAll(quoteItems);

        // The mode 2 row carries the job and NOT_STARTED status; the button row copies that status
        // below.
        Session proGuideItem = new Session();
        proGuideItem.note = "";
        proGuideItem.busyLiveData = new MutableLiveData(false);
        proGuideItem.status = JobStatus.NOT_STARTED;
        proGuideItem.mode = 2;
        proGuideItem.timestamp = job.updatedAt;
        proGuideItem.job = job;
        rows.add(proGuideItem);

        String quoteText = quoteReason;
        JobStatus predState = predictionState;

        Session predictionBarItem = new Session();
        predictionBarItem.note = "";
        predictionBarItem.busyLiveData = new MutableLiveData(false);
        predictionBarItem.mode = 3;
        predictionBarItem.timestamp = job.updatedAt;
        predictionBarItem.job = job;
        predictionBarItem.status = predState;
        // The bar shows quoteReason only when it is non-empty and takes its status from
        // predictionState as read at build time.
        if (!quoteText.isEmpty()) predictionBarItem.note = quoteText;
        rows.add(predictionBarItem);

        // Runs before the button row is added, so the shared LiveData already holds the value for
        // the current reason text; quoteReason must be non-null here.
        updatePredictEnabled(quoteReason);

        Session buttonItem = new Session();
        buttonItem.note = "";
        MutableLiveData<Boolean> isEnabled = new MutableLiveData(false);
        buttonItem.status = proGuideItem.status;
        // The button row holds isPredictEnabled itself, so later calls to updatePredictEnabled
        // reach it.
        buttonItem.busyLiveData = isPredictEnabled;
        buttonItem.mode = 4;
        rows.add(buttonItem);

        return rows;
    }

    // ===================================================
    // PREDICT API CALL - QUOTES
    // ===================================================
    public final MutableLiveData predictQuote(InvoiceItem item, boolean refineText) {
        JSONObject body = new JSONObject();
        try {
            // A null item sends an empty JSON body; the request still goes out.
            if (item != null) {
                JSONObject labelObj = new JSONObject();
                labelObj.put("text", item.label);

                // Bind the refinement state to the label itself
                labelObj.put("is_refined", item.cleansedTextId > 0);
                body.put("label", labelObj);

                // The materials string always starts with labor: materials Pipe and Valve give
                // "labor, Pipe, Valve".
                StringBuilder mats = new StringBuilder("labor");
                for (Choice m : item.materials) {
                    mats.append(", ").append(m.text);
                }

                body.put("materials", mats.toString());
                body.put("item_price", item.getTotalCost());
                // materials and attachments must be non-null; only JSONException is caught here,
                // so a null list throws out of the method.
                body.put("num_pictures", item.attachments.size());

                // The reason is sent only when it has a non-whitespace code point, so a reason of
                // three spaces is left out.
                if (quoteReason != null && quoteReason.codePoints().anyMatch(cp -> !Character.isWhitespace(cp))) {
                    JSONObject whyObj = new JSONObject();
                    whyObj.put("text", quoteReason);
                    whyObj.put("is_refined", refineText);
                    body.put("why_this_quote", whyObj);
                }

                // If predictRequestId is null, org.json removes the key instead of sending a null.
                body.put("predict_request_id", item.predictRequestId);
            }
        } catch (JSONException e) {
            // A JSONException stops building the body partway, and the fields already put are
            // still sent.
            e.printStackTrace();
        }

        long nid = job.updatedAt;
        MutableLiveData response = new MutableLiveData();

        // The job id placeholder becomes the decimal job.updatedAt, so 42 gives
        // "/jobs/42/predict/quote".
        String endpoint = StringUtils.replace("/jobs/{job_id}/predict/quote", "{job_id}", String.valueOf(nid));
        String url = "https://api.service.example/pros-api/v1".concat(endpoint);

        ApiClient apiClient = new ApiClient(url, "POST");

        // The call returns at once; the returned LiveData starts without a value and is handed to
        // the ResponseParser together with the constant 13 for the reply.
        apiClient.sendAsync(body, new ResponseParser(13, response));

        return response;
    }

    public final void mergeQuoteItems(JobInvoice lineItemGroup) {
        // Builds rows for the group's quote-item entries whose id is not in existingItems; unlike
        // buildQuoteRows it copies predictScore even when null. lineItemGroup and its items must
        // be non-null.
        ArrayList<Session> newItems = new ArrayList<>();
        for (InvoiceItem item : lineItemGroup.items) {
            if (item.itemType != null && "quote-item".equals(item.itemType.slug)) {
                boolean isDuplicate = false;
                for (InvoiceItem ex : existingItems) {
                    if (ex.id == item.id) {
                        isDuplicate = true;
                        break;
                    }
                }
                if (!isDuplicate) {
                    for (Session qi : quoteItems) {
                        InvoiceItem current = qi.invoiceItem;
                    }
                    Session newItem = new Session(item, job.updatedAt);
                    newItem.invoiceItem = item;
                    newItem.pricePrediction = item.predictScore;
                    newItems.add(newItem);
                }
            }
        }

        // quoteItems is replaced only when at least one new row was built; otherwise the current
        // rows stay.
        if (!newItems.isEmpty()) {
            quoteItems.clear();
            quoteItems.addAll(newItems);
        }
    }

    public final void parseInvoiceItems(JSONObject root) {
        try {
            // Same parse as in the invoice view model, but each attachment goes to an ItemConsumer
            // built with the constant 3; missing or null ids give 0 and a JSONException ends the
            // loop.
            JSONArray items = root.optJSONArray("job_invoice_items");
            if (items != null && items.length() > 0) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject itemJson = items.optJSONObject(i);
                    if (itemJson != null) {
                        InvoiceItem item = new InvoiceItem();
                        item.id = itemJson.isNull("job_invoice_item_id") ? 0 : itemJson.getLong("job_invoice_item_id");

                        JSONArray photosArray = itemJson.optJSONArray("attachments");
                        if (photosArray != null && photosArray.length() > 0) {
                            List<Attachment> attachments = Attachment.fromJsonArray(photosArray);
                            if (!attachments.isEmpty()) {
                                attachments.forEach(new ItemConsumer(3, this, item));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
