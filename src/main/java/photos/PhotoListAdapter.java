/*
 * Binds a list of Attachment items into fixed-height grid cells and can collapse long lists behind
 * a "more" or "show less" cell. When blurEnabled is set, each attachment's mediaTypeCode drives
 * the blur, loading, retry and close overlays. a() gives the cell count, g() builds a
 * PhotoViewHolder and f() binds one cell. Image taps go through ClickHandler kind 0 to
 * listener.onPhotoSelected. Close taps go to ClickDispatcher, or to chatPhotoRemoveListener when
 * that is set. The public fields are read at bind time, so changing them takes effect only after a
 * rebind.
 */
package photos;

import app.analytics.ClickDispatcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;

import app.dispatch.ViewInflater;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.adapters.PhotoRemoveListener;
import app.availability.model.Attachment;

import app.resources.StringResolver;

import sa.w0_2;
import sa.x_2;

public final class PhotoListAdapter extends x_2 {

    /**
     * When false, every photo gets a cell and expanded is ignored.
     */
    public boolean collapsible;
    public ArrayList<Attachment> photos;
    public boolean expanded;
    public boolean showCloseButton;
    public boolean blurEnabled;
    public PhotoListener listener;
    /** Told which photo's close button was tapped, in grids of failed uploads; replaces listener's onPhotoRemoved. */
    public PhotoRemoveListener chatPhotoRemoveListener;
    /**
     * Computed once in the constructor, so later changes to screen width are not picked up.
     */
    public int itemHeight = 0;

    public PhotoListAdapter() {
        super();
        int size = StringResolver.getInstance().getDimenPixels(R.dimen.service_photos_list_padding);

        int commonPadding = StringResolver.getInstance().getDimenPixels(R.dimen.common_side_padding);

        // Splits the screen width into five cells after padding. Example: width 1080, list padding
        // 20 and side padding 16 give 1080 - (100 + 64) = 916, then 916 / 5 = 183 by integer
        // division, plus 5 = 188.
        itemHeight = (AppContext.screenWidth - ((MAX_THUMBNAIL_COUNT * size) + ((MAX_THUMBNAIL_COUNT - 1) * commonPadding))) / MAX_THUMBNAIL_COUNT + 5;
    }

    @Override
    public final int a() {
            // Null or empty lists give 0. For a collapsible list with expanded false, 7 photos
            // give 8 cells (one extra for "show less"), while 5 photos give 5. With expanded true,
            // the count is min(size, 5), so 7 photos give 5.
            if (this.photos != null && this.photos.size() > 0) {
                if (!this.collapsible) {
                    return this.photos.size();
                } else return !this.expanded ? (this.photos.size() > 5 ? this.photos.size() + 1 : this.photos.size()) : Math.min(this.photos.size(), MAX_THUMBNAIL_COUNT);
            } else {
                return 0;
            }
    }

    private static final int MAX_THUMBNAIL_COUNT = 5;

