/*
 * Holds one shared instance, DEFAULTS, which a static block fills with default timeouts, a sort
 * order, a status group map, fixed option lists for units, areas, heat kit power and cabinet
 * width, and empty collections used as caches. The instance methods read and change those
 * collections in place. clearCaches empties the cached maps and lists, removeWorkItem and
 * findWorkItem scan workItems by jobId, the lookup helpers read id-keyed maps with fallbacks, and
 * getPhotoLimit checks photoLimits before built-in per-tag limits. Every field is public and
 * mutable, so a change made through DEFAULTS is seen by all of its users.
 */
package app.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import app.analytics.JobFilterKey;
import app.availability.model.ApplianceAttribute;
import app.availability.model.FilterItem;
import app.availability.model.OnsiteRequest;
import app.availability.model.PricePrediction;
import app.model.LabelPair;
import app.model.TimedNode;
import app.model.Wrapper;

import java.util.Map;

/**
 * Shared quote settings, option lists and caches, held in {@link #DEFAULTS}.
 */
public final class QuoteConfig {

    /**
     * Assigned once in the static block below. Its fields are not final, so any caller that
     * changes them changes them for every other reader of DEFAULTS.
     */
    public static final QuoteConfig DEFAULTS;

    /**
     * Fields the static block does not set keep Java defaults: null for searchQuery, jobNumber,
     * customerName and selectedLocation, and 0 for nearbyCheckDistance.
     */
    public String searchQuery;
    public long nearbyCheckDistance;
    public long nteIncreaseApprovalMinutes;
    public long onsiteQuoteExpireMinutes;
    public String sortOrder;
    public String assetBaseUrl;
    public String jobNumber;
    public String customerName;

    public PricePrediction selectedLocation;

    // --- Lists ---
    public ArrayList mediaLimits;
    public ArrayList pagerPhotos;
    public ArrayList characterLimits;
    /**
     * Scanned by removeWorkItem and findWorkItem, which cast each element to TimedNode and compare
     * its jobId.
     */
    public ArrayList<TimedNode> workItems;
    public ArrayList measureUnits;
    public ArrayList areaNames;
    public ArrayList<ApplianceAttribute> heatKitPowerOptions;
    public ArrayList<ApplianceAttribute> cabinetWidthOptions;
    public ArrayList sortChoices;
    public ArrayList<FilterItem> selectedFilters;
    public ArrayList<FilterItem> recentIds;

    // --- Maps ---
    public HashMap attributes;
    /**
     * Maps a group name to a list of status codes. The defaults hold a single group,
     * successfully_completed.
     */
    public HashMap<String, ArrayList<Integer>> statusGroups;
    /**
     * Not created in the static block, so it stays null until something assigns it.
     */
    public Map<JobFilterKey, FilterItem> sortOptions;
    /**
     * Per-tag overrides that getPhotoLimit reads first. It must be non-null when that method runs,
     * because it is dereferenced without a check.
     */
    public HashMap photoLimits;
    public HashMap laborItems;
    public HashMap materialItems;
    public HashMap lineItems;
    /**
     * These maps are queried with long arguments that autobox to Long. Entries must therefore be
     * stored under Long keys for getChildren, getLabel and getTemplate to find them, since an
     * Integer key never equals a Long.
     */
    public HashMap childrenByParent;
    public HashMap labelsById;
    public HashMap templatesById;

