/*
 * Binds the photo row of a job request: a title shown only when the request note has text, and a
 * five-column grid of the note's photo items. The constructor configures the inner list once. Each
 * bind builds a new adapter and wires a PhotoClickHandler around the passed JobDetailActions, the
 * note and the request.
 */
package app.jobdetail.viewholder;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jobdetail.handlers.JobDetailActions;
import app.model.JobRequest;
import app.model.Note;
import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;
import photos.PhotoListAdapter;
import recycler.BaseViewHolder;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator;
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;

import java.util.Objects;

public final class PhotosViewHolder extends BaseViewHolder {
    public final CustomTextView photosTitleText;
    public final RecyclerView photosRecyclerView;
    public PhotoListAdapter photosAdapter;

    public PhotosViewHolder(View itemView) {
        super(itemView);
        photosTitleText = itemView.findViewById(R.id.id_service_request_details_photo_row_title);
        photosRecyclerView = itemView.findViewById(R.id.id_service_details_photos_list);

        ItemAnimator itemAnimator = this.photosRecyclerView.getItemAnimator();
        // Throws NullPointerException if the inner list has no item animator; change animations
        // are switched off before the animator is removed entirely below.
        Objects.requireNonNull(itemAnimator);
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        // A fresh pool gives this inner list its own set of recycled views instead of a shared
        // one.
        photosRecyclerView.setRecycledViewPool(new RecycledViewPool());
        photosRecyclerView.setItemAnimator(null);
    }

    public final void bind(JobRequest jobRequest, JobDetailActions listener) {
        // A null request or a null note returns early and leaves whatever the row showed from its
        // previous bind.
        if (jobRequest == null) {
            return;
        }

        Note serviceRequestNote = jobRequest.note;
        if (serviceRequestNote == null) {
            return;
        }

        photosTitleText.setVisibility(View.GONE);

        if (serviceRequestNote.text != null && !serviceRequestNote.text.isEmpty()) {
            photosTitleText.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every bind, so its flags and listener start from the values
        // set here for each job.
        photosAdapter = new PhotoListAdapter();
        photosAdapter.blurEnabled = true;

        GridLayoutManager layoutManager =
                new GridLayoutManager(itemView.getContext(), 5);

        photosRecyclerView.setLayoutManager(layoutManager);
        photosRecyclerView.setAdapter(photosAdapter);
        photosRecyclerView.setNestedScrollingEnabled(false);

        PhotoListAdapter adapter = photosAdapter;
        adapter.collapsible = false;
        adapter.showCloseButton = true;
        adapter.listener = new PhotoClickHandler(listener, serviceRequestNote, jobRequest);
        // The photo list is assigned by reference, and notifyDataSetChanged redraws the whole
        // grid.
        adapter.photos = serviceRequestNote.items;
        adapter.notifyDataSetChanged();
    }
}
