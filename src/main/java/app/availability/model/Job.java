/*
 * Holds a job as the app shows and edits it: its place, people, money, schedule, quote,
 * attachments and status flags, nearly all as public mutable fields. The constructor gives the
 * lists and helper objects non-null starting values. copyFrom copies a chosen subset of fields
 * from another job, sharing rather than cloning its lists and objects. Line-item grouping reads
 * quote.lineItems but runs only when lineItemSet has items, category lookups read
 * QuoteConfig.DEFAULTS, and several status tests delegate to JobUtils. Many tests call equals on
 * string fields, so those fields must be non-null before the tests run.
 */
package app.availability.model;

import collection.ItemSet;
import app.api.QuoteConfig;
import app.model.Note;
import media.MediaInfo;
import sync.SyncState;
import types.JobStage;
import types.RequestStatus;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import app.util6.JobUtils;

public final class Job {
    public String scheduledDate;
    public String diagnosis;
    public String startTime;
    public String resolution;
    public String endTime;
    public MediaInfo mediaInfo;
    public String timezone;
    public boolean emergency;
    public String currency;
    public Double latitude;
    public double totalAmount;
    public Double longitude;
    public long scheduledAt;
    public boolean isWarranty;
    public double subtotalAmount;
    public String unitStatus;
    public double taxAmount;
    public int visitCount;
    public String summary;
    public RequestStatus requestStatus;
    public String instructions;
    public boolean awaitingAssignment;
    public double laborHours;
    public boolean isRecurring;
    public boolean isTaxable;
    public int mediaCount;
    public String createdBy;
    public JobStage jobStage;
    public long updatedAt;
    public double discountAmount;
    public String closedAt;
    public boolean hasDiagnosis;
    public Date createdAt;
    public boolean isRead;
    public String cancellationReason;
    public long timerStartedAt;
    public String invoiceNumber;
    public String timerStatus;
    public String quoteNumber;
    public boolean notifyCustomer;
    public String poNumber;
    public boolean notifyProvider;
    public String warrantyNumber;
    public boolean isSynced;
    public String referenceNumber;
    public String cancelledBy;
    public boolean canEdit;
    public boolean canCancel;
    public boolean canReschedule;
    public long id;
    public boolean hasQuote;
    public long propertyId;
    public boolean hasInvoice;
    public long providerId;
    public boolean isPaid;
    public JobReview review;
    public int jobTypeId;
    public boolean isClosed;
    public boolean isActive;
    public boolean isApplianceDetailsPending;
    public String serviceCategory;
    public boolean requiresApproval;
    public boolean isArchived;
    public boolean makeReady;
    public boolean isFavorite;
    public boolean clientApproved;
    public String uuid;
    public boolean providerApproved;
    public String title;
    public Boolean accessGranted;
    public String description;
    public Coordinates serviceType;
    public String status;
    public String priorityLabel;
    public String lastEvent;
    public String source;
    public String address;
    public String city;
    public String state;
    /**
     * Source of the line items that getAdditionalCharges and getLineItemGroups read; when it is
     * null, both return an empty map.
     */
    public Quote quote;
    public String zipCode;
    public Customer customer;
    public String unitNumber;
    public String propertyName;
    public String customerName;
    public String customerPhone;
    public String customerEmail;
    public String providerName;
    public String providerPhone;
    public String providerEmail;
    public String accessNotes;
    /**
     * Its code decides isEmergency. The constructor starts it as new Coordinates(0), and it must
     * stay non-null for that test.
     */
    public Coordinates priority;
    public int pageIndex;
    public boolean showPrices;
    public boolean showTimer;
    public boolean isExpanded;
    public boolean isSelected;
    public JobTimer timer;
    public Coordinates visitType;
    /**
     * Gate for the line-item methods: they return an empty map unless its items list is non-empty,
     * yet the items they group come from quote, not from here.
     */
    public ItemSet lineItemSet;
    public SyncState syncState;
    /**
     * The media getters filter this list, so every entry must be an Attachment with a non-null
     * fileExtension.
     */
    public ArrayList attachments;
    public ArrayList assignments;
    public ArrayList bookings;
    public ArrayList resources;
    public ArrayList notes;
    /**
     * JobAttribute entries searched by findAttribute; each entry's name must be non-null.
     */
    public ArrayList attributes;
    /** Slug, label and id of the job's status, as the job responses give them. */
    public String jobNote;
    public String jobSubtype;
    public int jobNumber;
    /** Milliseconds the job timer has run. */
    public double partsCost;
    /** True while appliance attributes are required before the job can go on. */
    public boolean requiresApplianceAttributes;
    /** The latest pause log of the job. */
    public app.model.JobStatusNote location;
    /** The job's sub status. */
    public String lastEventType;
    public int sequence;
    public int unreadMessages;
    public int newMessageCount;
    public double quoteAmount;
    /** The job's invoice: its items, amount and the provider's earning. */
    public JobInvoice lineItemGroup;
    /** The provider's payout for the job, shown in the job detail's payout rows. */
    public PayoutInfo pricing;
    /** The message of the job detail's partial-payout banner, when part of the payout was paid. */
    public String partialPayoutMessage;
    /** Where the job is billed to; its latitude and longitude are the route's end. */
    public Coordinates billing;
    /** The job's not-to-exceed amount, when it has one. */
    public Double totalPrice;
    public ServiceCall serviceCall;
    /** The hourly rates of hourly jobs. */
    public app.dispatch4.JobCategoryFromLIS flagSet;
    /** True for an onsite quote job. */
    public boolean isProcessing;
    /** The arrival dates offered for the job. */
    public ArrayList<ScheduleAvailability> scheduleSlots = new ArrayList<>();
    /** The tenant's availability. */
    public ArrayList<ScheduleAvailability> items = new ArrayList<>();
    /** The status text of a kicked-back quote. */
    public String sourceChannel;
    /** The provider the job is assigned to. */
    public Settings quoteDetails;
    /** The make-ready deadline time, "hh:mm a, ..." in the job's time zone. */
    public String clientName;
    /** Miles to the job, and the road distance in meters. */
    public double distance;
    public long distanceMeters;
    /** Minutes of travel to the job. */
    public int travelTime;
    /** Milliseconds the job took. */
    public long duration;
    public boolean isDraft;
    public boolean distanceRequested;
    public boolean isSelfScheduled;
    public boolean isCompletedByProvider;
    public boolean isVisible;
    /** The work items of the job's appliances. */
    public ArrayList<CodeLabel> workItems;
    public String alternatePlace;
    public boolean isDirty;
    public String customerId;
    public String approvedAt;
    public String expiredAt;
    public String rejectedAt;
    public String completedAt;
    public String finishedAt;
    public boolean isConfirmed;
    public boolean hasPhotos;
    public int itemCount;
    public boolean customerRated;
    public boolean isRated;
    public boolean additionalQuoteSubmitted;
    public boolean isReopened;
    public boolean makeReadyRequested;
    public boolean isDatePassed;
    public boolean fromMakeReadyFlow;
    public boolean notesRequired;
    public boolean canSubmitQuote;
    public boolean schedulingEnabled;
    public boolean initialWorkDone;
    public boolean showInfoIcon;
    public boolean showStatus;
    /** The area the job lies in, shown while the address is kept. */
    public String serviceArea;
    /** The reason the job was paused or kicked back. */
    public String pauseReason;
    /** The title and message shown before the job is claimed. */
    public String claimTitle;
    public String claimMessage;
    /** Until when the job's request can be answered. */
    public String requestDeadline;
    /** The reasons the provider can give for cancelling the job, shown in the cancel dialog. */
    public ArrayList<InvoiceMeta> cancelReasons;
    /** The job's help center entry; the job detail shows the FAQ icon only when it is set. */
    public String faqInfo;
    /** The job's material settings: the measure unit that new materials start in. */
    public MaterialSettings materialSettings;
    /** The job's quote settings, read by the quote's justification field; nothing sets it yet. */
    public QuoteSettings quoteSettings;
    /** How the job is paid, when one is set; null otherwise. */
    public String paymentMethod;

