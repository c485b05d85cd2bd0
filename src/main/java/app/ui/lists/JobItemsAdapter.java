/*
 * Fills list rows for three kinds of job screens, with the type fixed at construction choosing the
 * branch in each method. Type 1 lists filter options and ticks the current selection, type 2 lists
 * appliance sections as headers, upload buttons and photo lists, and type 3 lists invoice items
 * either as fixed rows with an editable price or as fully editable extra rows. g builds a holder
 * for a view type, and f binds the holder at a position, branching on the view type that c returns
 * for that position, so the numbers in g, f and c must match. Callers fill the untyped fields
 * after construction; type 2 allocates none of them.
 */
package app.ui.lists;

import app.dispatch.ViewInflater;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.JobFilterKey;
import app.availability.model.Coordinates;
import app.availability.model.FilterItem;
import app.availability.model.InvoiceItem;
import app.jobdetail.handlers.ApplianceDetailsResultHandler2;
import app.jobs.bindings.ConfigurableTextWatcher;
import app.listeners.MultiTextWatcher;
import app.model.Section;
import app.ui.attachments.AddPhotoClickListener;
import app.ui.attachments.HeaderViewHolder;
import app.ui.attachments.LayoutViewHolder;
import app.ui.attachments.PhotoListViewHolder;
import app.ui.holders.JobItemViewHolder;
import app.ui.holders.PriceFieldBinder;
import app.ui.holders.PriceTextWatcher;
import app.util6.JobUtils;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomEditText;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import callbacks.AdapterClickListener;

import app.resources.StringResolver;

import emptystate.EmptyViewHolder;

import jobsearch.CheckableFilterViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import sa.w0_2;
import sa.x_2;

// One adapter class serving several lists; the type selects the list and what the untyped fields hold.
public final class JobItemsAdapter extends x_2 {
    /**
     * Picks the branch in every switch below; types other than 1 and 2 fall into the default
     * branches, which type 3 relies on.
     */
    public final int type;
    /**
     * For type 1, the JobFilterKey whose selected entry in cache gets ticked; for type 2, g
     * overwrites it with each newly created view-type-5 photo list holder.
     */
    public Object host;
    /**
     * For type 1, the FilterItem list behind the rows; for type 2, the Section list, whose section
     * types are the view types.
     */
    public Object data;
    /**
     * For type 2, the ApplianceDetailsResultHandler2 handed to upload buttons and photo lists;
     * type 3 starts it as an empty list.
     */
    public Object secondary;
    /**
     * For type 1, a map from JobFilterKey to the selected FilterItem; for type 2, the latest
     * view-type-2 photo list holder; for type 3, the InvoiceItem list behind the rows.
     */
    public Object cache;

    public JobItemsAdapter(int type) {
        this.type = type;
        // Type 2 leaves every field null, so data and secondary must be set before a or f runs;
        // type 1 gets a data list and a selection map.
        switch (type) {
            case 2: break;
            case 3: this.secondary = new ArrayList(); this.cache = new ArrayList(); this.data = new ArrayList(); break;
            default: this.data = new ArrayList(); this.cache = new HashMap(); break;
        }
    }

    /**
     * Types 1 and 2 count data; the rest count cache, giving 0 while cache is null.
     */
    @Override
    public final int a() {
        switch (type) {
            case 1: return ((ArrayList) data).size();
            case 2: return ((ArrayList) data).size();
            default: return cache != null ? ((ArrayList) cache).size() : 0;
        }
    }

    @Override
    public long b(int position) {
        switch (type) {
            default: return super.b(position);
        }
    }

