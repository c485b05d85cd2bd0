package app.jobs2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.IconClickListener;
import api.converter.AudioRouteHolder;
import app.availability.model.ApplianceAttribute;
import app.availability.model.AdditionalAvailability;
import app.availability.model.Attachment;
import app.availability.model.Choice;
import app.availability.model.InvoiceItem;
import app.availability.model.Record;
import app.availability.model.Section;
import app.availability.model.Selection;
import app.availability.model.Slots;
import app.availability.model.Availability;
import app.availability.ui.AddAvailabilityHolder;
import app.availability.ui.RequestDateIntervalsHolder;
import app.availability.ui.TitleDescriptionHolder;
import app.brinodor.listeners.AddJobNoteCallback;
import app.brinodor.listeners.AdditionalWorkListener;
import app.brinodor.ui.DetailsViewHolder;
import app.brinodor.ui.EditTextViewHolder;
import app.brinodor.ui.HeaderViewHolder;
import app.brinodor.ui.AdditionalWorkNoteSetter;
import app.brinodor.ui.JobDescriptionViewHolder;
import app.brinodor.ui.RadioClickListener;
import app.brinodor.ui.RadioViewHolder;
import app.brinodor.ui.TextPairViewHolder;
import app.dispatch.ViewInflater;
import app.util7.DateFormatter;
import app.util2.DispatchHolder;
import app.model.AdditionalAvailabilityItem;
import app.model.Binding;
import app.model.MelriVexConfirmationItem;
import app.model.Message2;
import app.model.Session;
import app.model.StatusHolder;
import app.model.TransferTask;
import app.quote.callbacks.AddTaskResultHandler;
import app.analytics.ClickDispatcher;
import app.jobs.bindings.ConfigurableTextWatcher;
import app.quote.callbacks.QuoteTaskCallbacks;
import app.quote.ui.CheckableTextHolder;
import app.quote.ui.EditableFieldHolder;
import app.quote.ui.NestedListHolder;
import app.quote.ui.PhotoSelectListener;
import app.quote.ui.QuoteItemClickListener;
import app.quote.ui.QuoteReviewHolder;
import app.quote.ui.TaskClickListener;
import com.pelnelor.lulaprovider.activities.brinodor.AdditionalWorkActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;
import app.util6.JobUtils;
import app.quote.ui.TextHolder;
import app.quote.ui.UploadPhotosHolder;
import app.analytics.ApplianceInspectionItem;
import app.jobs.bindings.EditorActionHandler;
import app.ui.handlers.CheckboxPhotoViewHolder;
import app.ui.handlers.HeatKitViewHolder;
import app.ui.handlers.HvacRadioClickListener;
import app.ui.handlers.PhotoSectionsViewHolder;
import app.ui.handlers.YesNoViewHolder;
import app.ui.handlers.TitleDescriptionViewHolder;
import app.ui.holders.FleetUserViewHolder;
import app.ui.attachments.AddPhotoClickListener;
import com.pelnelor.lulaprovider.widgets.CustomEditText;
import photos.ClickHandler;
import photos.ListenerHolder;
import photos.PhotoListAdapter;
import photos.SelectionListener;

import com.pelnelor.lulaprovider.R;

import java.util.ArrayList;

/**
 * One list adapter for many screens: kind, fixed at construction, says which screen's rows the
 * items are and which holder each row gets. 0 fleet users, 1 add quote, 2 add task, 3 quote review,
 * 4 HVAC unit details, 5 additional HVAC photos, 6 HVAC serial and unit photos, 10 fleet user choice when claiming, 11 job note, 12 additional work,
 * 13 job summary; an adapter built from a {@link Listener} lists the additional availability rows.
 * Within a kind the row type comes from the item itself (Session.index, Slots.index, Binding.kind,
 * Selection.position,
 * TransferTask.maxItems, StatusHolder.code, Message2.type, AdditionalAvailabilityItem.itemType).
 */