    /**
     * Starts with prices and timer shown, nothing expanded or selected, and non-null empty lists,
     * so the list-reading methods such as findAttribute and the media getters can run on a fresh
     * job.
     */
    public Job() {
        this.pageIndex = 0;
        this.showPrices = true;
        this.showTimer = true;
        this.isExpanded = false;
        this.isSelected = false;
        this.timer = new JobTimer();
        this.visitType = new Coordinates(0);
        this.priority = new Coordinates(0);
        this.lineItemSet = new ItemSet(5);
        this.syncState = new SyncState(false);
        this.attachments = new ArrayList();
        new ArrayList();
        this.assignments = new ArrayList();
        this.bookings = new ArrayList();
        this.resources = new ArrayList();
        this.notes = new ArrayList();
        this.attributes = new ArrayList();
    }

    /**
     * Copies identity, address, contact, schedule, money, permission and detail fields by plain
     * assignment. Lists such as attachments and notes, and objects such as quote, timer and
     * lineItemSet, become shared with job, so changing one list changes both jobs. Fields not
     * listed keep this job's values, among them requestStatus, jobStage, emergency, the message
     * counts, pricing, payout and scheduling slots.
     */
    public final void copyFrom(Job job) {
        this.id = job.id;
        this.propertyId = job.propertyId;
        this.jobTypeId = job.jobTypeId;
        this.providerId = job.providerId;
        this.uuid = job.uuid;
        this.title = job.title;
        this.status = job.status;
        this.lastEvent = job.lastEvent;
        this.address = job.address;
        this.city = job.city;
        this.state = job.state;
        this.zipCode = job.zipCode;
        this.unitNumber = job.unitNumber;
        this.propertyName = job.propertyName;
        this.customerName = job.customerName;
        this.customerPhone = job.customerPhone;
        this.customerEmail = job.customerEmail;
        this.providerName = job.providerName;
        this.providerPhone = job.providerPhone;
        this.providerEmail = job.providerEmail;
        this.scheduledDate = job.scheduledDate;
        this.startTime = job.startTime;
        this.endTime = job.endTime;
        this.timezone = job.timezone;
        this.currency = job.currency;
        this.subtotalAmount = job.subtotalAmount;
        this.totalAmount = job.totalAmount;
        this.scheduledAt = job.scheduledAt;
        this.summary = job.summary;
        this.instructions = job.instructions;
        this.laborHours = job.laborHours;
        this.isTaxable = job.isTaxable;
        this.createdBy = job.createdBy;
        this.updatedAt = job.updatedAt;
        this.closedAt = job.closedAt;
        this.cancellationReason = job.cancellationReason;
        this.canEdit = job.canEdit;
        this.canCancel = job.canCancel;
        this.canReschedule = job.canReschedule;
        this.hasQuote = job.hasQuote;
        this.hasInvoice = job.hasInvoice;
        this.isPaid = job.isPaid;
        this.isClosed = job.isClosed;
        this.requiresApproval = job.requiresApproval;
        this.serviceType = job.serviceType;
        this.priorityLabel = job.priorityLabel;
        this.visitType = job.visitType;
        this.lineItemSet = job.lineItemSet;
        this.quote = job.quote;
        this.customer = job.customer;
        this.timer = job.timer;
        this.syncState = job.syncState;
        this.attachments = job.attachments;
        this.assignments = job.assignments;
        this.notes = job.notes;
        this.bookings = job.bookings;
        this.resources = job.resources;
        this.priority = job.priority;
        this.attributes = job.attributes;
        this.hasDiagnosis = job.hasDiagnosis;
        this.diagnosis = job.diagnosis;
        this.resolution = job.resolution;
        this.makeReady = job.makeReady;
        this.mediaInfo = job.mediaInfo;
        this.isWarranty = job.isWarranty;
        this.unitStatus = job.unitStatus;
        this.serviceCategory = job.serviceCategory;
        this.warrantyNumber = job.warrantyNumber;
        this.referenceNumber = job.referenceNumber;
        this.discountAmount = job.discountAmount;
        this.clientApproved = job.clientApproved;
        this.providerApproved = job.providerApproved;
    }