    @Override
    public int c(int position) {
        switch (type) {
            // Type 2 takes the view type from the section at that position; type 3 uses view type 0
            // for rows bound as job items and 1 for editable extra items.
            case 2: return ((Section) ((ArrayList) data).get(position)).type;
            case 3: {
                InvoiceItem item = (InvoiceItem) ((ArrayList) cache).get(position);
                // A null item, or one whose id is 0 or below, always gets the editable layout (1),
                // whatever its slug.
                if (item == null || item.id <= 0) return 1;
                // A missing item type or slug becomes an empty string, which selects view type 0.
                String slug = item.itemType != null && item.itemType.slug != null ? item.itemType.slug : "";
                // Example: id 12 with slug "additional-parts" gives 1, id 12 with slug
                // "service-call" gives 0.
                return slug.isEmpty() || (!slug.equals("additional-labor") && !slug.equals("additional-parts") && !slug.equals("additional-item")) ? 0 : 1;
            }
            default: return super.c(position);
        }
    }

    /**
     * Binds a row according to the adapter type; each branch casts the holder to the class that g
     * created for the same type and view type.
     */
    @Override
    public final void f(w0_2 holder, int position) {
        switch (type) {
            case 1: {
                CheckableFilterViewHolder vh = (CheckableFilterViewHolder) holder;
                CustomTextView itemTextView = vh.itemText;
                // An empty filter list leaves the row unbound, without text or click listener.
                if (data != null && !((ArrayList) data).isEmpty()) {
                    FilterItem item = (FilterItem) ((ArrayList) data).get(position);
                    ImageView iconImageView = vh.tickImage;
                    itemTextView.setText(item.label);
                    boolean isSelected = false;
                    // A tick needs a host key and a selection stored under that key; with either
                    // missing, every row is shown unticked.
                    if (cache != null && host != null && ((HashMap) cache).containsKey((JobFilterKey) host)) {
                        FilterItem selectedItem = (FilterItem) ((HashMap) cache).get((JobFilterKey) host);
                        if (selectedItem != null) {
                            JobFilterKey hostKey = (JobFilterKey) host;
                            // Fleet-user filters match the selection by filterId; every other key
                            // compares the items' type with equals, so selectedItem.type must be
                            // non-null.
                            if (!hostKey.equals(JobFilterKey.fleetUser)) {
                                isSelected = selectedItem.type.equals(item.type);
                            } else if (selectedItem.filterId == item.filterId) {
                                isSelected = true;
                            }
                        }
                    }
                    if (isSelected) {
                        iconImageView.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the tick's space, so ticked and
                        // unticked labels line up.
                        iconImageView.setVisibility(View.INVISIBLE);
                    }
                    // The listener receives the adapter, the bound FilterItem and code 1, so a tap
                    // is reported for this exact item.
                    itemTextView.setOnClickListener(new AdapterClickListener(this, item, 1));
                }
                break;
            }
            case 2: {
                ArrayList data = (ArrayList) this.data;
                if (!data.isEmpty()) {
                    Section section = (Section) data.get(position);
                    // For type 2, c returns section.type, so these branches choose by the section
                    // type: 1 and 4 headers, 3 and 6 upload buttons, 2 and 5 photo lists.
                    if (c(position) == 1 || c(position) == 4) {
                        HeaderViewHolder headerBinder = (HeaderViewHolder) holder;
                        if (section.type == 1) {
                            headerBinder.titleText.setText(R.string.appliance_details_label_desc);
                            headerBinder.headerText.setText(StringResolver.getInstance().getString(R.string.appliance_details_label_title));
                        } else if (section.type == 4) {
                            // A photo header's texts come from section.title; an unknown title
                            // clears the header text and leaves titleText as it was.
                            if (section.title.equals("appliances")) {
                                headerBinder.headerText.setText(StringResolver.getInstance().getString(R.string.appliance_img_label_title));
                                headerBinder.titleText.setText(R.string.appliance_image_label_desc);
                            } else if (section.title.equals("hvac")) {
                                headerBinder.headerText.setText(StringResolver.getInstance().getString(R.string.hvac_photo));
                                headerBinder.titleText.setText(R.string.hvac_image_label_desc);
                            } else if (section.title.equals("hot-water-heater")) {
                                headerBinder.headerText.setText(StringResolver.getInstance().getString(R.string.water_heater_photo));
                                headerBinder.titleText.setText(R.string.water_heater_image_label_desc);
                            } else {
                                headerBinder.headerText.setText("");
                            }
                        }
                    } else if (c(position) == 3 || c(position) == 6) {
                        LayoutViewHolder binder = (LayoutViewHolder) holder;
                        ApplianceDetailsResultHandler2 handler = (ApplianceDetailsResultHandler2) this.secondary;
                        // The adapter position is read once at bind time and stored in the
                        // listener, so the listener does not follow the row if it moves without a
                        // rebind.
                        int adapterPosition = holder.getAdapterPosition();
                        AddPhotoClickListener clickListener = new AddPhotoClickListener(adapterPosition, 0, handler, section);
                        binder.container.setOnClickListener(clickListener);
                    } else if (c(position) == 2) {
                        PhotoListViewHolder binder = (PhotoListViewHolder) holder;
                        int adapterPosition = holder.getAdapterPosition();
                        ApplianceDetailsResultHandler2 handler = (ApplianceDetailsResultHandler2) this.secondary;
                        // Photo lists of view types 2 and 5 bind the same way, with the holder
                        // position, the handler and the section.
                        binder.bind(adapterPosition, handler, section);
                    } else if (c(position) == 5) {
                        PhotoListViewHolder binder = (PhotoListViewHolder) holder;
                        int adapterPosition = holder.getAdapterPosition();
                        ApplianceDetailsResultHandler2 handler = (ApplianceDetailsResultHandler2) this.secondary;
                        binder.bind(adapterPosition, handler, section);
                    }
                }
                break;
            }
            default: {
                // Type 3 rows come from cache, the same list that a counts and c classifies.
                ArrayList data = (ArrayList) this.cache;
                InvoiceItem item = (InvoiceItem) data.get(position);
                if (item != null) {
                    Coordinates itemType = item.itemType;
                    String type = "";
                    if (itemType != null && itemType.slug != null) {
                        type = item.itemType.slug;
                    }
                    // The redundant id check aside, this is the case where c returns 0: a positive
                    // id and a slug outside the three additional-item slugs.
                    if (item.id > 0 && (item.id <= 0 || type.isEmpty() || (!type.equals("additional-labor") && !type.equals("additional-parts") && !type.equals("additional-item")))) {
                        JobItemViewHolder binder = (JobItemViewHolder) holder;
                        CustomTextView itemNameTxt = binder.itemNameText;
                        if (item.quantity > 0) {
                            // Example: label "Filter" with quantity 2 shows "Filter x 2"; a
                            // quantity of 0 shows just "Filter".
                            itemNameTxt.setText(item.label + " x " + item.quantity);
                        } else {
                            itemNameTxt.setText(item.label);
                        }
                        CustomEditText priceTxt = binder.priceEdit;
                        // The view's tag holds the watcher from this holder's earlier binding;
                        // removing it before setText stops the programmatic text from reaching it
                        // and stops watchers from piling up on a recycled field.
                        Object oldWatcher = priceTxt.getTag();
                        if (oldWatcher instanceof PriceTextWatcher) {
                            priceTxt.removeTextChangedListener((PriceTextWatcher) oldWatcher);
                        }
                        priceTxt.setText(JobUtils.formatPrice(item.price));
                        // Rows with slug "additional-charge" show their price read-only.
                        priceTxt.setEnabled(!type.equals("additional-charge"));
                        PriceTextWatcher newWatcher = new PriceTextWatcher(this, binder);
                        priceTxt.addTextChangedListener(newWatcher);
                        // Stored in the tag so the next binding of this view can find and remove
                        // it.
                        priceTxt.setTag(newWatcher);
                    } else {
                        PriceFieldBinder typedBinder = (PriceFieldBinder) holder;
                        MultiTextWatcher itemWatcher = typedBinder.nameWatcher;
                        ConfigurableTextWatcher priceWatcher = typedBinder.priceWatcher;
                        CustomEditText priceTxt = typedBinder.priceEdit;
                        CustomEditText labelTxt = typedBinder.nameEdit;
                        // The holder's own watchers are detached while the text is set from the
                        // item, so only the user's edits reach them, then reattached.
                        if (itemWatcher != null) {
                            labelTxt.removeTextChangedListener(itemWatcher);
                        }
                        if (item.label == null || item.label.isEmpty()) {
                            labelTxt.setText("");
                        } else {
                            labelTxt.setText(item.label);
                            // Puts the cursor after the existing label so typing appends to it.
                            labelTxt.setSelection(item.label.length());
                        }
                        if (itemWatcher != null) {
                            labelTxt.addTextChangedListener(itemWatcher);
                        }
                        if (priceWatcher != null) {
                            priceTxt.removeTextChangedListener(priceWatcher);
                        }
                        // A zero or negative price shows an empty field instead of a formatted
                        // zero.
                        if (item.price > 0.0) {
                            priceTxt.setText(JobUtils.formatPrice(item.price));
                            priceTxt.setSelection(String.valueOf(item.price).length());
                        } else {
                            priceTxt.setText("");
                        }
                        if (priceWatcher != null) {
                            priceTxt.addTextChangedListener(priceWatcher);
                        }
                        // The delete listener gets the holder, not a fixed position, along with
                        // code 3.
                        typedBinder.deleteImage.setOnClickListener(new AdapterClickListener(this, holder, 3));
                    }
                }
                break;
            }
        }
    }

