package com.bumptech.glide;

import app.availability.model.CodeLabel;
import app.availability.model.Job;
import app.availability.model.LocationAppliance;
import app.availability.model.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fills model objects from API JSON. Each field is read from the key that is its name in
 * snake_case (scheduledDate from "scheduled_date"); a key that is missing or null leaves the field
 * as it was, so a partial object only updates what it carries.
 */
public final class ApiJsonParser {

    private ApiJsonParser() {
    }

    /**
     * Fills job from one job object of the API.
     */
    public static void parseJob(Job job, JSONObject json) throws JSONException {
        if (json.has("scheduled_date") && !json.isNull("scheduled_date")) {
            job.scheduledDate = json.optString("scheduled_date", job.scheduledDate);
        }
        if (json.has("diagnosis") && !json.isNull("diagnosis")) {
            job.diagnosis = json.optString("diagnosis", job.diagnosis);
        }
        if (json.has("start_time") && !json.isNull("start_time")) {
            job.startTime = json.optString("start_time", job.startTime);
        }
        if (json.has("resolution") && !json.isNull("resolution")) {
            job.resolution = json.optString("resolution", job.resolution);
        }
        if (json.has("end_time") && !json.isNull("end_time")) {
            job.endTime = json.optString("end_time", job.endTime);
        }
        if (json.has("timezone") && !json.isNull("timezone")) {
            job.timezone = json.optString("timezone", job.timezone);
        }
        if (json.has("emergency") && !json.isNull("emergency")) {
            job.emergency = json.optBoolean("emergency", job.emergency);
        }
        if (json.has("currency") && !json.isNull("currency")) {
            job.currency = json.optString("currency", job.currency);
        }
        if (json.has("latitude") && !json.isNull("latitude")) {
            job.latitude = json.getDouble("latitude");
        }
        if (json.has("total_amount") && !json.isNull("total_amount")) {
            job.totalAmount = json.optDouble("total_amount", job.totalAmount);
        }
        if (json.has("longitude") && !json.isNull("longitude")) {
            job.longitude = json.getDouble("longitude");
        }
        // The map, distance and navigation read the job's place from billing, as strings.
        if (job.latitude != null && job.longitude != null) {
            job.billing = new app.availability.model.Coordinates(0);
            job.billing.latitude = String.valueOf(job.latitude);
            job.billing.longitude = String.valueOf(job.longitude);
        }
        if (json.has("scheduled_at") && !json.isNull("scheduled_at")) {
            job.scheduledAt = json.optLong("scheduled_at", job.scheduledAt);
        }
        if (json.has("is_warranty") && !json.isNull("is_warranty")) {
            job.isWarranty = json.optBoolean("is_warranty", job.isWarranty);
        }
        if (json.has("subtotal_amount") && !json.isNull("subtotal_amount")) {
            job.subtotalAmount = json.optDouble("subtotal_amount", job.subtotalAmount);
        }
        if (json.has("unit_status") && !json.isNull("unit_status")) {
            job.unitStatus = json.optString("unit_status", job.unitStatus);
        }
        if (json.has("tax_amount") && !json.isNull("tax_amount")) {
            job.taxAmount = json.optDouble("tax_amount", job.taxAmount);
        }
        if (json.has("visit_count") && !json.isNull("visit_count")) {
            job.visitCount = json.optInt("visit_count", job.visitCount);
        }
        if (json.has("summary") && !json.isNull("summary")) {
            job.summary = json.optString("summary", job.summary);
        }
        if (json.has("instructions") && !json.isNull("instructions")) {
            job.instructions = json.optString("instructions", job.instructions);
        }
        if (json.has("awaiting_assignment") && !json.isNull("awaiting_assignment")) {
            job.awaitingAssignment = json.optBoolean("awaiting_assignment", job.awaitingAssignment);
        }
        if (json.has("labor_hours") && !json.isNull("labor_hours")) {
            job.laborHours = json.optDouble("labor_hours", job.laborHours);
        }
        if (json.has("is_recurring") && !json.isNull("is_recurring")) {
            job.isRecurring = json.optBoolean("is_recurring", job.isRecurring);
        }
        if (json.has("is_taxable") && !json.isNull("is_taxable")) {
            job.isTaxable = json.optBoolean("is_taxable", job.isTaxable);
        }
        if (json.has("media_count") && !json.isNull("media_count")) {
            job.mediaCount = json.optInt("media_count", job.mediaCount);
        }
        // The job's photos and videos; media_source is the details section that shows each one
        // (provider-job-media, provider-before-job-media), which the screens read as fileExtension.
        if (json.has("attachments") && !json.isNull("attachments")) {
            org.json.JSONArray media = json.getJSONArray("attachments");
            job.attachments = app.availability.model.Attachment.fromJsonArray(media);
            for (int i = 0; i < job.attachments.size(); i++) {
                ((app.availability.model.Attachment) job.attachments.get(i)).fileExtension = media.getJSONObject(i).optString("media_source", "");
            }
        }
        if (json.has("created_by") && !json.isNull("created_by")) {
            job.createdBy = json.optString("created_by", job.createdBy);
        }
        if (json.has("updated_at") && !json.isNull("updated_at")) {
            job.updatedAt = json.optLong("updated_at", job.updatedAt);
        }
        if (json.has("discount_amount") && !json.isNull("discount_amount")) {
            job.discountAmount = json.optDouble("discount_amount", job.discountAmount);
        }
        if (json.has("closed_at") && !json.isNull("closed_at")) {
            job.closedAt = json.optString("closed_at", job.closedAt);
        }
        if (json.has("has_diagnosis") && !json.isNull("has_diagnosis")) {
            job.hasDiagnosis = json.optBoolean("has_diagnosis", job.hasDiagnosis);
        }
        if (json.has("is_read") && !json.isNull("is_read")) {
            job.isRead = json.optBoolean("is_read", job.isRead);
        }
        if (json.has("cancellation_reason") && !json.isNull("cancellation_reason")) {
            job.cancellationReason = json.optString("cancellation_reason", job.cancellationReason);
        }
        if (json.has("timer_started_at") && !json.isNull("timer_started_at")) {
            job.timerStartedAt = json.optLong("timer_started_at", job.timerStartedAt);
        }
        if (json.has("invoice_number") && !json.isNull("invoice_number")) {
            job.invoiceNumber = json.optString("invoice_number", job.invoiceNumber);
        }
        if (json.has("timer_status") && !json.isNull("timer_status")) {
            job.timerStatus = json.optString("timer_status", job.timerStatus);
        }
        // Seconds worked, kept in milliseconds as the timer and completion replies keep them.
        if (json.has("total_elapsed_time") && !json.isNull("total_elapsed_time")) {
            job.partsCost = json.optDouble("total_elapsed_time") * 1000.0;
        }
        if (json.has("quote_number") && !json.isNull("quote_number")) {
            job.quoteNumber = json.optString("quote_number", job.quoteNumber);
        }
        if (json.has("notify_customer") && !json.isNull("notify_customer")) {
            job.notifyCustomer = json.optBoolean("notify_customer", job.notifyCustomer);
        }
        if (json.has("po_number") && !json.isNull("po_number")) {
            job.poNumber = json.optString("po_number", job.poNumber);
        }
        if (json.has("notify_provider") && !json.isNull("notify_provider")) {
            job.notifyProvider = json.optBoolean("notify_provider", job.notifyProvider);
        }
        if (json.has("warranty_number") && !json.isNull("warranty_number")) {
            job.warrantyNumber = json.optString("warranty_number", job.warrantyNumber);
        }
        if (json.has("is_synced") && !json.isNull("is_synced")) {
            job.isSynced = json.optBoolean("is_synced", job.isSynced);
        }
        if (json.has("reference_number") && !json.isNull("reference_number")) {
            job.referenceNumber = json.optString("reference_number", job.referenceNumber);
        }
        if (json.has("cancelled_by") && !json.isNull("cancelled_by")) {
            job.cancelledBy = json.optString("cancelled_by", job.cancelledBy);
        }
        if (json.has("can_edit") && !json.isNull("can_edit")) {
            job.canEdit = json.optBoolean("can_edit", job.canEdit);
        }
        if (json.has("can_cancel") && !json.isNull("can_cancel")) {
            job.canCancel = json.optBoolean("can_cancel", job.canCancel);
        }
        if (json.has("can_reschedule") && !json.isNull("can_reschedule")) {
            job.canReschedule = json.optBoolean("can_reschedule", job.canReschedule);
        }
        // Whether the pro picks the visit's time (the details' Schedule button), and the job's
        // stage ("go_back", "job_from_quote", ...) as a JobStage.
        if (json.has("scheduling_enabled") && !json.isNull("scheduling_enabled")) {
            job.schedulingEnabled = json.optBoolean("scheduling_enabled", job.schedulingEnabled);
        }
        if (json.has("job_stage") && !json.isNull("job_stage")) {
            try {
                job.jobStage = types.JobStage.valueOf(json.getString("job_stage").toUpperCase(java.util.Locale.US));
            } catch (IllegalArgumentException e) {
                // A stage that JobStage does not list leaves the field as it was.
            }
        }
        if (json.has("id") && !json.isNull("id")) {
            job.id = json.optLong("id", job.id);
            // Most of the program reads the job's id from updatedAt, as the push handler fills it.
            job.updatedAt = job.id;
        }
        if (json.has("has_quote") && !json.isNull("has_quote")) {
            job.hasQuote = json.optBoolean("has_quote", job.hasQuote);
        }
        if (json.has("property_id") && !json.isNull("property_id")) {
            job.propertyId = json.optLong("property_id", job.propertyId);
        }
        if (json.has("has_invoice") && !json.isNull("has_invoice")) {
            job.hasInvoice = json.optBoolean("has_invoice", job.hasInvoice);
        }
        if (json.has("provider_id") && !json.isNull("provider_id")) {
            job.providerId = json.optLong("provider_id", job.providerId);
            // The screens check who the job is assigned to through quoteDetails.id.
            job.quoteDetails = new Settings();
            job.quoteDetails.id = job.providerId;
        }
        if (json.has("is_paid") && !json.isNull("is_paid")) {
            job.isPaid = json.optBoolean("is_paid", job.isPaid);
        }
        if (json.has("job_type_id") && !json.isNull("job_type_id")) {
            job.jobTypeId = json.optInt("job_type_id", job.jobTypeId);
        }
        if (json.has("additional_quote_submitted") && !json.isNull("additional_quote_submitted")) {
            job.additionalQuoteSubmitted = json.optBoolean("additional_quote_submitted", job.additionalQuoteSubmitted);
        }
        if (json.has("is_closed") && !json.isNull("is_closed")) {
            job.isClosed = json.optBoolean("is_closed", job.isClosed);
        }
        if (json.has("is_active") && !json.isNull("is_active")) {
            job.isActive = json.optBoolean("is_active", job.isActive);
        }
        if (json.has("is_appliance_details_pending") && !json.isNull("is_appliance_details_pending")) {
            job.isApplianceDetailsPending = json.optBoolean("is_appliance_details_pending", job.isApplianceDetailsPending);
        }
        if (json.has("service_category") && !json.isNull("service_category")) {
            job.serviceCategory = json.optString("service_category", job.serviceCategory);
        }
        if (json.has("requires_approval") && !json.isNull("requires_approval")) {
            job.requiresApproval = json.optBoolean("requires_approval", job.requiresApproval);
        }
        if (json.has("is_archived") && !json.isNull("is_archived")) {
            job.isArchived = json.optBoolean("is_archived", job.isArchived);
        }
        if (json.has("make_ready") && !json.isNull("make_ready")) {
            job.makeReady = json.optBoolean("make_ready", job.makeReady);
        }
        if (json.has("is_favorite") && !json.isNull("is_favorite")) {
            job.isFavorite = json.optBoolean("is_favorite", job.isFavorite);
        }
        if (json.has("client_approved") && !json.isNull("client_approved")) {
            job.clientApproved = json.optBoolean("client_approved", job.clientApproved);
        }
        if (json.has("uuid") && !json.isNull("uuid")) {
            job.uuid = json.optString("uuid", job.uuid);
        }
        if (json.has("provider_approved") && !json.isNull("provider_approved")) {
            job.providerApproved = json.optBoolean("provider_approved", job.providerApproved);
        }
        if (json.has("title") && !json.isNull("title")) {
            job.title = json.optString("title", job.title);
            // The job's service title is the one its lists, details and quote screens show; its
            // category, the one the progress screen hands the appliance screen.
            job.lineItemSet.title = job.title;
            job.lineItemSet.category = job.serviceCategory;
        }
        if (json.has("access_granted") && !json.isNull("access_granted")) {
            job.accessGranted = json.optBoolean("access_granted", job.accessGranted != null && job.accessGranted);
        }
        if (json.has("description") && !json.isNull("description")) {
            job.description = json.optString("description", job.description);
        }
        if (json.has("status") && !json.isNull("status")) {
            job.status = json.optString("status", job.status);
            // The status checks (JobUtils) read the slug from jobNote, as the push handler fills it.
            job.jobNote = job.status;
        }
        // The status's label, which the job lists show, read as the job handlers read it.
        if (json.has("job_status") && !json.isNull("job_status")) {
            job.jobSubtype = json.getJSONObject("job_status").optString("label_for_provider", job.jobSubtype);
        }
        if (json.has("priority_label") && !json.isNull("priority_label")) {
            job.priorityLabel = json.optString("priority_label", job.priorityLabel);
        }
        if (json.has("job_invoice") && !json.isNull("job_invoice")) {
            job.lineItemGroup = new app.availability.model.JobInvoice();
            job.lineItemGroup.fillFromJson(json.getJSONObject("job_invoice"));
        }
        // The provider's payout for the job: earning, labor, materials, fees and the payouts made.
        if (json.has("payout_info") && !json.isNull("payout_info")) {
            job.pricing = new app.availability.model.PayoutInfo(job.timezone == null ? "" : job.timezone, json.getJSONObject("payout_info"));
        }
        if (json.has("partial_payout_message") && !json.isNull("partial_payout_message")) {
            job.partialPayoutMessage = json.optString("partial_payout_message", job.partialPayoutMessage);
        }
        if (json.has("priority") && !json.isNull("priority")) {
            JSONObject priority = json.getJSONObject("priority");
            job.priority = new app.availability.model.Coordinates(priority.optLong("id"));
            job.priority.code = priority.optString("code", job.priority.code);
            job.priority.label = priority.optString("label", job.priority.label);
        }
        if (json.has("last_event") && !json.isNull("last_event")) {
            job.lastEvent = json.optString("last_event", job.lastEvent);
        }
        if (json.has("source") && !json.isNull("source")) {
            job.source = json.optString("source", job.source);
        }
        if (json.has("address") && !json.isNull("address")) {
            job.address = json.optString("address", job.address);
        }
        if (json.has("city") && !json.isNull("city")) {
            job.city = json.optString("city", job.city);
        }
        if (json.has("state") && !json.isNull("state")) {
            job.state = json.optString("state", job.state);
        }
        if (json.has("zip_code") && !json.isNull("zip_code")) {
            job.zipCode = json.optString("zip_code", job.zipCode);
        }
        if (json.has("unit_number") && !json.isNull("unit_number")) {
            job.unitNumber = json.optString("unit_number", job.unitNumber);
        }
        if (json.has("property_name") && !json.isNull("property_name")) {
            job.propertyName = json.optString("property_name", job.propertyName);
        }
        if (json.has("customer_name") && !json.isNull("customer_name")) {
            job.customerName = json.optString("customer_name", job.customerName);
        }
        if (json.has("customer_phone") && !json.isNull("customer_phone")) {
            job.customerPhone = json.optString("customer_phone", job.customerPhone);
        }
        if (json.has("customer_email") && !json.isNull("customer_email")) {
            job.customerEmail = json.optString("customer_email", job.customerEmail);
        }
        if (json.has("provider_name") && !json.isNull("provider_name")) {
            job.providerName = json.optString("provider_name", job.providerName);
        }
        if (json.has("provider_phone") && !json.isNull("provider_phone")) {
            job.providerPhone = json.optString("provider_phone", job.providerPhone);
        }
        if (json.has("provider_email") && !json.isNull("provider_email")) {
            job.providerEmail = json.optString("provider_email", job.providerEmail);
        }
        if (json.has("access_notes") && !json.isNull("access_notes")) {
            job.accessNotes = json.optString("access_notes", job.accessNotes);
        }
        if (json.has("page_index") && !json.isNull("page_index")) {
            job.pageIndex = json.optInt("page_index", job.pageIndex);
        }
        if (json.has("show_prices") && !json.isNull("show_prices")) {
            job.showPrices = json.optBoolean("show_prices", job.showPrices);
        }
        if (json.has("show_timer") && !json.isNull("show_timer")) {
            job.showTimer = json.optBoolean("show_timer", job.showTimer);
        }
        if (json.has("is_expanded") && !json.isNull("is_expanded")) {
            job.isExpanded = json.optBoolean("is_expanded", job.isExpanded);
        }
        if (json.has("is_selected") && !json.isNull("is_selected")) {
            job.isSelected = json.optBoolean("is_selected", job.isSelected);
        }
        // The job's NTE (not-to-exceed amount), and whether the pro may ask to raise it.
        if (json.has("total_price") && !json.isNull("total_price")) {
            job.totalPrice = json.getDouble("total_price");
        }
        if (json.has("is_dirty") && !json.isNull("is_dirty")) {
            job.isDirty = json.optBoolean("is_dirty", job.isDirty);
        }
        // An NTE increase asked for: the amount asked and whether it is approved yet.
        if (json.has("nte_increase") && !json.isNull("nte_increase")) {
            JSONObject nte = json.getJSONObject("nte_increase");
            job.quoteAmount = nte.optDouble("amount", job.quoteAmount);
            job.requestStatus = "approved".equals(nte.optString("status")) ? types.RequestStatus.APPROVED : types.RequestStatus.REQUESTED;
        }
        // Whether the job asks for its appliances' (HVAC units') details, which the details list.
        if (json.has("is_required_appliance_attributes") && !json.isNull("is_required_appliance_attributes")) {
            job.requiresApplianceAttributes = json.optBoolean("is_required_appliance_attributes", job.requiresApplianceAttributes);
        }
        // The unit types that the job's appliances may be: shown by code, kept by label.
        if (json.has("work_items") && !json.isNull("work_items")) {
            JSONArray workItems = json.getJSONArray("work_items");
            job.workItems = new ArrayList<>();
            for (int i = 0; i < workItems.length(); i++) {
                CodeLabel item = new CodeLabel();
                item.code = workItems.getJSONObject(i).optString("code");
                item.label = workItems.getJSONObject(i).optString("label");
                job.workItems.add(item);
            }
        }
        // The job's appliances (HVAC units), which the details rows read from notes.
        if (json.has("location_appliances") && !json.isNull("location_appliances")) {
            JSONArray appliances = json.getJSONArray("location_appliances");
            job.notes = new ArrayList<>();
            for (int i = 0; i < appliances.length(); i++) {
                LocationAppliance appliance = new LocationAppliance();
                appliance.parse(appliances.getJSONObject(i));
                job.notes.add(appliance);
            }
        }
        if (json.has("is_reopened") && !json.isNull("is_reopened")) {
            job.isReopened = json.optBoolean("is_reopened", job.isReopened);
        }
        if (json.has("is_completed_by_provider") && !json.isNull("is_completed_by_provider")) {
            job.isCompletedByProvider = json.optBoolean("is_completed_by_provider", job.isCompletedByProvider);
        }
        if (json.has("make_ready_requested") && !json.isNull("make_ready_requested")) {
            job.makeReadyRequested = json.optBoolean("make_ready_requested", job.makeReadyRequested);
        }
        // The job's service lines, under which its quote's items are grouped (Job.getLineItemGroups).
        if (json.has("line_item_set") && !json.isNull("line_item_set")) {
            org.json.JSONArray lines = json.getJSONObject("line_item_set").optJSONArray("items");
            java.util.ArrayList<app.availability.model.Layout2> items = new java.util.ArrayList<>();
            for (int i = 0; lines != null && i < lines.length(); i++) {
                app.availability.model.Layout2 line = new app.availability.model.Layout2();
                line.id = lines.getJSONObject(i).optString("id");
                line.name = lines.getJSONObject(i).optString("name");
                items.add(line);
            }
            job.lineItemSet.items = items;
        }
        // The job's quote: its items, read as an invoice's items are, and its amount.
        if (json.has("quote") && !json.isNull("quote")) {
            JSONObject quote = json.getJSONObject("quote");
            app.availability.model.JobInvoice items = new app.availability.model.JobInvoice();
            items.fillFromJson(quote);
            job.quote = new app.availability.model.Quote();
            job.quote.id = quote.optLong("id");
            job.quote.amount = quote.optDouble("amount", items.amount);
            job.quote.lineItems = items.items;
        }
        // The last pause's note (reason, notes, dates), read as the job handlers read it.
        org.json.JSONArray pauses = json.optJSONArray("paused_job_logs");
        if (pauses != null && pauses.length() > 0 && pauses.optJSONObject(0) != null) {
            job.location = app.model.JobStatusNote.fromJson(job, pauses.optJSONObject(0));
        }
    }