    @Override
    public final void f(w0_2 viewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        String imageUrl = "";
        // Gives a Listener the adapter it needs to look up photos in onPhotoRemoved.
        if (listener instanceof Listener) ((Listener) listener).adapter = this;

        // Holders are recycled, so every overlay is reset before this cell's state is applied.
        holder.rootView.setVisibility(View.GONE);
        holder.closeButton.setVisibility(View.GONE);
        holder.morePhotosText.setVisibility(View.GONE);
        holder.attachmentTypeIcon.setVisibility(View.GONE);
        holder.videoIcon.setVisibility(View.GONE);
        holder.morePhotosText.setText("");
        holder.retryLayout.setVisibility(View.GONE);

        // The test size >= position lets position == size through, which is the extra "show less"
        // cell. A null list leaves the cell hidden.
        if(photos != null && photos.size() >= position) {
            holder.rootView.setVisibility(View.VISIBLE);
            holder.morePhotosText.setOnClickListener(new ItemClickListener(this, position, 1));
            holder.rootView.getLayoutParams().height = itemHeight;
            holder.rootView.requestLayout();
            if (photos.size() > MAX_THUMBNAIL_COUNT) {
                // Example with 7 photos and expanded true: position 4 shows the "more" label
                // filled with 7 - 4 = 3. Both label cases return early, before the close and image
                // click handlers at the end are set.
                if (expanded && position == (MAX_THUMBNAIL_COUNT - 1)) {
                    holder.morePhotosText.setVisibility(View.VISIBLE);
                    holder.morePhotosText.setText(String.format(StringResolver.getInstance().getString(R.string.image_list_more), photos.size() - (MAX_THUMBNAIL_COUNT - 1)));
                    holder.imageView.setBlur(false);
                    holder.loadingLayout.setVisibility(View.GONE);
                    return;
                } else if (!expanded && position == photos.size()) {
                    holder.morePhotosText.setVisibility(View.VISIBLE);
                    holder.morePhotosText.setText(StringResolver.getInstance().getString(R.string.image_list_show_less));
                    holder.imageView.setBlur(false);
                    holder.loadingLayout.setVisibility(View.GONE);
                    return;
                }
            }

            // The URL comes from the first non-empty of thumbnailUrl, optimizedUrl and
            // attachmentUrl. With no photo at this position it stays "".
            if (photos.size() > position) {

                if (!TextUtils.isEmpty(photos.get(position).thumbnailUrl)) {
                    imageUrl = photos.get(position).thumbnailUrl;
                } else if (!TextUtils.isEmpty(photos.get(position).optimizedUrl)) {
                    imageUrl = photos.get(position).optimizedUrl;
                } else {
                    imageUrl = photos.get(position).attachmentUrl;
                }

            }
            if (blurEnabled) {
                // The close button shows only when blurEnabled and showCloseButton are both set
                // and the code is 2 or 5.
                if (showCloseButton && position >= 0 && position < photos.size()) {
                    boolean shouldShowCloseButton = photos.get(position).mediaTypeCode == 2 || photos.get(position).mediaTypeCode == 5;
                    if (shouldShowCloseButton) {
                        holder.closeButton.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Kind 1 toggles the holder's default placeholder image around the load.
            holder.imageView.loadUrl(imageUrl, new ViewVisibilityTask(holder, 1));

            if (position < photos.size() && photos.get(position).isPdf()) {
                holder.attachmentTypeIcon.setImageDrawable(StringResolver.getInstance().getDrawable(R.drawable.ic_pdf));
                holder.attachmentTypeIcon.setVisibility(View.VISIBLE);
            } else if (position < photos.size() && photos.get(position).isVideo()) {
                holder.videoIcon.setVisibility(View.VISIBLE);
            }

            if (blurEnabled) {
                if (position < photos.size()) {
                    int status = photos.get(position).mediaTypeCode;
                    // Codes 0, 1, 3 and 4 blur the image and show the loading view. All other
                    // codes clear both.
                    if (status == 0 || status == 1 || status == 3 || status == 4) {
                        holder.imageView.setBlur(true);
                        holder.loadingLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.imageView.setBlur(false);
                        holder.loadingLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.imageView.setBlur(false);
                    holder.loadingLayout.setVisibility(View.GONE);
                }
            }
            if (blurEnabled && position < photos.size()) {
                // Codes 2 and 5 show the retry view and hide loading, overriding the step above.
                boolean shouldShowRetryButton = photos.get(position).mediaTypeCode == 2 || photos.get(position).mediaTypeCode == 5;

                if (shouldShowRetryButton) {
                    holder.retryLayout.setVisibility(View.VISIBLE);
                    holder.loadingLayout.setVisibility(View.GONE);
                }
            }
        }
        // ClickDispatcher is set first and is replaced by the lambda when chatPhotoRemoveListener
        // is present. The lambda reads the position at tap time and ignores values outside the
        // list.
        holder.closeButton.setOnClickListener(new ClickDispatcher(1, this, holder));
        if (chatPhotoRemoveListener != null) {
            holder.closeButton.setOnClickListener(view -> {
                int at = holder.getBindingAdapterPosition();
                if (at >= 0 && at < photos.size()) chatPhotoRemoveListener.removeUpload(photos.get(at));
            });
        }
        holder.imageView.setOnClickListener(new ClickHandler(this, holder, 0));
    }

    @Override
    public final w0_2 g(ViewGroup parent, int viewType) {
        WeakReference<Context> context = new WeakReference<>(parent.getContext());
        final View v = ViewInflater.inflate(parent, R.layout.photos_list_item_layout, parent, false);
        // Every cell uses the same layout, and viewType is not consulted.
        return new PhotoViewHolder(v);
    }

    /**
     * Listener of grids whose close buttons delete photos (the appliance rows): a tap on a close
     * button hands over the photo of that cell. Taps on a photo or on the "more" cell are not
     * used by these grids.
     */
    public abstract static class Listener implements PhotoListener {
        /** The adapter that last bound a cell with this listener; set in f. */
        PhotoListAdapter adapter;

        /**
         * Receives the tapped cell's photo wrapped in a PhotoListItem.
         */
        public abstract void onDeleteImage(PhotoListItem item);

        @Override
        public void onPhotoRemoved(int position) {
            // Before any cell is bound, adapter is null, so a removal is ignored.
            if (adapter != null && adapter.photos != null && position >= 0 && position < adapter.photos.size()) {
                onDeleteImage(new PhotoListItem(adapter.photos.get(position)));
            }
        }

        @Override
        public void onPhotoSelected(int position) {
        }

        @Override
        public void onMoreClicked() {
        }
    }
}
