/*
 * Models one editable invoice line: its label, labor cost, price, materials as Choice entries,
 * attachments and price prediction data. The copy constructor builds new Attachment and Choice
 * objects for each entry and shares the other references, while extras and both deleted lists
 * start empty in the copy. toJson turns the item into a request body. It sends material_cost as
 * the sum of material weights and lists removed materials and attachments by id. getTotalCost adds
 * labor to that same material sum.
 */
package app.availability.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import app.dispatch4.ActionHandler;
import app.model.Wrapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InvoiceItem {
    public final ArrayList extras = new ArrayList();
    public Coordinates itemType;
    public long id;
    public int taskOrder;
    public ActionHandler appInfo;
    public String appendToInvoiceLabel;
    public ArrayList attachments;
    public PricePrediction predictScore;
    public String predictRequestId;
    public Wrapper makeReadyLocation;
    public String extraNote;
    /**
     * Starts FALSE; toJson sends it as no_material_needed unless told to skip it.
     */
    public Boolean noMaterialNeeded = Boolean.FALSE;
    public long parentId;
    public String label;
    public ArrayList<Choice> materials;
    /**
     * Materials removed while editing; toJson sends only their positive ids, as
     * deleted_invoice_item_materials.
     */
    public ArrayList deletedMaterials = new ArrayList();
    public double laborCost;
    public double price;
    public int quantity;
    public int groupIndex;
    public long cleansedTextId;
    /**
     * Uuids of removed attachments, sent as deleted_attachment_uuids when non-empty and not
     * skipped.
     */
    public JSONArray deletedAttachmentUuids = new JSONArray();
    /** Key of an item that has no server id yet; made once by QuoteItemMatcher, kept by copies. */
    public String localId;

    /**
     * Starts with empty attachment and material lists, since toJson and getMaterialsCost iterate
     * materials with no null check.
     */
    public InvoiceItem() {
        this.attachments = new ArrayList();
        this.materials = new ArrayList();
        this.deletedMaterials = new ArrayList();
    }

    /**
     * Copies scalar fields and shared references as they are, and rebuilds the attachment and
     * material lists entry by entry, so adding to or removing from the copy's lists leaves the
     * source's lists alone.
     */
    public InvoiceItem(InvoiceItem invoiceItem) {
        this.id = invoiceItem.id;
        this.parentId = invoiceItem.parentId;
        this.label = invoiceItem.label;
        this.localId = invoiceItem.localId;
        this.appendToInvoiceLabel = invoiceItem.appendToInvoiceLabel;
        this.laborCost = invoiceItem.laborCost;
        this.price = invoiceItem.price;
        this.quantity = invoiceItem.quantity;
        this.groupIndex = invoiceItem.groupIndex;
        this.itemType = invoiceItem.itemType;
        ArrayList arrayList = new ArrayList();
        Iterator it = invoiceItem.attachments.iterator();
        while (it.hasNext()) {
            arrayList.add(new Attachment((Attachment) it.next()));
        }
        this.attachments = arrayList;
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = invoiceItem.materials.iterator();
        while (it2.hasNext()) {
            arrayList2.add(new Choice((Choice) it2.next()));
        }
        this.materials = arrayList2;
        this.taskOrder = invoiceItem.taskOrder;
        this.makeReadyLocation = invoiceItem.makeReadyLocation;
        this.extraNote = invoiceItem.extraNote;
        this.noMaterialNeeded = invoiceItem.noMaterialNeeded;
        this.cleansedTextId = invoiceItem.cleansedTextId;
        this.predictRequestId = invoiceItem.predictRequestId;
        this.predictScore = invoiceItem.predictScore;
        this.appInfo = invoiceItem.appInfo;
    }

    /**
     * skipDeletedAttachments leaves out deleted_attachment_uuids and skipNoMaterialFlag leaves out
     * no_material_needed; ids, location and prediction request id are omitted when unset.
     */
    public final JSONObject toJson(boolean skipDeletedAttachments, boolean skipNoMaterialFlag) {
        JSONObject jSONObject = new JSONObject();
        try {
            long itemId = this.id;
            // An id of zero or below marks an item with no server id, so job_invoice_item_id is
            // left out.
            if (itemId > 0) {
                jSONObject.put("job_invoice_item_id", itemId);
            }
            long textId = this.cleansedTextId;
            if (textId > 0) {
                jSONObject.put("ai_cleansed_text_id", textId);
            }
            jSONObject.put("label", this.label);
            jSONObject.put("labor_cost", this.laborCost);
            if (this.makeReadyLocation != null && !this.makeReadyLocation.value.isEmpty()) {
                jSONObject.put("make_ready_quote_location", this.makeReadyLocation.value);
            }
            // Derived, not stored: materials with weights 12.5 and 7.5 send a material_cost of
            // 20.0.
            jSONObject.put("material_cost", getMaterialsCost());
            if (!skipNoMaterialFlag) {
                jSONObject.put("no_material_needed", this.noMaterialNeeded);
            }
            JSONArray jSONArray = new JSONArray();
            if (!this.materials.isEmpty()) {
                try {
                    Iterator it = this.materials.iterator();
                    while (it.hasNext()) {
                        Choice choice = (Choice) it.next();
                        JSONObject jSONObject2 = new JSONObject();
                        long materialId = choice.id;
                        // Any non-zero material id is sent; a new material with id 0 goes without
                        // one.
                        if (materialId != 0) {
                            jSONObject2.put("job_invoice_item_material_id", materialId);
                        }
                        // Choice fields map to the material keys: text is the description, weight
                        // the cost, rank the quantity, factor the unit price and key the quantity
                        // type.
                        jSONObject2.put("description", choice.text);
                        jSONObject2.put("cost", choice.weight);
                        jSONObject2.put("quantity", choice.rank);
                        jSONObject2.put("unit_price", choice.factor);
                        jSONObject2.put("quantity_type", choice.key);
                        jSONArray.put(jSONObject2);
                    }
                    jSONObject.put("materials", jSONArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ArrayList arrayList = this.attachments;
            if (arrayList != null && !arrayList.isEmpty()) {
                JSONArray jSONArray2 = new JSONArray();
                Iterator it2 = this.attachments.iterator();
                while (it2.hasNext()) {
                    Attachment attachment = (Attachment) it2.next();
                    // An attachment still uploading has no uuid yet: it is listed by the app's own
                    // media id, which its upload carries.
                    String uuid = TextUtils.isEmpty(attachment.attachmentUuid) ? attachment.uuid : attachment.attachmentUuid;
                    // Entries with neither uuid are dropped, but attachment_uuids is still
                    // written, possibly as an empty array.
                    if (!TextUtils.isEmpty(uuid)) {
                        jSONArray2.put(uuid);
                    }
                }
                jSONObject.put("attachment_uuids", jSONArray2);
            }
            if (!skipDeletedAttachments) {
                JSONArray jSONArray3 = this.deletedAttachmentUuids;
                if (jSONArray3 != null && jSONArray3.length() > 0) {
                    jSONObject.put("deleted_attachment_uuids", this.deletedAttachmentUuids);
                }
            }
            ArrayList arrayList2 = this.deletedMaterials;
            if (arrayList2 != null && !arrayList2.isEmpty()) {
                JSONArray jSONArray4 = new JSONArray();
                Iterator it3 = this.deletedMaterials.iterator();
                while (it3.hasNext()) {
                    long deletedId = ((Choice) it3.next()).id;
                    // Only positive ids are listed; the key is still written even if none qualify.
                    if (deletedId > 0) {
                        jSONArray4.put(deletedId);
                    }
                }
                jSONObject.put("deleted_invoice_item_materials", jSONArray4);
            }
            if (!TextUtils.isEmpty(this.predictRequestId)) {
                jSONObject.put("predict_request_id", this.predictRequestId);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Sums each material's weight, its total cost; quantities and unit prices are not used, and an
     * empty list gives 0.0.
     */
    public final double getMaterialsCost() {
        Iterator it = this.materials.iterator();
        double d = 0.0d;
        while (it.hasNext()) {
            d += ((Choice) it.next()).weight;
        }
        return d;
    }

    /**
     * Labor plus material weights, e.g. labor 50.0 with materials 12.5 and 7.5 gives 70.0; price
     * is not part of it.
     */
    public final double getTotalCost() {
        return getMaterialsCost() + this.laborCost;
    }

    /**
     * Blank means no label text or a price of exactly 0.0, e.g. label "Paint" with price 0.0 is
     * blank even if labor and materials are set.
     */
    public final boolean isBlank() {
        return this.label == null || this.label.trim().isEmpty() || this.price == 0.0d;
    }
}