    /**
     * Fills settings from the provider profile object of the API.
     */
    public static void parseUserProfile(JSONObject json, Settings settings) {
        try {
            if (json.has("id") && !json.isNull("id")) {
                settings.id = json.optLong("id", settings.id);
            }
            if (json.has("updated_at") && !json.isNull("updated_at")) {
                settings.updatedAt = json.optLong("updated_at", settings.updatedAt);
            }
            if (json.has("locked") && !json.isNull("locked")) {
                settings.locked = json.optBoolean("locked", settings.locked);
            }
            if (json.has("layout_mode") && !json.isNull("layout_mode")) {
                settings.layoutMode = json.optInt("layout_mode", settings.layoutMode);
            }
            // Each profile field is kept in the Settings field of its name that the account screen
            // reads and writes (AccountSettingsActivity), but the first name in middleName, the
            // street in postalCode and the phone's check in compact.
            if (json.has("first_name") && !json.isNull("first_name")) {
                settings.middleName = json.optString("first_name", settings.middleName);
            }
            if (json.has("last_name") && !json.isNull("last_name")) {
                settings.lastName = json.optString("last_name", settings.lastName);
            }
            if (json.has("email") && !json.isNull("email")) {
                settings.email = json.optString("email", settings.email);
            }
            if (json.has("phone") && !json.isNull("phone")) {
                settings.phone = json.optString("phone", settings.phone);
            }
            if (json.has("company") && !json.isNull("company")) {
                settings.company = json.optString("company", settings.company);
            }
            if (json.has("suite") && !json.isNull("suite")) {
                settings.suite = json.optString("suite", settings.suite);
            }
            if (json.has("street") && !json.isNull("street")) {
                settings.postalCode = json.optString("street", settings.postalCode);
            }
            if (json.has("city") && !json.isNull("city")) {
                settings.city = json.optString("city", settings.city);
            }
            if (json.has("zip_code") && !json.isNull("zip_code")) {
                settings.zipCode = json.optString("zip_code", settings.zipCode);
            }
            if (json.has("profile_picture_url") && !json.isNull("profile_picture_url")) {
                settings.pictureUrl = json.optString("profile_picture_url", settings.pictureUrl);
                // The profile tab's photo preview reads the picture under imageUrl and its cache
                // key under imageData (ProfileClickListener); the URL is both.
                settings.imageUrl = settings.pictureUrl;
                settings.imageData = settings.pictureUrl;
            }
            if (json.has("state_id") && !json.isNull("state_id")) {
                settings.stateId = json.optInt("state_id", settings.stateId);
            }
            // The account's type by its id (provider_user_type); the account screen lets type 3
            // edit the account (AccountSettingsActivity).
            JSONObject userType = json.optJSONObject("provider_user_type");
            if (userType != null && !userType.isNull("id")) {
                settings.status = userType.optInt("id", settings.status);
                // The user's role (Settings.role) is the same type's id.
                settings.role = userType.optInt("id", settings.role);
            }
            if (json.has("phone_verified") && !json.isNull("phone_verified")) {
                settings.compact = json.optBoolean("phone_verified", settings.compact);
            }
            // The switches of the notification settings and of the profile tab, under the names
            // they send (SwitchChangeListener).
            if (json.has("push_notifications_enabled") && !json.isNull("push_notifications_enabled")) {
                settings.pushNotificationsEnabled = json.optBoolean("push_notifications_enabled");
            }
            if (json.has("text_messages_enabled") && !json.isNull("text_messages_enabled")) {
                settings.textMessagesEnabled = json.optBoolean("text_messages_enabled");
            }
            if (json.has("is_on_call") && !json.isNull("is_on_call")) {
                settings.onCall = json.optBoolean("is_on_call");
            }
            if (json.has("notify_by_email") && !json.isNull("notify_by_email")) {
                settings.notifyByEmail = json.optBoolean("notify_by_email", settings.notifyByEmail);
            }
            if (json.has("notify_by_sms") && !json.isNull("notify_by_sms")) {
                settings.notifyBySms = json.optBoolean("notify_by_sms", settings.notifyBySms);
            }
            if (json.has("theme") && !json.isNull("theme")) {
                settings.theme = json.optString("theme", settings.theme);
            }
            if (json.has("ratio") && !json.isNull("ratio")) {
                settings.ratio = json.optDouble("ratio", settings.ratio);
            }
            if (json.has("page_size") && !json.isNull("page_size")) {
                settings.pageSize = json.optInt("page_size", settings.pageSize);
            }
            if (json.has("sort_order") && !json.isNull("sort_order")) {
                settings.sortOrder = json.optInt("sort_order", settings.sortOrder);
            }
            // The provider's on-duty switch; ProfileUpdateTask sends and stores it under this name.
            if (json.has("active_status") && !json.isNull("active_status")) {
                settings.activeStatus = json.optBoolean("active_status", settings.activeStatus);
            }
            if (json.has("compact") && !json.isNull("compact")) {
                settings.compact = json.optBoolean("compact", settings.compact);
            }
            if (json.has("reviewed") && !json.isNull("reviewed")) {
                settings.reviewed = json.optBoolean("reviewed", settings.reviewed);
            }
            if (json.has("active") && !json.isNull("active")) {
                settings.active = json.optBoolean("active", settings.active);
            }
            if (json.has("enabled_flag") && !json.isNull("enabled_flag")) {
                settings.enabledFlag = json.optBoolean("enabled_flag", settings.enabledFlag != null && settings.enabledFlag);
            }
            // The id of this device, which the login keeps for the location pings.
            if (json.has("device_id") && !json.isNull("device_id")) {
                settings.description = json.optString("device_id", settings.description);
            }
            if (json.has("version") && !json.isNull("version")) {
                settings.version = json.optLong("version", settings.version);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