public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Kind used by the adapters built with a {@link Listener}. */
    public static final int KIND_AVAILABILITY = 14;

    /** Rows of the additional availability screen; every edit of a row is reported here. */
    public interface Listener {
        void onTimeSlotValuePicked(AdditionalAvailabilityItem row, String value);

        void onProblemSelectedChanged(AdditionalAvailabilityItem item);

        void onJobCancelledChanged(AdditionalAvailabilityItem item);

        void onClick(AdditionalAvailabilityItem item);
    }

    public final int kind;
    public ArrayList items = new ArrayList();
    /** The screen's callback; its type depends on kind (see the bind methods). */
    public Object listener;
    /** Row chosen with setSelection (kind 2). */
    public int selectedPosition = -1;
    /** Record marked with setSelected (kind 10). */
    public Record selectedRecord;

    public ItemAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * The flag turns on stable ids; row ids are then the positions' item hash codes.
     */
    public ItemAdapter(int kind, boolean stableIds) {
        this.kind = kind;
        setHasStableIds(stableIds);
    }

    public ItemAdapter(Listener listener) {
        this.kind = KIND_AVAILABILITY;
        this.listener = listener;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    /**
     * The row whose text is refined and holds the refine state: the first Session of row type 4 in
     * the quote (kind 1), of row type 1 (the description) in the task (kind 2).
     */
    public Session findDefaultItem() {
        int index = findDefaultItemIndex();
        return index == -1 ? null : (Session) items.get(index);
    }

    /** Position of {@link #findDefaultItem()}, -1 when there is none. */
    public int findDefaultItemIndex() {
        if (items == null) return -1;
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof Session && (kind == 1 ? ((Session) item).mode : ((Session) item).index) == (kind == 1 ? 4 : 1)) {
                return i;
            }
        }
        return -1;
    }

    /** The note row of the job note list (kind 11): the first item with maxItems 2, else null. */
    public TransferTask findTypeTwoItem() {
        if (items == null) return null;
        for (Object item : items) {
            if (item instanceof TransferTask && ((TransferTask) item).maxItems == 2) {
                return (TransferTask) item;
            }
        }
        return null;
    }

    /** The notes row of the additional work list (kind 12): the StatusHolder with code 1. */
    public StatusHolder getStatusHolder() {
        if (items == null) return null;
        for (Object item : items) {
            if (item instanceof StatusHolder && ((StatusHolder) item).code == 1) {
                return (StatusHolder) item;
            }
        }
        return null;
    }

    /** Marks row index as the selected one and redraws the list. */
    public void setSelection(int index) {
        selectedPosition = index;
        notifyDataSetChanged();
    }

    /** The Session at the selected position, or null when none is selected or it is out of range. */
    public Session getSelected() {
        if (items == null || selectedPosition < 0 || selectedPosition >= items.size()) return null;
        Object item = items.get(selectedPosition);
        return item instanceof Session ? (Session) item : null;
    }

    /** Marks record as the chosen one (kind 10); rows are matched by id. */
    public void setSelected(Record record) {
        selectedRecord = record;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        Object item = items.get(position);
        return item == null ? position : item.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // The quote's rows (kind 1) carry their type in mode, the other lists in index.
        if (item instanceof Session) return kind == 1 ? ((Session) item).mode : ((Session) item).index;
        if (item instanceof Slots) return ((Slots) item).index;
        if (item instanceof Binding) return ((Binding) item).kind;
        if (item instanceof Selection) return ((Selection) item).position;
        if (item instanceof TransferTask) return ((TransferTask) item).maxItems;
        if (item instanceof StatusHolder) return ((StatusHolder) item).code;
        if (item instanceof Message2) return ((Message2) item).type;
        if (item instanceof AdditionalAvailabilityItem) return ((AdditionalAvailabilityItem) item).getItemType();
        if (item instanceof MelriVexConfirmationItem) return ((MelriVexConfirmationItem) item).getItemType();
        if (item instanceof Choice) return 8;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0:
            case 10:
                return new FleetUserViewHolder(inflate(parent, R.layout.fleet_user_list_item_layout));
            case 1:
            case 2:
                return createTaskRow(parent, viewType);
            case 3:
                return new QuoteReviewHolder(inflate(parent, R.layout.quote_review_item_layout));
            case 4:
                // Rows 4 and 5 are the yes/no checks, the others pick or type a value.
                if (viewType == 4 || viewType == 5) {
                    return new YesNoViewHolder(inflate(parent, R.layout.hvac_yes_no_item_layout));
                }
                return new HeatKitViewHolder(inflate(parent, R.layout.hvac_value_item_layout));
            case 6:
                return new CheckboxPhotoViewHolder(inflate(parent, R.layout.hvac_unit_photos_item_layout));
            case 5:
                // Row 0 is the explanation, row 1 the three photo sections.
                if (viewType == 0) {
                    return new TitleDescriptionViewHolder(inflate(parent, R.layout.hvac_title_description_item_layout));
                }
                return new PhotoSectionsViewHolder(inflate(parent, R.layout.hvac_additional_photos_item_layout));
            case 11:
                return createNoteRow(parent, viewType);
            case 12:
                return createWorkRow(parent, viewType);
            case 13:
                if (viewType == 0) {
                    return new HeaderViewHolder(inflate(parent, R.layout.job_summary_header_item_layout));
                }
                if (viewType == 1) {
                    View view = inflate(parent, R.layout.job_summary_details_item_layout);
                    DetailsViewHolder details = new DetailsViewHolder(view);
                    details.titleText = view.findViewById(R.id.id_title_text);
                    details.subtitleText = view.findViewById(R.id.id_subtitle_text);
                    details.valueText = view.findViewById(R.id.id_value_text);
                    return details;
                }
                View view = inflate(parent, R.layout.job_summary_price_item_layout);
                TextPairViewHolder pair = new TextPairViewHolder(view);
                pair.primaryText = view.findViewById(R.id.id_title_text);
                pair.secondaryText = view.findViewById(R.id.id_value_text);
                return pair;
            default:
                // Availability rows in the order the screen adds them: 0 the header, 1 the row that
                // offers more availability while days are left, 2 a date with its intervals.
                if (viewType == 0) {
                    return new TitleDescriptionHolder(inflate(parent, R.layout.layout_availability_success_header));
                }
                if (viewType == 1) {
                    return new AddAvailabilityHolder(inflate(parent, R.layout.request_availability_add_item_layout));
                }
                return new RequestDateIntervalsHolder(inflate(parent, R.layout.request_dates_list_layout));
        }
    }

    private static View inflate(ViewGroup parent, int layout) {
        return ViewInflater.inflate(parent, layout, parent, false);
    }

    /**
     * Task rows. Kind 2: 0 header, 1 description and 3 labor cost (typed), 5 "no material needed"
     * (checked), 6 the materials (a list of rows of type 8, one a material), 7 photos, every other
     * type a text row. Kind 1 (type = Session.mode): 3 the reason
     * for the quote (typed), every other type a text row.
     */
    private RecyclerView.ViewHolder createTaskRow(ViewGroup parent, int viewType) {
        if (viewType == 7 && kind == 2) {
            return new UploadPhotosHolder(inflate(parent, R.layout.quote_task_photos_item_layout));
        }
        if (viewType == 6 && kind == 2) {
            View view = inflate(parent, R.layout.quote_task_materials_item_layout);
            NestedListHolder materials = new NestedListHolder(view);
            materials.recyclerView = view.findViewById(R.id.material_recyclerView);
            materials.recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
            materials.adapter = new ItemAdapter(2);
            materials.recyclerView.setAdapter(materials.adapter);
            return materials;
        }
        if (viewType == 8 && kind == 2) {
            View view = inflate(parent, R.layout.quote_task_material_item_layout);
            DetailsViewHolder material = new DetailsViewHolder(view);
            material.titleText = view.findViewById(R.id.id_title_text);
            material.subtitleText = view.findViewById(R.id.id_subtitle_text);
            material.valueText = view.findViewById(R.id.id_value_text);
            material.actionContainer = view.findViewById(R.id.id_delete_btn);
            return material;
        }
        View view = inflate(parent, R.layout.quote_task_text_item_layout);
        if (kind == 2 && (viewType == 1 || viewType == 3) || kind == 1 && viewType == 3) {
            EditableFieldHolder field = new EditableFieldHolder(view);
            field.editText = view.findViewById(R.id.id_item_edit_text);
            field.editText.setVisibility(View.VISIBLE);
            return field;
        }
        if (kind == 2 && viewType == 5) {
            CheckableTextHolder check = new CheckableTextHolder(view);
            check.checkBox = view.findViewById(R.id.id_item_check);
            check.checkBox.setVisibility(View.VISIBLE);
            check.label = view.findViewById(R.id.id_item_label_text);
            return check;
        }
        TextHolder holder = new TextHolder(view);
        holder.textView = view.findViewById(R.id.id_item_label_text);
        return holder;
    }

    /** Job note rows (kind 11): 2 the note, 17 the yes/no question, other types a header. */
    private RecyclerView.ViewHolder createNoteRow(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            // The note the pro writes about the work done.
            View view = inflate(parent, R.layout.job_note_edit_item_layout);
            EditTextViewHolder holder = new EditTextViewHolder(view);
            holder.inputField = view.findViewById(R.id.id_note_edit_text);
            return holder;
        }
        if (viewType == 6 || viewType == 10) {
            // The before (6) and after (10) photos with their upload button.
            return new UploadPhotosHolder(inflate(parent, R.layout.quote_task_photos_item_layout));
        }
        if (viewType == 17) {
            View view = inflate(parent, R.layout.job_note_radio_item_layout);
            RadioViewHolder holder = new RadioViewHolder(view);
            holder.firstRadio = view.findViewById(R.id.id_yes_button);
            holder.secondRadio = view.findViewById(R.id.id_no_button);
            return holder;
        }
        return new HeaderViewHolder(inflate(parent, R.layout.job_note_header_item_layout));
    }

    /**
     * Additional work rows (kind 12): 0 header, 1 the notes, 4 the photos (the last row; rows 1, 2
     * and 4 hold the section, and 4 is redrawn when its attachments change), others a header.
     */
    private RecyclerView.ViewHolder createWorkRow(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The note the pro writes about the additional work.
            View view = inflate(parent, R.layout.job_note_edit_item_layout);
            EditTextViewHolder holder = new EditTextViewHolder(view);
            holder.inputField = view.findViewById(R.id.id_note_edit_text);
            return holder;
        }
        if (viewType == 4) {
            return new UploadPhotosHolder(inflate(parent, R.layout.quote_task_photos_item_layout));
        }
        return new HeaderViewHolder(inflate(parent, R.layout.job_note_header_item_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        switch (kind) {
            case 0:
            case 10:
                if (item instanceof MelriVexConfirmationItem) {
                    bindConfirmation((FleetUserViewHolder) holder, (MelriVexConfirmationItem) item);
                    return;
                }
                bindRecord((FleetUserViewHolder) holder, (Record) item, position);
                return;
            case 1:
            case 2:
                if (item instanceof Choice) {
                    bindMaterial((DetailsViewHolder) holder, (Choice) item);
                    return;
                }
                bindTask(holder, (Session) item, position);
                return;
            case 3:
                bindReview((QuoteReviewHolder) holder, (Session) item);
                return;
            case 4:
                bindUnitDetail(holder, (Binding) item);
                return;
            case 5:
                bindSlots(holder, (Slots) item, position);
                return;
            case 6:
                bindUnitPhotos((CheckboxPhotoViewHolder) holder, (Selection) item, position);
                return;
            case 11:
                bindNote(holder, (TransferTask) item, position);
                return;
            case 12:
                bindWork(holder, (StatusHolder) item, position);
                return;
            case 13:
                bindSummary(holder, (Message2) item);
                return;
            default:
                bindAvailability(holder, (AdditionalAvailabilityItem) item);
        }
    }

    /**
     * A row of the claim confirmation (kind 10): 0 the heading, 1 the picked date and time, 2 and 4
     * the titles of the assignable and the inactive users, 3 an assignable user (a tap goes to the
     * IconClickListener), 5 an inactive one.
     */
    private void bindConfirmation(FleetUserViewHolder holder, MelriVexConfirmationItem item) {
        int type = item.getItemType();
        String title = type == 0 ? holder.itemView.getContext().getString(R.string.confirm)
                : type == 2 || type == 4 ? item.getFleetListTitle() : null;
        String name = null;
        if (type == 1) {
            name = TextUtils.join("\n", new String[]{item.getSelectedDate() == null ? "" : item.getSelectedDate(),
                    item.getSelectedInterval() == null ? "" : item.getSelectedInterval(),
                    item.getTimeConstraint() == null ? "" : item.getTimeConstraint()}).trim();
        } else if (item.getFleetUser() != null) {
            name = item.getFleetUser().note;
        }
        holder.titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        holder.titleText.setText(title);
        holder.sectionDivider.setVisibility(type == 2 || type == 4 ? View.VISIBLE : View.GONE);
        holder.itemNameText.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        holder.itemNameText.setText(name);
        Record user = item.getFleetUser();
        holder.itemView.setSelected(user != null && selectedRecord != null && selectedRecord.id == user.id);
        holder.itemView.setEnabled(type == 3);
        holder.itemView.setOnClickListener(type != 3 ? null : view -> {
            if (listener instanceof IconClickListener) {
                ((IconClickListener) listener).onIconClick(user);
            }
        });
    }

    /**
     * A fleet user: the code heads each group (shown only where it changes), the name is the row.
     * In kind 10 the chosen record is the selected row. A tap goes to an IconClickListener.
     */
    private void bindRecord(FleetUserViewHolder holder, Record record, int position) {
        Record previous = position > 0 ? (Record) items.get(position - 1) : null;
        boolean newGroup = previous == null || !TextUtils.equals(previous.code, record.code);
        holder.titleText.setVisibility(newGroup && !TextUtils.isEmpty(record.code) ? View.VISIBLE : View.GONE);
        holder.titleText.setText(record.code);
        holder.sectionDivider.setVisibility(newGroup && position > 0 ? View.VISIBLE : View.GONE);
        holder.itemNameText.setText(record.name);
        if (kind == 10) {
            holder.itemView.setSelected(selectedRecord != null && selectedRecord.id == record.id);
        } else {
            holder.itemView.setSelected(record.enabled);
        }
        holder.itemView.setEnabled(!record.locked);
        holder.itemView.setOnClickListener(view -> {
            if (listener instanceof IconClickListener && !record.locked) {
                ((IconClickListener) listener).onIconClick(record);
            }
        });
    }

    /**
     * Task rows: the photo row lists the line item's attachments, text rows show the job title or
     * the line item's label; the selected row is drawn selected. The photo row's upload button
     * picks photos (PhotoSelectListener); the quote's task rows open the task and their delete control
     * asks to delete it, its guide row adds one.
     */
    private void bindTask(RecyclerView.ViewHolder holder, Session session, int position) {
        InvoiceItem lineItem = session.invoiceItem;
        holder.itemView.setSelected(position == selectedPosition);
        if (holder instanceof UploadPhotosHolder) {
            UploadPhotosHolder photosHolder = (UploadPhotosHolder) holder;
            if (photosHolder.adapter == null) {
                photosHolder.adapter = new PhotoListAdapter();
                photosHolder.pictureList.setAdapter(photosHolder.adapter);
            }
            photosHolder.adapter.photos = lineItem != null ? lineItem.attachments : new ArrayList<Attachment>();
            if (listener instanceof AddTaskResultHandler) {
                // The row's visible flag is the list's expanded state, which the "more" cell
                // toggles through the listener.
                photosHolder.adapter.collapsible = true;
                photosHolder.adapter.expanded = session.visible;
                photosHolder.adapter.listener = new DispatchHolder(listener, position, kind);
            }
            photosHolder.adapter.notifyDataSetChanged();
            photosHolder.uploadButton.setOnClickListener(listener instanceof AddTaskResultHandler
                    ? new PhotoSelectListener((AddTaskResultHandler) listener, session, position) : null);
            return;
        }
        if (holder instanceof NestedListHolder) {
            // The line item's materials, each a row of the nested list with the task's listener.
            NestedListHolder materials = (NestedListHolder) holder;
            materials.adapter.items = lineItem != null ? lineItem.materials : new ArrayList<Choice>();
            materials.adapter.listener = listener;
            materials.adapter.notifyDataSetChanged();
            return;
        }
        if (holder instanceof EditableFieldHolder && kind == 1) {
            bindReason((EditableFieldHolder) holder, session);
            return;
        }
        if (holder instanceof EditableFieldHolder) {
            bindTaskField((EditableFieldHolder) holder, session.index, lineItem);
            return;
        }
        if (holder instanceof CheckableTextHolder) {
            CheckableTextHolder check = (CheckableTextHolder) holder;
            ViewInflater.setText(R.string.quote_task_no_material_needed, check.label);
            check.checkBox.setChecked(lineItem != null && Boolean.TRUE.equals(lineItem.noMaterialNeeded));
            check.checkBox.setOnClickListener(new ClickDispatcher(9, check, listener));
            return;
        }
        // Row 0 heads the list with the job's title; the other rows show the line item's label, or
        // the row's note when it has no line item.
        TextHolder textHolder = (TextHolder) holder;
        String text;
        if (kind == 2 && session.index == 0) {
            text = session.job != null ? session.job.title : "";
        } else {
            text = lineItem != null ? lineItem.label : session.note;
        }
        textHolder.textView.setText(text);
        View.OnClickListener click = null;
        View.OnClickListener delete = null;
        if (kind == 1 && session.mode == 1 && listener instanceof QuoteTaskCallbacks) {
            // A task of the quote: a tap opens it for editing, its delete control asks to delete it.
            click = new QuoteItemClickListener((QuoteTaskCallbacks) listener, position, 0);
            delete = new QuoteItemClickListener((QuoteTaskCallbacks) listener, position, 1);
        } else if (kind == 1 && session.mode == 2 && listener instanceof QuoteTaskCallbacks) {
            ViewInflater.setText(R.string.quote_add_new_task, textHolder.textView);
            click = new app.availability.ui.ActionClickListener(5, listener);
        } else if (kind == 2 && session.index == 4 && listener instanceof AddTaskResultHandler) {
            ViewInflater.setText(R.string.quote_task_add_material, textHolder.textView);
            click = new app.availability.ui.ActionClickListener(4, listener);
        } else if (kind == 2 && session.index == 2 && listener instanceof AddTaskResultHandler) {
            click = new TaskClickListener((AddTaskResultHandler) listener, 0);
        }
        textHolder.itemView.setOnClickListener(click);
        View deleteButton = textHolder.itemView.findViewById(R.id.id_delete_btn);
        deleteButton.setVisibility(delete != null ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(delete);
    }

    /**
     * A material of the task (kind 2): its description, quantity and cost. A tap opens it in the
     * material popup, which puts it back changed; its delete control asks first (ClickHandler kind 2).
     * Off the task screen (the quote review) the row only shows, without its delete control.
     */
    private void bindMaterial(DetailsViewHolder holder, Choice material) {
        holder.titleText.setText(material.text);
        holder.subtitleText.setText((material.rank + " " + material.resolveName()).trim());
        holder.valueText.setText(JobUtils.formatPrice(material.weight));
        holder.actionContainer.setVisibility(listener instanceof AddTaskResultHandler ? View.VISIBLE : View.GONE);
        if (!(listener instanceof AddTaskResultHandler)) return;
        AddTaskActivity activity = ((AddTaskResultHandler) listener).activity;
        holder.itemView.setOnClickListener(view -> AddTaskActivity.showSpeechPopup(activity, material));
        holder.actionContainer.setOnClickListener(new ClickHandler(this, material, 2));
    }

    /** The reason for the quote (kind 1): typing it sets the quote's reason and refreshes confirm. */
    private void bindReason(EditableFieldHolder field, Session session) {
        if (!(listener instanceof QuoteTaskCallbacks) || field.editText.getTag() != null) return;
        AddQuoteActivity activity = ((QuoteTaskCallbacks) listener).activity;
        field.editText.setTag(activity);
        field.editText.setHint(R.string.justification_hint);
        field.editText.setText(session.note);
        field.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                activity.viewModel.quoteReason = s.toString();
                activity.refreshQuoteMode();
            }
        });
    }

    /**
     * The typed rows of a task (kind 2): 1 the description, which the view model keeps, and 3 the
     * labor cost (ConfigurableTextWatcher mode 3). The watcher is set once per holder.
     */
    private void bindTaskField(EditableFieldHolder field, int type, InvoiceItem lineItem) {
        if (!(listener instanceof AddTaskResultHandler) || field.owner != null) return;
        field.owner = (AddTaskResultHandler) listener;
        if (type == 1) {
            field.editText.setHint(R.string.quote_task_description_hint);
            field.editText.setText(field.owner.activity.viewModel.description);
            field.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    field.owner.activity.viewModel.setDescription(s.toString());
                    field.owner.activity.updateAddButtonState();
                }
            });
            return;
        }
        field.editText.setHint(R.string.quote_task_labor_hint);
        if (lineItem != null && lineItem.laborCost > 0) field.editText.setText(JobUtils.formatPrice(lineItem.laborCost));
        field.textWatcher = new ConfigurableTextWatcher(3, field);
        field.editText.addTextChangedListener(field.textWatcher);
    }

    /** A reviewed task: label, labor, materials and total, and its photos. */
    private void bindReview(QuoteReviewHolder holder, Session session) {
        InvoiceItem lineItem = session.invoiceItem;
        if (lineItem == null) return;
        holder.itemLabelText.setText(lineItem.label);
        holder.laborAmountText.setText(String.format("$%.2f", lineItem.laborCost));
        holder.materialsAmountText.setText(String.format("$%.2f", lineItem.getMaterialsCost()));
        holder.totalAmountText.setText(String.format("$%.2f", lineItem.getTotalCost()));
        holder.materialLayout.setVisibility(lineItem.materials != null && !lineItem.materials.isEmpty() ? View.VISIBLE : View.GONE);
        ItemAdapter materials = new ItemAdapter(2);
        materials.items = lineItem.materials;
        holder.materialRecyclerView.setAdapter(materials);
        holder.photoAdapter.photos = lineItem.attachments;
        holder.photosList.setAdapter(holder.photoAdapter);
        holder.photoAdapter.notifyDataSetChanged();
    }

    /**
     * HVAC additional photos: row 0 explains the step, row 1 shows the air-temperature-going-in,
     * going-out and pressure-gauge photos. Taps go to the screen's AudioRouteHolder: the upload tile
     * starts an upload for the section's slug, a photo opens the viewer.
     */
    private void bindSlots(RecyclerView.ViewHolder holder, Slots slots, int position) {
        if (holder instanceof TitleDescriptionViewHolder) {
            TitleDescriptionViewHolder titleHolder = (TitleDescriptionViewHolder) holder;
            ViewInflater.setText(R.string.add_hvac_details, titleHolder.getTitle());
            ViewInflater.setText(R.string.hvac_additional_photos_description, titleHolder.getDescription());
            return;
        }
        PhotoSectionsViewHolder sections = (PhotoSectionsViewHolder) holder;
        bindSection(sections.getGoingInPhotos(), sections.getGoingInLabel(), sections.getGoingInAdapter(), slots.first);
        bindSection(sections.getGoingOutPhotos(), sections.getGoingOutLabel(), sections.getGoingOutAdapter(), slots.second);
        bindSection(sections.getPressurePhotos(), sections.getPressureLabel(), sections.getPressureAdapter(), slots.third);
    }

    /**
     * HVAC unit details: a value row shows its label and current value (HeatKitViewHolder types 1
     * work item, 2 built year, 3 heat kit power, 6 cabinet width); a tap opens the value list and the
     * heat kit value may also be typed. A yes/no row checks the stored answer. The screen's
     * AudioRouteHolder is passed to the click handlers, which find the screen through it.
     */
    private void bindUnitDetail(RecyclerView.ViewHolder holder, Binding binding) {
        AudioRouteHolder route = (AudioRouteHolder) listener;
        if (holder instanceof YesNoViewHolder) {
            YesNoViewHolder yesNo = (YesNoViewHolder) holder;
            ApplianceInspectionItem item = binding.kind == 4
                    ? ApplianceInspectionItem.CAN_UNIT_BE_TURNED_ON
                    : ApplianceInspectionItem.CONDENSATION_LINE_CLEAR;
            ViewInflater.setText(binding.kind == 4 ? R.string.hvac_can_unit_be_turned_on : R.string.hvac_condensation_line_clear, yesNo.getTitle());
            String answer = binding.appliance != null ? binding.appliance.findValue(item) : null;
            yesNo.getYesButton().setChecked("true".equals(answer));
            yesNo.getNoButton().setChecked("false".equals(answer));
            yesNo.getYesButton().setOnClickListener(new HvacRadioClickListener(yesNo, route, binding, 0));
            yesNo.getNoButton().setOnClickListener(new HvacRadioClickListener(yesNo, route, binding, 1));
            return;
        }
        HeatKitViewHolder row = (HeatKitViewHolder) holder;
        row.getLabel().setText(binding.kind == 1 ? R.string.hvac_type : binding.kind == 2 ? R.string.hvac_built_year
                : binding.kind == 3 ? R.string.hvac_heat_kit_power : R.string.hvac_cabinet_width);
        row.setUnitData(binding.appliance);
        row.setLookupRepository(binding.job);
        row.getSelectTypeView().setText(HeatKitViewHolder.Companion.getDisplayValue(binding.kind, binding.appliance, binding.job));
        row.getSelectTypeLayout().setOnClickListener(new io.intercom.android.sdk.blocks.b_2(row, route, binding, 5));
        // Only the heat kit power can also be typed in.
        boolean typed = binding.kind == 3;
        row.getValueEdit().setVisibility(typed ? View.VISIBLE : View.GONE);
        if (typed) {
            row.getValueEdit().setOnEditorActionListener(new EditorActionHandler(1, row, route));
        }
    }

    /**
     * HVAC serial and unit photos: the indoor row (position 1) and the outdoor row (position 2), whose
     * checkbox says whether the unit has one; its photo sections show only while it is checked.
     */
    private void bindUnitPhotos(CheckboxPhotoViewHolder holder, Selection selection, int position) {
        AudioRouteHolder route = (AudioRouteHolder) listener;
        boolean outdoor = selection.position == 2;
        ViewInflater.setText(outdoor ? R.string.hvac_outdoor_unit : R.string.hvac_indoor_unit, holder.getUnitTitle());
        holder.getCheckboxLayout().setVisibility(outdoor ? View.VISIBLE : View.GONE);
        holder.getCheckbox().setOnCheckedChangeListener(null);
        holder.getCheckbox().setChecked(selection.selected);
        holder.getCheckbox().setOnCheckedChangeListener((button, checked) ->
                CheckboxPhotoViewHolder.Companion.setPhotoChecked(route, holder.getBindingAdapterPosition(), checked));
        holder.getPhotosLayout().setVisibility(!outdoor || selection.selected ? View.VISIBLE : View.GONE);
        holder.getFilterSection().setVisibility(selection.middle != null ? View.VISIBLE : View.GONE);
        bindSection(holder.getSerialPhotos(), holder.getSerialLabel(), holder.getSerialAdapter(), selection.left);
        bindSection(holder.getWorkSpacePhotos(), holder.getWorkSpaceLabel(), holder.getWorkSpaceAdapter(), selection.right);
        bindSection(holder.getFilterPhotos(), holder.getFilterLabel(), holder.getFilterAdapter(), selection.middle);
    }

    /**
     * One photo section: its label, its attribute's photos with the section's photo limit (from
     * the additional photos limits in kind 5, the serial and unit limits otherwise), and the tap
     * handling.
     */
    private void bindSection(RecyclerView list, android.widget.TextView label, ListenerHolder adapter,
                             ApplianceAttribute attribute) {
        if (attribute == null) return;
        label.setText(attribute.value);
        adapter.photos = attribute.attachments;
        String slug = attribute.slug == null ? "" : attribute.slug;
        adapter.maxPhotos = kind == 5
                ? PhotoSectionsViewHolder.Companion.getPhotoLimit(slug)
                : CheckboxPhotoViewHolder.Companion.getPhotoLimitForSection(slug);
        adapter.listener = new SelectionListener() {
            @Override
            public void onSelected(int position) {
                if (!(listener instanceof AudioRouteHolder)) return;
                // With the upload tile shown, slot 0 is the tile and photos start at 1.
                if (adapter.showUpload && position == 0) {
                    ((AudioRouteHolder) listener).onUploadClicked(attribute.slug);
                } else {
                    int index = adapter.showUpload ? position - 1 : position;
                    ((AudioRouteHolder) listener).openPhotoViewer(index, attribute.slug, attribute.attachments);
                }
            }

            @Override
            public void onCleared() {
                adapter.notifyDataSetChanged();
            }
        };
        if (list.getAdapter() != adapter) {
            list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Job note rows: the note row shows the note, the question row checks the answer given so far
     * and reports taps through RadioClickListener, headers show the title, and 5 and 9 their section's photo count.
     */
    private void bindNote(RecyclerView.ViewHolder holder, TransferTask task, int position) {
        if (holder instanceof EditTextViewHolder) {
            // The typed note is the row's title; Next follows it.
            watchNote(((EditTextViewHolder) holder).inputField, task.title, text -> {
                task.title = text;
                if (listener instanceof AddJobNoteCallback) {
                    ((AddJobNoteCallback) listener).activity.updateNextButton();
                }
            });
            return;
        }
        if (holder instanceof UploadPhotosHolder) {
            UploadPhotosHolder photos = (UploadPhotosHolder) holder;
            if (photos.adapter == null) {
                photos.adapter = new PhotoListAdapter();
                photos.pictureList.setAdapter(photos.adapter);
            }
            ArrayList<Attachment> shown = new ArrayList<>();
            if (task.entries != null) {
                for (Object entry : task.entries) {
                    if (entry instanceof Attachment) shown.add((Attachment) entry);
                }
            }
            photos.adapter.photos = shown;
            photos.adapter.notifyDataSetChanged();
            photos.uploadButton.setOnClickListener(new AddPhotoClickListener(position, 1, listener, task));
            return;
        }
        if (holder instanceof JobDescriptionViewHolder) {
            ((JobDescriptionViewHolder) holder).jobDescriptionText.setText(task.title);
            return;
        }
        if (holder instanceof RadioViewHolder) {
            RadioViewHolder radio = (RadioViewHolder) holder;
            boolean yes = Boolean.TRUE.equals(task.enabled);
            boolean no = Boolean.FALSE.equals(task.enabled);
            radio.firstRadio.setChecked(yes);
            radio.secondRadio.setChecked(no);
            if (listener instanceof AddJobNoteCallback) {
                AddJobNoteCallback callback = (AddJobNoteCallback) listener;
                radio.firstRadio.setOnClickListener(new RadioClickListener(radio, callback, position, 0));
                radio.secondRadio.setOnClickListener(new RadioClickListener(radio, callback, position, 1));
            }
            return;
        }
        HeaderViewHolder header = (HeaderViewHolder) holder;
        header.itemView.setVisibility(task.hidden ? View.GONE : View.VISIBLE);
        header.headerText.setText(task.title);
        int count = task.entries != null ? task.entries.size() : 0;
        header.photoCountText.setVisibility(count > 0 && (task.maxItems == 5 || task.maxItems == 9) ? View.VISIBLE : View.GONE);
        header.photoCountText.setText(String.valueOf(count));
    }

    /**
     * Shows a note row's text, unless the field already holds it, and hands each edit to onEdit;
     * the field's earlier watcher (kept as its tag) goes first, as rows are rebound.
     */
    private static void watchNote(CustomEditText field, CharSequence note, java.util.function.Consumer<String> onEdit) {
        if (field.getTag() instanceof TextWatcher) {
            field.removeTextChangedListener((TextWatcher) field.getTag());
        }
        if (!TextUtils.equals(field.getText(), note)) {
            field.setText(note);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                onEdit.accept(text.toString());
            }
        };
        field.setTag(watcher);
        field.addTextChangedListener(watcher);
    }

    /**
     * Additional work rows: the notes row edits the section's text, the photos row shows its rows
     * and asks for more; the row's visible flag is the photo list's expanded state, which the
     * "more" cell toggles.
     */
    private void bindWork(RecyclerView.ViewHolder holder, StatusHolder statusHolder, int position) {
        Section section = statusHolder.section;
        if (holder instanceof EditTextViewHolder) {
            // The typed note is the section's title (AdditionalWorkNoteSetter kind 0); Next follows it.
            CustomEditText field = ((EditTextViewHolder) holder).inputField;
            watchNote(field, section != null ? section.title : field.getText(), text -> {
                if (listener instanceof AdditionalWorkListener) {
                    new AdditionalWorkNoteSetter((AdditionalWorkListener) listener, 0).invoke(text);
                }
            });
            return;
        }
        if (holder instanceof UploadPhotosHolder) {
            UploadPhotosHolder photosHolder = (UploadPhotosHolder) holder;
            if (photosHolder.adapter == null) {
                photosHolder.adapter = new PhotoListAdapter();
                photosHolder.pictureList.setAdapter(photosHolder.adapter);
            }
            ArrayList<Attachment> photos = new ArrayList<>();
            if (section != null && section.rows != null) {
                for (Object row : section.rows) {
                    if (row instanceof Attachment) photos.add((Attachment) row);
                }
            }
            photosHolder.adapter.photos = photos;
            photosHolder.adapter.collapsible = true;
            photosHolder.adapter.expanded = statusHolder.visible;
            if (listener instanceof AdditionalWorkListener) {
                photosHolder.adapter.listener = new DispatchHolder(listener, position, 7);
                // The upload button asks for a photo from the gallery or the camera.
                AdditionalWorkActivity activity = ((AdditionalWorkListener) listener).activity;
                photosHolder.uploadButton.setOnClickListener(view -> activity.showPhotoPicker());
            }
            photosHolder.adapter.notifyDataSetChanged();
            return;
        }
        HeaderViewHolder header = (HeaderViewHolder) holder;
        header.headerText.setText(section != null ? section.title : "");
        header.photoCountText.setVisibility(View.GONE);
    }

    /**
     * Job summary rows: 0 the header, 1 the job's title, number, phone and time, others a label and
     * its value. Taps on a row go to the screen's ItemClickListener through ClickDispatcher kind 8.
     */
    private void bindSummary(RecyclerView.ViewHolder holder, Message2 message) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            header.headerText.setText(message.title);
            header.photoCountText.setVisibility(View.GONE);
            return;
        }
        if (holder instanceof DetailsViewHolder) {
            DetailsViewHolder details = (DetailsViewHolder) holder;
            details.titleText.setText(message.title);
            details.subtitleText.setText(message.subtitle);
            details.valueText.setText(message.body);
            return;
        }
        TextPairViewHolder pair = (TextPairViewHolder) holder;
        pair.primaryText.setText(message.title);
        // Rows built with Message2's five-argument constructor hold their amount in key.
        pair.secondaryText.setText(message.body != null ? message.body : message.key);
        // A tap opens the price update (the time edit popup for the time row).
        pair.itemView.setOnClickListener(new ClickDispatcher(8, listener, message));
    }

    /**
     * Availability rows: the header shows the job's time zone, a date row its date (in that zone)
     * and one line per interval, the add row reports a click with its item.
     */
    private void bindAvailability(RecyclerView.ViewHolder holder, AdditionalAvailabilityItem item) {
        if (holder instanceof TitleDescriptionHolder) {
            TitleDescriptionHolder header = (TitleDescriptionHolder) holder;
            ViewInflater.setText(R.string.request_additional_availability_title, header.getTitleText());
            header.getDescriptionText().setText(item.getJobTimeZone());
            return;
        }
        if (holder instanceof RequestDateIntervalsHolder) {
            RequestDateIntervalsHolder dates = (RequestDateIntervalsHolder) holder;
            AdditionalAvailability availability = item.getAvailabilityList();
            dates.getIntervalsLayout().removeAllViews();
            if (availability == null) {
                dates.getRequestDateText().setText("");
                return;
            }
            dates.getRequestDateText().setText(DateFormatter.formatDate(availability.getDate(), "EEE d MMM", item.getJobTimeZone()));
            for (Availability interval : availability.getInterval()) {
                android.widget.TextView text = new android.widget.TextView(dates.itemView.getContext());
                text.setText(interval.timing.startTimeLocal + " - " + interval.timing.endTimeLocal);
                dates.getIntervalsLayout().addView(text);
            }
            return;
        }
        AddAvailabilityHolder add = (AddAvailabilityHolder) holder;
        add.getAddAvailabilityButton().setOnClickListener(view -> {
            if (listener instanceof Listener) {
                ((Listener) listener).onClick(item);
            }
        });
    }
}
