/*
 * Parses a job invoice response into its id, the provider's earning and a list of InvoiceItem
 * objects, then sums the kept items' total costs into amount. fillFromJson reads each entry of
 * job_invoice_items into a fresh InvoiceItem and keeps it only when its type slug is one of eleven
 * listed slugs. Items of those types also pick up app info from their service or additional
 * service. A new list replaces items and amount is recomputed from it, but when the items array is
 * absent or empty both keep the values they had before the call.
 */
package app.availability.model;

import java.util.ArrayList;

import app.dispatch4.ActionHandler;
import app.model.Wrapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JobInvoice {
    /**
     * Starts empty, so a response without items leaves an empty list on a new invoice.
     */
    public ArrayList<InvoiceItem> items = new ArrayList();
    public long jobInvoiceId;
    public double providerEarning;
    /** Total cost of the invoice's items, set as the items are read. */
    public double amount;

    /**
     * Absent and JSON-null keys are treated alike throughout, since isNull is true for both, and
     * map to 0, 0.0, false or the empty string.
     */
    public final void fillFromJson(JSONObject jsonObject) {
        if (jsonObject.isNull("job_invoice_id")) {
            this.jobInvoiceId = 0;
        } else {
            this.jobInvoiceId = jsonObject.optLong("job_invoice_id");
        }
        if (!jsonObject.isNull("job_id")) {
            jsonObject.optLong("job_id");
        }
        if (!jsonObject.isNull("refunded_amount")) {
            jsonObject.optString("refunded_amount");
        }
        // Earnings come from the first non-null of three keys in this order; e.g. a response with
        // only estimated_provider_earnings of 42.5 gives 42.5, and with none gives 0.0.
        if (!jsonObject.isNull("total_applicable_provider_earning")) {
            this.providerEarning = jsonObject.optDouble("total_applicable_provider_earning");
        } else if (!jsonObject.isNull("provider_earning")) {
            this.providerEarning = jsonObject.optDouble("provider_earning");
        } else if (!jsonObject.isNull("estimated_provider_earnings")) {
            this.providerEarning = jsonObject.optDouble("estimated_provider_earnings");
        } else {
            this.providerEarning = 0.0d;
        }
        JSONArray optJSONArray = jsonObject.optJSONArray("job_invoice_items");
        // Returning here skips the reassignment below, so items and amount stay as they were.
        if (optJSONArray == null || optJSONArray.length() <= 0) {
            return;
        }
        // Built apart and swapped in after the loop, so a second call replaces the items rather
        // than adding to them.
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < optJSONArray.length(); i++) {
            // A null array entry still yields an InvoiceItem, but that item never gets an
            // itemType, so its slug is taken as empty and the item is not kept.
            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
            InvoiceItem invoiceItem = new InvoiceItem();
            if (optJSONObject != null) {
                // A missing id stays 0, which makes toJson omit job_invoice_item_id.
                if (optJSONObject.isNull("job_invoice_item_id")) {
                    invoiceItem.id = 0L;
                } else {
                    invoiceItem.id = optJSONObject.optLong("job_invoice_item_id");
                }
                if (!optJSONObject.isNull("job_invoice_id")) {
                    optJSONObject.optLong("job_invoice_id");
                }
                if (!optJSONObject.isNull("service_id")) {
                    optJSONObject.optLong("service_id");
                }
                if (optJSONObject.isNull("parent_id")) {
                    invoiceItem.parentId = 0L;
                } else {
                    invoiceItem.parentId = optJSONObject.optLong("parent_id");
                }
                // The provider label wins; the plain label is used only when it is null or empty,
                // and with neither the label is the empty string.
                invoiceItem.label = (optJSONObject.isNull("label_for_provider") ? "" : optJSONObject.optString("label_for_provider"));
                String providerLabel = invoiceItem.label;
                if (providerLabel == null || providerLabel.isEmpty()) {
                    invoiceItem.label = (optJSONObject.isNull("label") ? "" : optJSONObject.optString("label"));
                }
                if (optJSONObject.isNull("task_order")) {
                    invoiceItem.taskOrder = 0;
                } else {
                    invoiceItem.taskOrder = optJSONObject.optInt("task_order");
                }
                if (optJSONObject.isNull("labor_cost")) {
                    invoiceItem.laborCost = 0.0d;
                } else {
                    invoiceItem.laborCost = optJSONObject.optDouble("labor_cost");
                }
                // False unless the key holds a true value.
                invoiceItem.noMaterialNeeded = (!optJSONObject.isNull("no_material_needed") && optJSONObject.optBoolean("no_material_needed"));
                if (!optJSONObject.isNull("material_cost")) {
                    optJSONObject.optString("material_cost");
                }
                // Price is read as a string and parsed, so a quoted value such as "12.50" gives
                // 12.5; an unparsable string such as "abc" leaves price at 0.0, and the numeric
                // read is used only when the string is empty.
                String optString = optJSONObject.isNull("price") ? "" : optJSONObject.optString("price");
                double optDouble = optJSONObject.isNull("price") ? 0.0d : optJSONObject.optDouble("price");
                if (optString.isEmpty()) {
                    invoiceItem.price = optDouble;
                } else {
                    try {
                        invoiceItem.price = Double.parseDouble(optString);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (optJSONObject.isNull("quantity")) {
                    invoiceItem.quantity = 0;
                } else {
                    invoiceItem.quantity = optJSONObject.optInt("quantity");
                }
                if (optJSONObject.isNull("group_index")) {
                    invoiceItem.groupIndex = 0;
                } else {
                    invoiceItem.groupIndex = optJSONObject.optInt("group_index");
                }
                // The location is read only when the key holds an object; a missing label is
                // wrapped as the empty string.
                JSONObject optJSONObject2 = optJSONObject.has("selected_make_ready_quote_location") ? optJSONObject.optJSONObject("selected_make_ready_quote_location") : null;
                if (optJSONObject2 != null) {
                    invoiceItem.makeReadyLocation = new Wrapper(optJSONObject2.isNull("label") ? "" : optJSONObject2.optString("label"));
                    if (!optJSONObject2.isNull("slug")) {
                        optJSONObject2.optString("slug");
                    }
                }
                // Only a non-empty array replaces the constructor's empty material list; entries
                // that are not objects are skipped.
                JSONArray optJSONArray2 = optJSONObject.optJSONArray("job_invoice_item_materials");
                if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                    ArrayList arrayList2 = new ArrayList();
                    if (optJSONArray2.length() != 0) {
                        int i2 = 0;
                        while (i2 < optJSONArray2.length()) {
                            JSONObject optJSONObject3 = optJSONArray2.optJSONObject(i2);
                            if (optJSONObject3 != null) {
                                Choice choice = new Choice();
                                choice.text = optJSONObject3.isNull("description") ? "" : optJSONObject3.optString("description");
                                // Absent values fall back to optDouble's NaN for the cost, 0 for
                                // the quantity and id, and the empty string for the quantity type.
                                choice.weight = optJSONObject3.optDouble("cost");
                                // A null unit_price becomes 0, which lets the derivation below
                                // fill it in.
                                choice.factor = optJSONObject3.isNull("unit_price") ? 0 : optJSONObject3.optDouble("unit_price");
                                choice.rank = optJSONObject3.optInt("quantity");
                                choice.key = optJSONObject3.optString("quantity_type");
                                choice.id = optJSONObject3.optLong("job_invoice_item_material_id", 0L);
                                // Derive the unit price from the total cost when it is missing
                                if (choice.factor == 0.0d && choice.rank > 0 && choice.weight > 0.0d) {
                                    // E.g. a cost of 30.0 over quantity 4 gives a unit price of
                                    // 7.5; with a zero quantity or cost the unit price stays 0.
                                    choice.factor = choice.weight / choice.rank;
                                }
                                arrayList2.add(choice);
                            }
                            i2++;
                        }
                    }
                    // With no materials array the item keeps the empty list, so its material cost
                    // is 0.0.
                    invoiceItem.materials = arrayList2;
                }
                // Entities are scanned in order and the first one whose entity holds an extra
                // object sets appendToInvoiceLabel, then the scan stops.
                JSONArray optJSONArray3 = optJSONObject.optJSONArray("entities");
                if (optJSONArray3 != null) {
                    for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                        JSONObject optJSONObject4 = optJSONArray3.optJSONObject(i3);
                        if (optJSONObject4 != null) {
                            JSONObject optJSONObject5 = optJSONObject4.optJSONObject("entity");
                            if (optJSONObject5 != null) {
                                try {
                                    if (!optJSONObject5.isNull("is_grouped_pricing")) {
                                        optJSONObject5.getBoolean("is_grouped_pricing");
                                    }
                                } catch (JSONException e2) {
                                    e2.printStackTrace();
                                    (optJSONObject5.isNull("is_grouped_pricing") ? "0" : optJSONObject5.optString("is_grouped_pricing")).equals("1");
                                }
                                JSONObject optJSONObject6 = optJSONObject5.optJSONObject("extra");
                                if (optJSONObject6 != null) {
                                    invoiceItem.appendToInvoiceLabel = optJSONObject6.isNull("append_to_invoice_label") ? "" : optJSONObject6.optString("append_to_invoice_label");
                                    break;
                                }
                            }
                        }
                    }
                }
                JSONObject optJSONObject7 = optJSONObject.optJSONObject("job_invoice_item_type");
                if (optJSONObject7 != null) {
                    // itemType is set only when "job_invoice_item_type" is present; without it the
                    // slug is taken as empty below.
                    Coordinates coordinates = new Coordinates(0);
                    if (!optJSONObject7.isNull("job_invoice_item_type_id")) {
                        optJSONObject7.optLong("job_invoice_item_type_id");
                    }
                    // A null label or slug becomes the empty string, so the slug checks below
                    // never meet null.
                    coordinates.label = (optJSONObject7.isNull("label") ? "" : optJSONObject7.optString("label"));
                    coordinates.slug = (optJSONObject7.isNull("slug") ? "" : optJSONObject7.optString("slug"));
                    invoiceItem.itemType = coordinates;
                }
                JSONObject optJSONObject8 = optJSONObject.optJSONObject("attachment");
                if (optJSONObject8 != null) {
                    if (!optJSONObject8.isNull("attachment_url")) {
                        optJSONObject8.optString("attachment_url");
                    }
                    if (!optJSONObject8.isNull("attachment_id")) {
                        optJSONObject8.optLong("attachment_id");
                    }
                }
                // Only a non-empty array replaces the empty attachment list, through
                // Attachment.fromJsonArray.
                JSONArray optJSONArray4 = optJSONObject.optJSONArray("attachments");
                if (optJSONArray4 != null && optJSONArray4.length() > 0) {
                    invoiceItem.attachments = Attachment.fromJsonArray(optJSONArray4);
                }
                // Null becomes the empty string, which toJson then leaves out.
                invoiceItem.predictRequestId = (optJSONObject.isNull("predict_request_id") ? "" : optJSONObject.optString("predict_request_id"));
                // The prediction is parsed only when an object is present; otherwise predictScore
                // stays null.
                JSONObject optJSONObject9 = optJSONObject.optJSONObject("predict_score_response");
                if (optJSONObject9 != null) {
                    PricePrediction pricePrediction = new PricePrediction();
                    pricePrediction.parseFromJson(optJSONObject9);
                    invoiceItem.predictScore = pricePrediction;
                }
                // Same slug set as the keep check after this block, so app info is read only for
                // items that will be kept.
                String slug = invoiceItem.itemType == null ? "" : invoiceItem.itemType.slug;
                if (slug.equals("service") || slug.equals("additional-service") || slug.equals("additional-item") || slug.equals("additional-parts") || slug.equals("additional-labor") || slug.equals("additional-charge") || slug.equals("additional-service-parameter") || slug.equals("location-parameter") || slug.equals("hourly-pricing-item") || slug.equals("flat-price") || slug.equals("quote-item")) {
                    // Service app info is read first and additional service app info after it, so
                    // when both have info points the additional service's replaces it.
                    JSONObject optJSONObject10 = optJSONObject.optJSONObject("service");
                    if (optJSONObject10 != null) {
                        JSONObject optJSONObject11 = optJSONObject10.optJSONObject("app_info");
                        if (optJSONObject11 != null) {
                            // appInfo is set only when info_points is non-empty: the heading goes
                            // into payload and the points, as strings, into owner; a heading alone
                            // is dropped.
                            ActionHandler actionHandler = new ActionHandler(24);
                            actionHandler.payload = (optJSONObject11.isNull("heading") ? "" : optJSONObject11.optString("heading"));
                            JSONArray optJSONArray5 = optJSONObject11.optJSONArray("info_points");
                            if (optJSONArray5 != null && optJSONArray5.length() > 0) {
                                ArrayList arrayList3 = new ArrayList();
                                for (int i4 = 0; i4 < optJSONArray5.length(); i4++) {
                                    arrayList3.add(optJSONArray5.optString(i4));
                                }
                                actionHandler.owner = arrayList3;
                                invoiceItem.appInfo = actionHandler;
                            }
                        }
                    }
                    JSONObject optJSONObject12 = optJSONObject.optJSONObject("additional_service");
                    if (optJSONObject12 != null) {
                        JSONObject optJSONObject13 = optJSONObject12.optJSONObject("app_info");
                        if (optJSONObject13 != null) {
                            ActionHandler actionHandler2 = new ActionHandler(24);
                            actionHandler2.payload = (optJSONObject13.isNull("heading") ? "" : optJSONObject13.optString("heading"));
                            JSONArray optJSONArray6 = optJSONObject13.optJSONArray("info_points");
                            if (optJSONArray6 != null && optJSONArray6.length() > 0) {
                                ArrayList arrayList4 = new ArrayList();
                                for (int i5 = 0; i5 < optJSONArray6.length(); i5++) {
                                    arrayList4.add(optJSONArray6.optString(i5));
                                }
                                actionHandler2.owner = arrayList4;
                                invoiceItem.appInfo = actionHandler2;
                            }
                        }
                    }
                    Coordinates coordinates2 = invoiceItem.itemType;
                    if (coordinates2 != null) {
                        coordinates2.slug.equals("additional-item");
                    }
                }
            }
            // Only item types that belong on the invoice are kept
            String slug = invoiceItem.itemType == null ? "" : invoiceItem.itemType.slug;
            // The match is exact and case-sensitive, so a slug such as "Service" drops the item.
            if (slug.equals("service") || slug.equals("additional-service") || slug.equals("additional-item") || slug.equals("additional-parts") || slug.equals("additional-labor") || slug.equals("additional-charge") || slug.equals("additional-service-parameter") || slug.equals("location-parameter") || slug.equals("hourly-pricing-item") || slug.equals("flat-price") || slug.equals("quote-item")) {
                arrayList.add(invoiceItem);
            }
        }
        this.items = arrayList;
        // amount sums getTotalCost of kept items only, labor plus material weights, so price does
        // not enter it; e.g. items costing 70.0 and 30.0 give 100.0.
        double total = 0.0d;
        for (Object item : arrayList) {
            total += ((InvoiceItem) item).getTotalCost();
        }
        this.amount = total;
    }
}
