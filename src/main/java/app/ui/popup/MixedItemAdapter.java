/*
 * Adapter that serves three row types chosen by mode: 0 for single-choice reason rows, 1 for
 * filter keys and any other value for a photo grid with a trailing add-photo slot. a returns the
 * row count, g builds the holder for the mode and f binds a position to it. selectedPosition has
 * two uses: modes 0 and 1 keep the selected row index in it, while the photo mode stores the
 * computed tile size in pixels there. items is set from outside; only mode 1 starts with an empty
 * list, the others leave it null until it is assigned.
 */
package app.ui.popup;

import app.dispatch.ViewInflater;

import android.view.View;
import android.view.ViewGroup;

import app.availability.model.Attachment;
import app.availability.model.FilterItem;
import app.jobs.ClickDispatcher;
import jobsearch.FilterItemClickListener;
import jobsearch.MarginFilterViewHolder;
import app.model.Extras;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;
import com.pelnelor.lulaprovider.widgets.CustomEditText;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import com.pelnelor.lulaprovider.widgets.QImageView;

import app.resources.StringResolver;

import photos.ViewVisibilityTask;

import java.util.ArrayList;

import sa.w0_2;
import sa.x_2;

import zk.ReviewPhotoClickListener;
import zk.ReviewPhotosHolder;

public final class MixedItemAdapter extends x_2 {
    /**
     * Fixed at construction; a, f and g all switch on it, so they must agree on which holder each
     * mode uses.
     */
    public final int mode;

    public ArrayList items;
    public int selectedPosition;
    /**
     * Stored as Object and cast where used; ClickHandler expects an ItemClickListener here for
     * mode 0.
     */
    public Object presenter;

