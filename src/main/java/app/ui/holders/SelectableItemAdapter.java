package app.ui.holders;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import app.location.internal.ItemClickListener;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import app.fonts.FontLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.availability.model.Record;

import app.ui.popup.ClickHandler;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;

import app.dispatch.ViewInflater;

/**
 * Adapter for a single-choice list whose records are either section headers or selectable items.
 * Each bind first resets the row. A header then shows a divider and title. An item's enabled
 * state, radio drawable, colour and font follow the record and the selected id. Item clicks go to
 * a ClickHandler.
 */
public final class SelectableItemAdapter extends BaseAdapter2 {
    public ItemClickListener callback;
    /**
     * Set in onCreateViewHolder and read while binding, so binding needs the referenced context to
     * still exist.
     */
    public WeakReference contextRef;
    /**
     * Compared with each record id; only an enabled record with this id is shown as selected.
     */
    public long selectedId;
    public final ArrayList items = new ArrayList();

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        ArrayList arrayList = this.items;
        if (arrayList != null && !arrayList.isEmpty()) {
            Record record = (Record) arrayList.get(i);
            FleetUserViewHolder fleetUserViewHolder = (FleetUserViewHolder) baseViewHolder;
            View divider = fleetUserViewHolder.sectionDivider;
            View itemView = fleetUserViewHolder.itemView;
            CustomTextView titleText = fleetUserViewHolder.titleText;
            CustomTextView nameText = fleetUserViewHolder.itemNameText;
            // Rows are recycled, so every view is hidden first (8 is GONE) and only those this
            // record needs are shown again (0 is VISIBLE).
            divider.setVisibility(8);
            titleText.setVisibility(8);
            nameText.setVisibility(8);
            long id = record.id;
            long sectionMarker1 = -1;
            // Ids -1, -2 and -3 mark section headers rather than selectable items.
            if (id != sectionMarker1) {
                long sectionMarker2 = -2;
                if (id != sectionMarker2) {
                    long sectionMarker3 = -3;
                    if (id != sectionMarker3) {
                        nameText.setVisibility(0);
                        nameText.setEnabled(true);
                        nameText.setText(record.note);
                        boolean selected = record.enabled;
                        if (selected) {
                            // Example: with selectedId 42, an enabled record with id 42 is
                            // selected and one with id 7 is not.
                            if (record.id != this.selectedId) {
                                selected = false;
                            }
                            nameText.setSelected(selected);
                            nameText.setTextColor(((Context) this.contextRef.get()).getColor(R.color.black));
                            nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.popup_radio_selection_drawable, 0, 0, 0);
                        } else {
                            // Disabled records are greyed out, lose the radio drawable and cannot
                            // appear selected.
                            nameText.setEnabled(false);
                            nameText.setTextColor(((Context) this.contextRef.get()).getColor(R.color.color_999999));
                            nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        // Set on every bind, so a recycled row never keeps the handler of an
                        // earlier record.
                        itemView.setOnClickListener(new ClickHandler(this, record, baseViewHolder, 1));
                        if (record.locked) {
                            Typeface typeface = FontLoader.load((Context) this.contextRef.get(), R.font.inter_bold);
                            nameText.setTypeface(typeface);
                        } else {
                            nameText.setTypeface(FontLoader.load((Context) this.contextRef.get(), R.font.inter_regular));
                        }
                        // The bold font shows only on the bind that follows setting locked; later
                        // binds of the record use the regular font.
                        record.locked = false;
                        return;
                    }
                }
            }
            divider.setVisibility(0);
            titleText.setVisibility(0);
            titleText.setText(record.note);
            // Header rows are not clickable, and clearing the listener also removes one left by an
            // earlier item bind.
            itemView.setOnClickListener(null);
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Replaced on each holder creation; the weak reference keeps the adapter from holding the
        // context alive.
        this.contextRef = new WeakReference(viewGroup.getContext());
        return new FleetUserViewHolder(ViewInflater.inflate(viewGroup, R.layout.fleet_user_list_item_layout, viewGroup, false));
    }
}
