/*
 * Binds one appliance row of the job detail list. bind resets the text views and stops early when
 * job or appliance data is missing. Otherwise it fills the type, the built year and a photo
 * heading, wires the edit and delete buttons to ApplianceClickListener with codes 2 and 3, and
 * builds two five-column photo grids. The serial grid takes its photos from the attribute whose
 * slug is "serial-image", and the appliance grid takes the appliance's own attachments. A new
 * serial adapter is made on every bind, but an appliance adapter is made only when the appliance
 * has attachments.
 */
package app.jobdetail.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import app.analytics.ApplianceInspectionItem;
import app.availability.model.ApplianceAttribute;
import app.availability.model.Attachment;
import app.availability.model.CodeLabel;
import app.availability.model.Job;
import app.availability.model.LocationAppliance;
import app.jobdetail.handlers.JobDetailActions;
import app.model.JobRequest;
import photos.PhotoListAdapter;
import photos.PhotoListItem;
import app.resources.StringResolver;
import app.util6.JobUtils;

public final class ApplianceViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final LinearLayout applianceTypeLayout;
    public final CustomTextView typeText;
    public final CustomTextView builtYearText;
    public final TextView applianceImgTitle;
    public final RecyclerView appliancePhotoList;
    public final TextView serialImgTitle;
    public final RecyclerView serialPhotoList;
    /**
     * Slug that marks the attribute holding serial photos. It is also passed to onRemoveSerial, so
     * a removal names the same attribute.
     */
    private final static String APPLIANCE_SERIAL_UUIEC = "serial-image";
    public final CustomTextView editButton;
    public final CustomTextView deleteButton;

    /**
     * serialPhotoAdapter is replaced on each bind. applianceAdapter is replaced only when the
     * appliance has attachments, so otherwise it keeps the adapter from an earlier bind.
     */
    public PhotoListAdapter serialPhotoAdapter;
    public PhotoListAdapter applianceAdapter;

    public ApplianceViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.applianceTypeLayout = itemView.findViewById(R.id.id_appliance_type_layout);
        this.typeText = itemView.findViewById(R.id.id_type_item);
        this.builtYearText = itemView.findViewById(R.id.id_built_yr_item);
        this.serialImgTitle = itemView.findViewById(R.id.id_serial_img_title);
        this.serialPhotoList = itemView.findViewById(R.id.id_serial_photo_List);
        this.applianceImgTitle = itemView.findViewById(R.id.id_appliance_img_title);
        this.appliancePhotoList = itemView.findViewById(R.id.id_appliance_photo_List);
        this.editButton = itemView.findViewById(R.id.id_edit_appliance);
        this.deleteButton = itemView.findViewById(R.id.id_delete_appliance);
    }

    public final void bind(final JobRequest jobRequest, final JobDetailActions presenter) {
        // Rows are recycled, so old text is cleared first. The null-request return below clears
        // only these three and leaves every visibility and listener as before.
        typeText.setText("");
        builtYearText.setText("");
        applianceImgTitle.setText("");

        if (jobRequest == null) {
            return;
        }

        final LocationAppliance appliance = jobRequest.appliance;
        final Job job = jobRequest.job;

        // Stops when there is no job, no subcategory key, no appliance, or the appliance has no
        // attributes. The buttons and photo sections are then hidden and the listeners cleared.
        if (job == null || job.getSubcategoryKey() == null || appliance == null || appliance.attributes.isEmpty()) {
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            editButton.setOnClickListener(null);
            deleteButton.setOnClickListener(null);
            serialImgTitle.setVisibility(View.GONE);
            serialPhotoList.setVisibility(View.GONE);
            applianceImgTitle.setVisibility(View.GONE);
            appliancePhotoList.setVisibility(View.GONE);
            return;
        }

        // Editability only decides visibility; the click listeners below are set either way.
        if (JobUtils.isEditable(job)) {
            editButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }

        // A missing or empty type hides the whole type row. A type with no matching work item, or
        // one whose code is null, shows the row with the empty text set at the top.
        if (appliance.applianceType != null && !appliance.applianceType.isEmpty()) {
            applianceTypeLayout.setVisibility(View.VISIBLE);

            final CodeLabel workItem = job.findWorkItem(appliance.applianceType);

            if (workItem != null && workItem.code != null) {
                typeText.setText(workItem.code);
            }
        } else {
            applianceTypeLayout.setVisibility(View.GONE);
        }

        // Filled from the attribute lookup keyed by BUILT_YEAR.
        builtYearText.setText(
                appliance.findValue(ApplianceInspectionItem.BUILT_YEAR)
        );

        // The kinds are checked in this order, so the first match wins, and a job of none of these
        // kinds keeps an empty title. The title is hidden again below and reappears only when
        // there are appliance photos.
        if (job.isHvac()) {
            applianceImgTitle.setText(StringResolver.getInstance().getString(R.string.hvac_work_space));
        } else if (job.isAppliances()) {
            applianceImgTitle.setText(StringResolver.getInstance().getString(R.string.appliance_text));
        } else if (job.isHotWaterHeater()) {
            applianceImgTitle.setText(StringResolver.getInstance().getString(R.string.water_heater));
        }

        editButton.setOnClickListener(
                new ApplianceClickListener(presenter, jobRequest, 2)
        );

        deleteButton.setOnClickListener(
                new ApplianceClickListener(presenter, jobRequest, 3)
        );

        // All four photo views start hidden, and each pair is shown only when its list has photos,
        // so a recycled row never keeps sections from its last item.
        serialImgTitle.setVisibility(View.GONE);
        serialPhotoList.setVisibility(View.GONE);
        applianceImgTitle.setVisibility(View.GONE);
        appliancePhotoList.setVisibility(View.GONE);

        this.serialPhotoAdapter = new PhotoListAdapter();

        // Five photos per row. Nested scrolling is off so the outer list does the scrolling. The
        // item animator is removed so notifyDataSetChanged redraws without change animations. A
        // private view pool keeps this grid's recycled views separate from other lists.
        serialPhotoList.setLayoutManager(new GridLayoutManager(rootView.getContext(), 5));
        this.serialPhotoList.setAdapter(serialPhotoAdapter);
        this.serialPhotoList.setNestedScrollingEnabled(false);
        this.serialPhotoAdapter.collapsible = false;
        this.serialPhotoAdapter.showCloseButton = true;
        this.serialPhotoAdapter.blurEnabled = true;
        this.serialPhotoList.setItemAnimator(null);
        this.serialPhotoList.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        // The loop does not stop at a match, so if several attributes carry the serial slug, the
        // last one's attachments are used. With no match, photos stays as the new adapter set it,
        // and the check below covers null.
        for (final ApplianceAttribute attribute : appliance.attributes) {
            if (attribute.slug.equals(APPLIANCE_SERIAL_UUIEC)) {
                this.serialPhotoAdapter.photos = attribute.attachments;
            }
        }

        if (this.serialPhotoAdapter.photos != null && this.serialPhotoAdapter.photos.size() > 0) {
            serialImgTitle.setVisibility(View.VISIBLE);
            serialPhotoList.setVisibility(View.VISIBLE);

            // The deleted Attachment copies the photo's id and URL. The listener captures
            // jobRequest and presenter from this bind call, so a later bind installs a fresh one.
            this.serialPhotoAdapter.listener =
                    new PhotoListAdapter.Listener() {
                        @Override
                        public final void onDeleteImage(PhotoListItem item) {
                            if (presenter != null) {
                                final Attachment attachment = new Attachment();
                                attachment.attachmentId = item.getAttachmentId();
                                attachment.attachmentUrl = item.getAttachmentImageUrl();
                                attachment.attachmentId = item.getAttachmentId();
                                attachment.isDeleted = true;
                                presenter.onRemoveSerial(attachment, APPLIANCE_SERIAL_UUIEC, jobRequest);
                            }
                        }
                    };

            // Refreshes the grid after photos and listener are set, because the adapter was
            // attached before the photos were filled in.
            this.serialPhotoAdapter.notifyDataSetChanged();
        }

        // Same grid setup as the serial list, but the adapter is created only here, so an
        // appliance without attachments keeps its grid hidden.
        if (appliance.attachments != null && appliance.attachments.size() > 0) {
            applianceImgTitle.setVisibility(View.VISIBLE);
            appliancePhotoList.setVisibility(View.VISIBLE);
            applianceAdapter = new PhotoListAdapter();
            appliancePhotoList.setLayoutManager(new GridLayoutManager(rootView.getContext(), 5));
            this.appliancePhotoList.setAdapter(applianceAdapter);
            this.appliancePhotoList.setNestedScrollingEnabled(false);
            this.applianceAdapter.collapsible = false;
            this.applianceAdapter.showCloseButton = true;
            this.applianceAdapter.blurEnabled = true;
            this.applianceAdapter.photos = appliance.attachments;
            this.appliancePhotoList.setItemAnimator(null);
            this.appliancePhotoList.setRecycledViewPool(new RecyclerView.RecycledViewPool());

            this.applianceAdapter.listener =
                    new PhotoListAdapter.Listener() {
                        @Override
                        public final void onDeleteImage(PhotoListItem item) {
                            if (presenter != null) {
                                final Attachment attachment = new Attachment();
                                attachment.attachmentId = item.getAttachmentId();
                                attachment.attachmentUrl = item.getAttachmentImageUrl();
                                attachment.attachmentId = item.getAttachmentId();
                                attachment.isDeleted = true;
                                // Unlike the serial path, this sends the appliance itself rather
                                // than a slug.
                                presenter.onRemoveAppliance(attachment, appliance, jobRequest);
                            }
                        }
                    };

            this.applianceAdapter.notifyDataSetChanged();
        }
    }
}
