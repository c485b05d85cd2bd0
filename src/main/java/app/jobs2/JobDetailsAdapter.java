package app.jobs2;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.availability.model.Booking;
import app.availability.model.Job;
import app.availability.model.TimeInterval;
import app.brinodor.listeners.JobPauseNoteListener;
import app.brinodor.ui.DetailsViewHolder;
import app.brinodor.ui.JobDescriptionViewHolder;
import app.brinodor.ui.PausePickerClickListener;
import app.brinodor.ui.PausedPhotosViewHolder;
import app.brinodor.ui.RadioGroupChangeListener;
import app.brinodor.ui.RadioGroupViewHolder;
import app.dispatch.ViewInflater;
import app.jobdetail.handlers.JobDetailActions;
import app.jobdetail.viewholder.ApplianceItemViewHolder;
import app.jobdetail.viewholder.ApplianceViewHolder;
import app.jobdetail.viewholder.JobItemViewHolder;
import app.jobdetail.viewholder.JobViewHolder;
import app.jobdetail.viewholder.PayoutViewHolder;
import app.jobdetail.viewholder.PayoutsViewHolder;
import app.jobdetail.viewholder.PhotosViewHolder;
import app.jobdetail.viewholder.QuoteViewHolder;
import app.jobdetail.viewholder.ScheduleViewHolder;
import app.jobdetail.viewholder.ServiceDescViewHolder;
import app.jobdetail.viewholder.ServiceHeadingViewHolder;
import app.jobdetail.viewholder.ServiceRequestViewHolder2;
import app.jobdetail.viewholder.TextItemViewHolder;
import app.jobdetail.viewholder.TitleViewHolder;
import app.util6.JobUtils;
import app.util7.DateFormatter;
import app.model.JobRequest;
import app.model.JobStatusNote;
import app.model.JobWrapper;
import photos.ClickHandler;

import com.pelnelor.lulaprovider.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter of the job lists that show one job's parts. Mode 0 lists notifications (Booking rows,
 * taps handled by ClickHandler kind 1 through host), mode 1 the rows of the pause screen
 * (JobWrapper rows, edits reported to the JobPauseNoteListener in listener), and the adapter built
 * with a presenter lists the job detail rows (JobRequest rows, typed by JobRequest.type).
 */