    static {
        DEFAULTS = new QuoteConfig();
        // 10 minutes to approve an NTE increase and 20 before an onsite quote expires, by default.
        DEFAULTS.nteIncreaseApprovalMinutes = 10L;
        DEFAULTS.onsiteQuoteExpireMinutes = 20L;
        DEFAULTS.sortOrder = "Newest";
        DEFAULTS.sortChoices = new ArrayList();
        DEFAULTS.selectedFilters = new ArrayList();
        DEFAULTS.recentIds = new ArrayList();
        DEFAULTS.assetBaseUrl = "https://platform-assets.example/";
        DEFAULTS.attributes = new HashMap();
        // Nine status codes grouped as successfully_completed. Copying them into a new ArrayList
        // makes the list resizable, unlike the fixed-size list Arrays.asList returns.
        final ArrayList<Integer> completedStatuses = new ArrayList<>(Arrays.asList(
            110, 120, 150, 160, 170, 190, 200, 240, 280
        ));
        final HashMap statusGroupMap = new HashMap();
        statusGroupMap.put("successfully_completed", completedStatuses);
        DEFAULTS.statusGroups = statusGroupMap;
        DEFAULTS.photoLimits = new HashMap();
        DEFAULTS.laborItems = new HashMap();
        DEFAULTS.materialItems = new HashMap();
        DEFAULTS.lineItems = new HashMap();
        DEFAULTS.childrenByParent = new HashMap();
        DEFAULTS.labelsById = new HashMap();
        DEFAULTS.templatesById = new HashMap();
        DEFAULTS.workItems = new ArrayList();
        DEFAULTS.pagerPhotos = new ArrayList();
        DEFAULTS.characterLimits = new ArrayList();
        DEFAULTS.mediaLimits = new ArrayList();
        // Four measure units, each pairing a display text with a hyphenated string.
        DEFAULTS.measureUnits = new ArrayList(
            Arrays.asList(
                new LabelPair("Units", "units"),
                new LabelPair("Square ft", "square-ft"),
                new LabelPair("Linear ft", "linear-ft"),
                new LabelPair("Pounds", "pounds")
            )
        );
        // Thirty-one area names: the three numbered areas first, then the rest alphabetically,
        // ending with Whole House.
        DEFAULTS.areaNames = new ArrayList(
            Arrays.asList(
                new Wrapper("Area 1"),
                new Wrapper("Area 2"),
                new Wrapper("Area 3"),
                new Wrapper("Attic"),
                new Wrapper("Basement"),
                new Wrapper("Bathroom 1"),
                new Wrapper("Bathroom 2"),
                new Wrapper("Bathroom 3"),
                new Wrapper("Bedroom 1"),
                new Wrapper("Bedroom 2"),
                new Wrapper("Bedroom 3"),
                new Wrapper("Bedroom 4"),
                new Wrapper("Deck (front)"),
                new Wrapper("Deck (rear)"),
                new Wrapper("Dining Room"),
                new Wrapper("Entry (front)"),
                new Wrapper("Entry (rear)"),
                new Wrapper("Exterior"),
                new Wrapper("Family Room"),
                new Wrapper("Garage"),
                new Wrapper("Hallway (lower)"),
                new Wrapper("Hallway (upper)"),
                new Wrapper("Kitchen"),
                new Wrapper("Laundry"),
                new Wrapper("Living Room"),
                new Wrapper("Office"),
                new Wrapper("Porch (front)"),
                new Wrapper("Porch (rear)"),
                new Wrapper("Stairway"),
                new Wrapper("Utility Room"),
                new Wrapper("Whole House")
            )
        );
        // Seven heat kit power choices in rising order, with Other last.
        DEFAULTS.heatKitPowerOptions = new ArrayList(
            Arrays.asList(
                new ApplianceAttribute("3 kW", "3-kw"),
                new ApplianceAttribute("5 kW", "5-kw"),
                new ApplianceAttribute("7.5 kW", "7.5-kw"),
                new ApplianceAttribute("10 kW", "10-kw"),
                new ApplianceAttribute("15 kW", "15-kw"),
                new ApplianceAttribute("25 kW", "25-kw"),
                new ApplianceAttribute("Other", "other")
            )
        );
        // Four cabinet widths in inches, from 14 to 24.
        DEFAULTS.cabinetWidthOptions = new ArrayList(
            Arrays.asList(
                new ApplianceAttribute("14\"", "14-inch"),
                new ApplianceAttribute("17.5\"", "17.5-inch"),
                new ApplianceAttribute("21\"", "21-inch"),
                new ApplianceAttribute("24\"", "24-inch")
            )
        );
    }

    // =========================================================================
    // Caches
    // =========================================================================