    /**
     * Collects quote line items whose item type label is additional-item, additional-labor or
     * additional-parts, one list per label, with keys in the order each label first appears. For
     * example, labels additional-labor, labor, additional-item, additional-labor give
     * {additional-labor: [1st, 4th], additional-item: [3rd]}. A label with no items gets no key.
     * Every item needs a non-null itemType and label.
     */
    public final LinkedHashMap<String, ArrayList<InvoiceItem>> getAdditionalCharges() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        ItemSet itemSet = this.lineItemSet;
        if (itemSet != null) {
            ArrayList arrayList2 = (ArrayList) itemSet.items;
            if (arrayList2 != null && !arrayList2.isEmpty()) {
                Quote quote = this.quote;
                ArrayList arrayList = quote != null ? quote.lineItems : null;
                if (arrayList != null) {
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        InvoiceItem lineItem = (InvoiceItem) it2.next();
                        String str = lineItem.itemType.label;
                        if (str.equals("additional-item") || str.equals("additional-labor") || str.equals("additional-parts")) {
                            if (linkedHashMap.containsKey(str)) {
                                if (linkedHashMap.get(str) == null) {
                                    linkedHashMap.put(str, new ArrayList());
                                }
                                ((ArrayList) linkedHashMap.get(str)).add(lineItem);
                            } else {
                                linkedHashMap.put(str, new ArrayList());
                                ((ArrayList) linkedHashMap.get(str)).add(lineItem);
                            }
                        }
                    }
                }
            }
        }
        return linkedHashMap;
    }

    /**
     * Linear search that returns the first attribute whose name equals name, or null; a null
     * argument never matches.
     */
    public final JobAttribute findAttribute(String name) {
        Iterator it2 = this.attributes.iterator();
        while (it2.hasNext()) {
            JobAttribute jobAttribute = (JobAttribute) it2.next();
            if (jobAttribute.name.equals(name)) {
                return jobAttribute;
            }
        }
        return null;
    }

    // Groups top-level line items (keyed by label and id) with the items whose parent is in the group.
    public final LinkedHashMap<String, ArrayList<InvoiceItem>> getLineItemGroups() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        ItemSet itemSet = this.lineItemSet;
        if (itemSet != null) {
            ArrayList arrayList = (ArrayList) itemSet.items;
            if (arrayList != null && !arrayList.isEmpty()) {
                Quote quote = this.quote;
                ArrayList arrayList2 = quote != null ? quote.lineItems : null;
                if (arrayList2 != null) {
                    Iterator it2 = arrayList2.iterator();
                    while (it2.hasNext()) {
                        InvoiceItem lineItem = (InvoiceItem) it2.next();
                        String str = lineItem.itemType.label;
                        if (lineItem.parentId == 0 && !str.equals("additional-item") && !str.equals("additional-labor") && !str.equals("additional-parts")) {
                            String str2 = lineItem.label + "_" + lineItem.id;
                            linkedHashMap.put(str2, new ArrayList());
                            ((ArrayList) linkedHashMap.get(str2)).add(lineItem);
                        }
                        // Runs for every item, including one that just opened a group; an item
                        // with parentId 0 also joins a group here if some member there has id 0.
                        if (linkedHashMap.size() > 0) {
                            Iterator it3 = linkedHashMap.entrySet().iterator();
                            groups:
                            while (it3.hasNext()) {
                                Map.Entry entry = (Map.Entry) it3.next();
                                Iterator it4 = ((ArrayList) entry.getValue()).iterator();
                                while (it4.hasNext()) {
                                    InvoiceItem lineItem2 = (InvoiceItem) it4.next();
                                    if (!lineItem.itemType.label.equals("additional-item") && !lineItem.itemType.label.equals("additional-labor") && !lineItem.itemType.label.equals("additional-parts") && lineItem.parentId == lineItem2.id) {
                                        ((ArrayList) entry.getValue()).add(lineItem);
                                        // Leaving both loops right after the add stops at the
                                        // first matching group. It also keeps the iterator of the
                                        // list just changed from advancing, which would throw
                                        // ConcurrentModificationException.
                                        break groups;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return linkedHashMap;
    }

    /** True for a job priced by the job, neither hourly nor by a quote (see JobUtils.isFlatRate). */
    public final boolean isFixedPrice() {
        return JobUtils.isFlatRate(this);
    }

    /**
     * Returns the key of the first entry, in the map's iteration order, whose list of job type ids
     * contains jobTypeId, or "" when none does or the map is empty. jobTypeId is boxed to Integer
     * for contains, so the lists must hold Integer values to match.
     */
    public final String getCategoryKey() {
        QuoteConfig quoteConfig = QuoteConfig.DEFAULTS;
        if (!quoteConfig.attributes.isEmpty()) {
            Iterator it2 = quoteConfig.attributes.entrySet().iterator();
            while (it2.hasNext()) {
                Map.Entry entry = (Map.Entry) it2.next();
                if (((ArrayList) entry.getValue()).contains(this.jobTypeId)) {
                    return (String) entry.getKey();
                }
            }
        }
        return "";
    }

    /**
     * Wraps in a new Note the attachments whose fileExtension is "provider-job-media", in list
     * order. Clearing items first leaves only those attachments, whatever a new Note starts with,
     * and no match still returns a Note with no items.
     */
    public final Note getProviderJobMedia() {
        ArrayList arrayList = new ArrayList();
        Iterator it2 = this.attachments.iterator();
        while (it2.hasNext()) {
            Attachment attachment = (Attachment) it2.next();
            if (attachment.fileExtension.equals("provider-job-media")) {
                arrayList.add(attachment);
            }
        }
        Note mediaGroup = new Note();
        mediaGroup.items.clear();
        mediaGroup.items.addAll(arrayList);
        return mediaGroup;
    }

    /**
     * Same filtering as getProviderJobMedia, for the "provider-before-job-media" tag.
     */
    public final Note getProviderBeforeJobMedia() {
        ArrayList arrayList = new ArrayList();
        Iterator it2 = this.attachments.iterator();
        while (it2.hasNext()) {
            Attachment attachment = (Attachment) it2.next();
            if (attachment.fileExtension.equals("provider-before-job-media")) {
                arrayList.add(attachment);
            }
        }
        Note mediaGroup = new Note();
        mediaGroup.items.clear();
        mediaGroup.items.addAll(arrayList);
        return mediaGroup;
    }

    /**
     * Same lookup as getCategoryKey, over QuoteConfig.DEFAULTS.statusGroups.
     */
    public final String getSubcategoryKey() {
        QuoteConfig quoteConfig = QuoteConfig.DEFAULTS;
        if (!quoteConfig.statusGroups.isEmpty()) {
            Iterator it2 = quoteConfig.statusGroups.entrySet().iterator();
            while (it2.hasNext()) {
                Map.Entry entry = (Map.Entry) it2.next();
                if (((ArrayList) entry.getValue()).contains(this.jobTypeId)) {
                    return (String) entry.getKey();
                }
            }
        }
        return "";
    }

    /**
     * True only for RequestStatus.REQUESTED; a null status gives false.
     */
    public final boolean isRequested() {
        RequestStatus requestStatus = this.requestStatus;
        return requestStatus != null && requestStatus == RequestStatus.REQUESTED;
    }

    /**
     * Exact match on serviceCategory, which must be non-null; isHvac and isHotWaterHeater test it
     * the same way.
     */
    public final boolean isAppliances() {
        return this.serviceCategory.equals("appliances");
    }

    /**
     * All three must hold: no assignments, the awaiting flag set, and stage PENDING_JOB; a job
     * with any assignment never counts.
     */
    public final boolean isUnassignedPendingJob() {
        return this.assignments.isEmpty() && this.awaitingAssignment && this.jobStage == JobStage.PENDING_JOB;
    }

    /**
     * The priority code is tested first, so priority and its code must be non-null even when the
     * emergency flag alone would make this true.
     */
    public final boolean isEmergency() {
        return this.priority.code.equals("emergency") || this.emergency;
    }

    public final boolean isHvac() {
        return this.serviceCategory.equals("hvac");
    }

    /**
     * The makeReady flag short-circuits, so JobUtils.getJobType runs only when it is false.
     */
    public final boolean isMakeReady() {
        return this.makeReady || JobUtils.getJobType(this).equals("make_ready");
    }

    /**
     * Both sides must approve; either flag alone gives false.
     */
    public final boolean isApproved() {
        return this.clientApproved && this.providerApproved;
    }

    /**
     * Needs both the last event "quote-kick-back-to-pro" and JobUtils.isQuoteOwner; a null
     * lastEvent gives false without calling JobUtils.
     */
    public final boolean isQuoteKickedBack() {
        String str = this.lastEvent;
        if (str == null) {
            return false;
        }
        return str.equals("quote-kick-back-to-pro") && JobUtils.isQuoteOwner(this);
    }

    /**
     * Any of the three timer-stopped events counts: the plain stop, the stop for closing the job,
     * and the stop for building a quote. A null lastEvent gives false.
     */
    public final boolean isTimerStopped() {
        String str = this.lastEvent;
        if (str == null) {
            return false;
        }
        return str.equals("timer-stopped") || this.lastEvent.equals("timer-stopped-for-close-job")
                || this.lastEvent.equals("timer-stopped-for-building-quote");
    }

    /**
     * Matches serviceCategory "hot-water-heater" exactly.
     */
    public final boolean isHotWaterHeater() {
        return this.serviceCategory.equals("hot-water-heater");
    }

    /** The work item whose label (the slug an appliance keeps as its type) is the given one, or null. */
    public final CodeLabel findWorkItem(String code) {
        if (this.workItems == null) {
            return null;
        }
        for (CodeLabel workItem : this.workItems) {
            if (workItem != null && workItem.label != null && workItem.label.equals(code)) {
                return workItem;
            }
        }
        return null;
    }
}