public final class JobDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Mode of the adapter built with a presenter. */
    public static final int MODE_DETAILS = 2;

    public final int mode;
    public ArrayList items = new ArrayList();
    /** Mode 0: the NotificationsRefreshListener that ClickHandler reads. */
    public Object host;
    /** Mode 1: the paused job. */
    public Job job;
    /** Mode 1: the JobPauseNoteListener. */
    public Object listener;
    public JobDetailActions presenter;
    public FragmentManager fragmentManager;

    public JobDetailsAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * The detail list is the given list itself, so refilling it and notifying redraws the rows.
     */
    public JobDetailsAdapter(ArrayList items, JobDetailActions presenter, FragmentManager fragmentManager) {
        this.mode = MODE_DETAILS;
        this.items = items;
        this.presenter = presenter;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** Removes the row at position and tells the list that it is gone. */
    public void removeAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof JobRequest) return ((JobRequest) item).type;
        if (item instanceof JobWrapper) return ((JobWrapper) item).kind;
        return 0;
    }

    private static View inflate(ViewGroup parent, int layout) {
        return ViewInflater.inflate(parent, layout, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mode == 0) {
            return new JobItemViewHolder(inflate(parent, R.layout.notification_list_item_layout));
        }
        if (mode == 1) {
            return createPauseRow(parent, viewType);
        }
        return createDetailRow(parent, viewType);
    }

    /**
     * Pause rows (JobWrapper.kind): 0 the question whether the pro returns, 1 the photos, any other
     * kind a date row (2 return or start date, 3 parts-needed date, 6 end date).
     */
    private RecyclerView.ViewHolder createPauseRow(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View view = inflate(parent, R.layout.pause_job_return_item_layout);
                RadioGroupViewHolder holder = new RadioGroupViewHolder(view);
                holder.descriptionText = view.findViewById(R.id.id_description_text);
                holder.radioGroup = view.findViewById(R.id.id_radio_group);
                holder.firstRadio = view.findViewById(R.id.id_yes_button);
                holder.secondRadio = view.findViewById(R.id.id_no_button);
                return holder;
            }
            case 1:
                return new PausedPhotosViewHolder(inflate(parent, R.layout.pause_job_photos_item_layout));
            default: {
                View view = inflate(parent, R.layout.pause_job_date_item_layout);
                DetailsViewHolder holder = new DetailsViewHolder(view);
                holder.titleText = view.findViewById(R.id.id_title_text);
                holder.valueText = view.findViewById(R.id.id_value_text);
                return holder;
            }
        }
    }

    /** Job detail rows by JobRequest.type; types without a holder of their own show a title. */
    private RecyclerView.ViewHolder createDetailRow(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new ServiceRequestViewHolder2(inflate(parent, R.layout.job_detail_service_request_layout), fragmentManager);
            case 2:
                return new JobViewHolder(inflate(parent, R.layout.job_detail_job_info_layout));
            case 5:
                // The description, troubleshooting and NTE row, which the view model adds to every job.
                return new ServiceDescViewHolder(inflate(parent, R.layout.job_detail_service_desc_layout));
            case 12:
            case 13:
            case 15:
                return new QuoteViewHolder(inflate(parent, R.layout.job_detail_quote_item_layout));
            case 16:
            case 17:
            case 21:
                return new ServiceHeadingViewHolder(inflate(parent, R.layout.job_detail_heading_layout));
            case 18:
                return new ScheduleViewHolder(inflate(parent, R.layout.job_detail_req_schedule_layout));
            case 19:
            case 20: {
                View view = inflate(parent, R.layout.job_detail_text_item_layout);
                TextItemViewHolder holder = new TextItemViewHolder(view);
                holder.textView = view.findViewById(R.id.id_title_text);
                return holder;
            }
            case 24:
            case 25:
            case 26:
                return new PhotosViewHolder(inflate(parent, R.layout.job_detail_photos_layout));
            case 31:
                return new ApplianceViewHolder(inflate(parent, R.layout.job_detail_appliance_layout));
            case 33:
                return new ApplianceItemViewHolder(inflate(parent, R.layout.job_detail_hvac_appliance_layout));
            case 35:
                return new PayoutViewHolder(inflate(parent, R.layout.job_detail_payout_layout));
            case 36:
                return new PayoutsViewHolder(inflate(parent, R.layout.job_detail_payouts_layout));
            default: {
                View view = inflate(parent, R.layout.job_detail_title_layout);
                TitleViewHolder holder = new TitleViewHolder(view);
                holder.titleText = view.findViewById(R.id.id_title_text);
                return holder;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (mode == 0) {
            bindNotification((JobItemViewHolder) holder, (Booking) item);
        } else if (mode == 1) {
            bindPauseRow(holder, (JobWrapper) item);
        } else {
            bindDetailRow(holder, (JobRequest) item);
        }
    }

    /**
     * A notification: its text, a tick once read (archived); a tap goes through ClickHandler kind 1,
     * which reads host and the holder's position.
     */
    private void bindNotification(JobItemViewHolder holder, Booking booking) {
        holder.jobItemNameText.setText(booking.notes);
        holder.tickImage.setVisibility(booking.archived ? View.VISIBLE : View.GONE);
        holder.infoIcon.setVisibility(booking.archived ? View.GONE : View.VISIBLE);
        holder.rootView.setOnClickListener(new ClickHandler(this, holder, 1));
    }

    private void bindPauseRow(RecyclerView.ViewHolder holder, JobWrapper wrapper) {
        holder.itemView.setVisibility(wrapper.visible ? View.VISIBLE : View.GONE);
        JobPauseNoteListener noteListener = listener instanceof JobPauseNoteListener ? (JobPauseNoteListener) listener : null;
        if (holder instanceof RadioGroupViewHolder) {
            RadioGroupViewHolder radio = (RadioGroupViewHolder) holder;
            // The listener is removed while the stored answer is applied, so binding reports nothing.
            radio.radioGroup.setOnCheckedChangeListener(null);
            if (wrapper.note != null) {
                radio.descriptionText.setText(wrapper.note.notes);
                // The answer as JobPauseNoteListener.onReturnToggled stores it: in the reason's field.
                String slug = wrapper.note.extras != null ? wrapper.note.extras.slug : null;
                Boolean answer = "resident-not-home".equals(slug) ? wrapper.note.tenantArrangedWhenNotHome
                        : "lockbox-access-issue".equals(slug) ? wrapper.note.lockboxFixed : wrapper.note.willArrangeWithTenant;
                radio.firstRadio.setChecked(Boolean.TRUE.equals(answer));
                radio.secondRadio.setChecked(Boolean.FALSE.equals(answer));
            }
            radio.radioGroup.setOnCheckedChangeListener(new RadioGroupChangeListener(radio, noteListener, wrapper));
            return;
        }
        if (holder instanceof DetailsViewHolder) {
            DetailsViewHolder details = (DetailsViewHolder) holder;
            details.titleText.setText(wrapper.kind == 3 ? R.string.job_pause_parts_arrival_date
                    : wrapper.kind == 6 ? R.string.job_pause_finish_date : R.string.job_pause_return_date);
            details.valueText.setText(wrapper.note != null ? pickedDateText(wrapper) : "");
            // Listener first: the return date and time picker.
            details.itemView.setOnClickListener(new PausePickerClickListener(noteListener, wrapper));
            return;
        }
        PausedPhotosViewHolder photos = (PausedPhotosViewHolder) holder;
        photos.getPhotoAdapter().photos = wrapper.note != null ? wrapper.note.attachments : new ArrayList<>();
        if (photos.getPausedPhotosList().getAdapter() != photos.getPhotoAdapter()) {
            photos.getPausedPhotosList().setAdapter(photos.getPhotoAdapter());
        }
        photos.getPhotoAdapter().notifyDataSetChanged();
        // Pause state first: the picture upload.
        photos.itemView.setOnClickListener(new PausePickerClickListener(wrapper, noteListener));
    }

    /**
     * The day and time picked for the date row's own date, in the job's time zone ("EEE d MMM, start
     * - end"): 3 the parts' arrival, 6 the finish, any other the return (or start); "" until picked.
     */
    private String pickedDateText(JobWrapper wrapper) {
        JobStatusNote note = wrapper.note;
        Date date = wrapper.kind == 3 ? note.arrivalStartDate : wrapper.kind == 6 ? note.finishStartDate : note.actionStartDate;
        TimeInterval slot = wrapper.kind == 3 ? note.partArrivalSlot : wrapper.kind == 6 ? note.finishSlot : note.actionSlot;
        if (date == null) return "";
        String day = DateFormatter.formatDate(date, "EEE d MMM", job != null ? job.timezone : null);
        return slot == null ? day : day + ", " + slot.startTimeLocal + " - " + slot.endTimeLocal;
    }

    private void bindDetailRow(RecyclerView.ViewHolder holder, JobRequest request) {
        if (holder instanceof ServiceRequestViewHolder2) {
            ServiceRequestViewHolder2 service = (ServiceRequestViewHolder2) holder;
            service.job = request.job;
            service.listener = presenter;
            service.jobTitleText.setText(request.job != null ? request.job.title : "");
            service.showJobLocation();
            service.updateLocationDistance();
        } else if (holder instanceof JobViewHolder) {
            ((JobViewHolder) holder).bindJob(request);
        } else if (holder instanceof ServiceDescViewHolder) {
            ((ServiceDescViewHolder) holder).bind(request, presenter);
        } else if (holder instanceof QuoteViewHolder) {
            ((QuoteViewHolder) holder).bind(request, presenter);
        } else if (holder instanceof ServiceHeadingViewHolder) {
            ((ServiceHeadingViewHolder) holder).bind(request);
        } else if (holder instanceof ScheduleViewHolder) {
            ((ScheduleViewHolder) holder).bindSchedule(request.job, presenter, false);
        } else if (holder instanceof TextItemViewHolder) {
            ((TextItemViewHolder) holder).bind(request);
        } else if (holder instanceof PhotosViewHolder) {
            ((PhotosViewHolder) holder).bind(request, presenter);
        } else if (holder instanceof ApplianceViewHolder) {
            ((ApplianceViewHolder) holder).bind(request, presenter);
        } else if (holder instanceof ApplianceItemViewHolder) {
            ((ApplianceItemViewHolder) holder).bind(request, presenter);
        } else if (holder instanceof PayoutViewHolder) {
            ((PayoutViewHolder) holder).bind(request);
        } else if (holder instanceof PayoutsViewHolder) {
            ((PayoutsViewHolder) holder).bindPayouts(request);
        } else if (request.type == 29 && request.job != null && request.job.isHvac() && !JobUtils.isCancelled(request.job)) {
            // The HVAC units' heading: a tap adds a unit from the details.
            TitleViewHolder title = (TitleViewHolder) holder;
            title.titleText.setText(R.string.add_hvac_details);
            title.titleText.setVisibility(View.VISIBLE);
            title.itemView.setOnClickListener(v -> presenter.activity.openHvacDetails("HVAC_FROM_DETAILS", false));
        } else {
            TitleViewHolder title = (TitleViewHolder) holder;
            title.titleText.setText(request.label);
            title.titleText.setVisibility(request.label == null || request.label.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