    /**
     * Creates the holder for a view type; f later casts holders to these same classes, so a new
     * view type needs a matching branch in both.
     */
    @Override
    public final w0_2 g(ViewGroup parent, int viewType) {
        switch (type) {
            case 1: {
                View view = ViewInflater.inflate(parent, R.layout.layout_filter_list_item, parent, false);
                CheckableFilterViewHolder vh = new CheckableFilterViewHolder(view);
                return vh;
            }
            case 2: {
                w0_2 holder;
                // View types 1 and 4 share the header layout; the same check in f picks their
                // texts.
                if (viewType != 1 && viewType != 4) {
                    if (viewType == 3 || viewType == 6) {
                        View view = ViewInflater.inflate(parent, R.layout.appliance_upload_button_layout, parent, false);
                        holder = new LayoutViewHolder(view);
                        LayoutViewHolder binder = (LayoutViewHolder) holder;
                        // The upload container is looked up here once and gets a fresh click
                        // listener in each call to f.
                        binder.container = (LinearLayout) view.findViewById(R.id.id_photos_upload_btn);
                        return holder;
                    }
                    if (viewType == 5) {
                        View view = ViewInflater.inflate(parent, R.layout.appliance_photo_list_layout, parent, false);
                        holder = new PhotoListViewHolder(view);
                        // Only the most recently created view-type-5 holder is kept in host;
                        // creating another replaces it.
                        this.host = holder;
                        return holder;
                    }
                    if (viewType == 2) {
                        View view = ViewInflater
                                .inflate(parent, R.layout.appliance_photo_list_layout, parent, false);
                        holder = new PhotoListViewHolder(view);
                        // Likewise, cache keeps only the latest view-type-2 photo list holder.
                        this.cache = holder;
                        return holder;
                    }
                    // Any other view type gets an empty placeholder row, which f leaves unbound.
                    View view = ViewInflater.inflate(parent, R.layout.layout_empty_view, parent, false);
                    holder = new EmptyViewHolder(view);
                    return holder;
                }
                View view = ViewInflater.inflate(parent, R.layout.appliance_item_header_layout, parent, false);
                holder = new HeaderViewHolder(view);
                return holder;
            }
            default: {
                w0_2 holder;
                if (viewType == 1) {
                    View view = ViewInflater.inflate(parent, R.layout.update_extra_job_item_layout, parent, false);
                    // Editable extra rows (view type 1) get the adapter in their holder; every
                    // other view type becomes a fixed job item row.
                    holder = new PriceFieldBinder(this, view);
                    return holder;
                }
                View view = ViewInflater.inflate(parent, R.layout.update_job_item_layout, parent, false);
                holder = new JobItemViewHolder(view);
                return holder;
            }
        }
    }
}