    public final void clearCaches() {
        // Clears in place, so references held elsewhere see the emptied collections. statusGroups,
        // photoLimits, attributes, recentIds, sortChoices, pagerPhotos, characterLimits,
        // mediaLimits and the option lists are left untouched. The null checks let this run on an
        // instance whose collections were never created.
        if (this.laborItems != null) this.laborItems.clear();
        if (this.materialItems != null) this.materialItems.clear();
        if (this.lineItems != null) this.lineItems.clear();
        if (this.selectedFilters != null) this.selectedFilters.clear();
        if (this.labelsById != null) this.labelsById.clear();
        if (this.childrenByParent != null) this.childrenByParent.clear();
        if (this.workItems != null) this.workItems.clear();
        if (this.templatesById != null) this.templatesById.clear();
    }

    // =========================================================================
    // Work item management
    // =========================================================================

    public final void removeWorkItem(final Long id) {
        // A null or empty list returns at once. Otherwise id must be non-null, because it is
        // unboxed in the comparison.
        if (this.workItems == null || this.workItems.isEmpty()) return;

        final Iterator it = this.workItems.iterator();
        while (it.hasNext()) {
            // jobId is widened to long before the comparison. The loop stops at the first match,
            // so only one item is removed even if several share that jobId.
            if ((long) ((TimedNode) it.next()).jobId == id.longValue()) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // list.remove inside this loop would raise.
                it.remove();
                break;
            }
        }
    }

    public final TimedNode findWorkItem(final Long id) {
        // Returns the first item whose jobId equals id, or null when no item matches or the list
        // is null or empty.
        if (this.workItems == null || this.workItems.isEmpty()) return null;

        for (Object obj : this.workItems) {
            final TimedNode item = (TimedNode) obj;
            if ((long) item.jobId == id.longValue()) return item;
        }

        return null;
    }

    // =========================================================================
    // Lookup helpers
    // =========================================================================

    public final String getLabel(final long labelId) {
        // A missing map or key gives an empty string rather than null. For example, getLabel(5)
        // looks up the Long key 5.
        return (this.labelsById != null && this.labelsById.containsKey(labelId))
                ? ((String) this.labelsById.get(labelId))
                : "";
    }

    public final ArrayList getChildren(final long parentId) {
        // Returns the stored list itself, not a copy, so a caller that changes it changes the
        // cached entry. Returns null when there is nothing stored for the id.
        return (this.childrenByParent != null && this.childrenByParent.containsKey(parentId))
                ? ((ArrayList) this.childrenByParent.get(parentId))
                : null;
    }

    public final OnsiteRequest getTemplate(final long labelId) {
        return (this.templatesById != null && this.templatesById.containsKey(labelId))
                ? ((OnsiteRequest) this.templatesById.get(labelId))
                : null;
    }

    public final Integer getPhotoLimit(final String tag) {
        // A non-null override in photoLimits wins. Otherwise the tag is compared against known
        // names, and a null tag would throw at tag.equals.
        if (this.photoLimits.get(tag) != null) {
            return (Integer) this.photoLimits.get(tag);
        }
        // For example, with no override, "quote_photos" gives 16, "mr_child_job_photos" gives 50,
        // and "hvac_pressure_gauge_photos" gives 3.
        if (tag.equals("quote_photos")) return 16;
        if (tag.equals("mr_child_job_photos")) return 50;
        if (tag.equals("hvac_indoor_filters_photos") || tag.equals("hvac_pressure_gauge_photos")) return 3;
        if (tag.equals("hvac_indoor_unit_serial_label_photos") || tag.equals("hvac_outdoor_unit_serial_label_photos"))
            return 8;
        if (tag.equals("hvac_indoor_workspace_photos") || tag.equals("hvac_outdoor_workspace_photos")) return 8;
        if (tag.equals("pause_note_current_state_attachment")) return 8;
        if (tag.equals("pause_note_property_picture_attachment")) return 1;
        // Any tag not listed above falls back to 8, the same limit as the explicit eight-photo
        // tags.
        return 8;
    }
}