    public MixedItemAdapter(int kind) {
        super();
        this.mode = kind;
        switch (kind) {
            case 1: {
                this.selectedPosition = 0;
                this.items = new ArrayList();
                return;
            }
            case 2: {
                // Tile size: four photos per row between paddings.
                int listPadding = StringResolver.getInstance().getDimensionPixelSize(R.dimen.service_photos_list_padding);
                // Example: screen width 1080, list padding 20 and side padding 16 give (1080 - (80
                // + 48)) / 4 = 238 pixels.
                this.selectedPosition = ((AppContext.screenWidth - ((listPadding * 4 + StringResolver.getInstance().getDimensionPixelSize(R.dimen.common_side_padding) * 3))) / 4);
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final int a() {
        switch (this.mode) {
            case 0: {
                ArrayList list = this.items;
                int count = 0;
                // Mode 0 treats a null list as empty.
                if (list != null) {
                    count = list.size();
                }
                return count;
            }
            case 1: {
                // Mode 1 relies on the list made in the constructor, so assigning null to items
                // makes this throw.
                return this.items.size();
            }
            default: {
                int count;
                // One extra row is always counted for the add slot, e.g. 3 photos give 4 rows and
                // no photos give 1.
                if ((this.items != null) && (this.items.size() > 0)) {
                    count = (this.items.size() + 1);
                } else {
                    count = 1;
                }
                return count;
            }
        }
    }

    @Override
    public final void f(w0_2 holder, int position) {
        ArrayList photoItems;
        switch (this.mode) {
            case 0: {
                SelectionHolder selectionHolder = ((SelectionHolder) holder);
                CustomTextView textView = selectionHolder.titleView;
                Extras extras = ((Extras) this.items.get(position));
                if (extras != null) {
                    // indexOf matches by equals, so with equal entries only the first one's
                    // position can show as selected.
                    if (this.selectedPosition == this.items.indexOf(extras)) {
                        textView.setSelected(true);
                    } else {
                        textView.setSelected(false);
                    }
                    textView.setText(extras.label);
                    // A new ClickHandler is made on each bind with the current holder and extras,
                    // replacing the previous one.
                    textView.setOnClickListener(new app.ui.popup.ClickHandler(this, selectionHolder, extras, 0));
                }
                break;
            }
            case 1: {
                MarginFilterViewHolder filterHolder = ((MarginFilterViewHolder) holder);
                CustomTextView textView = filterHolder.itemText;
                if ((this.items != null) && (!this.items.isEmpty())) {
                    FilterItem filterItem = ((FilterItem) this.items.get(position));
                    View marginView = filterHolder.sideMarginView;
                    textView.setText(filterItem.label);
                    // The margin view is visible (0) on unselected rows and gone (8) on the
                    // selected row.
                    if (this.selectedPosition != position) {
                        marginView.setVisibility(0);
                    } else {
                        marginView.setVisibility(8);
                    }
                    // The position is captured at bind time, so it refers to the row as it was
                    // last bound.
                    textView.setOnClickListener(new FilterItemClickListener(this, position));
                }
                break;
            }
            default: {
                ReviewPhotosHolder photosHolder = ((ReviewPhotosHolder) holder);
                int tileSize = this.selectedPosition;
                View container = photosHolder.photoContainer;
                QImageView photoImage = photosHolder.photoImage;
                // Both views are hidden first because holders are reused; each case below shows
                // only what it needs.
                container.setVisibility(8);
                photosHolder.addPhotoButton.setVisibility(8);
                // Positions inside the list are photos; the extra position past the end is the add
                // slot.
                if ((this.items != null) && ((this.items.size() > 0) && (position < this.items.size()))) {
                    container.setVisibility(0);
                    photosHolder.removeIcon.setVisibility(0);
                    photoImage.loadUrl(((Attachment) this.items.get(position)).attachmentUrl, new ViewVisibilityTask(photosHolder, 3));
                    photosHolder.removeButton.setOnClickListener(new ReviewPhotoClickListener(this, photosHolder, 0));
                    photoImage.setOnClickListener(new ReviewPhotoClickListener(this, photosHolder, 1));
                    // Only the height is set here, while the add button below gets both width and
                    // height.
                    container.getLayoutParams().height = tileSize;
                } else {
                    photoItems = this.items;
                    // The add button appears when there are no photos or the slot is before
                    // position 8; e.g. with 8 photos the count is 9, but slot 8 stays hidden,
                    // which caps the grid at 8 photos.
                    if (((photoItems == null) || ((photoItems.size() <= 0) || (position < 8))) ) {
                        View addButton = photosHolder.addPhotoButton;
                        addButton.setVisibility(0);
                        addButton.getLayoutParams().width = tileSize;
                        addButton.getLayoutParams().height = tileSize;
                        // ClickDispatcher gets selector 29 and this adapter.
                        addButton.setOnClickListener(new ClickDispatcher(29, this));
                    }
                }
                break;
            }
        }
    }

    @Override
    public final w0_2 g(ViewGroup parent, int viewType) {
        // viewType is not used; the holder depends only on mode.
        switch (this.mode) {
            case 0: {
                View itemView = ViewInflater.inflate(parent, R.layout.popup_send_note_item_layout, parent, false);
                SelectionHolder selectionHolder = new SelectionHolder(itemView);
                selectionHolder.titleView = itemView.findViewById(R.id.id_selection_text);
                View dateLayout = itemView.findViewById(R.id.id_date_select_layout);
                CustomEditText descriptionText = itemView.findViewById(R.id.id_description_text);
                // The date row and description field of the shared layout are hidden (8) so only
                // the title shows.
                dateLayout.setVisibility(8);
                descriptionText.setVisibility(8);
                // Places the radio drawable at the start of the title, whose selected state f sets
                // from selectedPosition.
                selectionHolder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.popup_radio_selection_drawable, 0, 0, 0);
                return selectionHolder;
            }
            case 1: {
                View itemView = ViewInflater.inflate(parent, R.layout.layout_filter_key_item, parent, false);
                return new MarginFilterViewHolder(itemView);
            }
            default: {
                return new ReviewPhotosHolder(ViewInflater.inflate(parent, R.layout.review_photos_item_layout, parent, false));
            }
        }
    }
}
