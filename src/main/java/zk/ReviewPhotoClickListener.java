package zk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import java.util.ArrayList;

import app.availability.model.Attachment;
import app.ui.popup.MixedItemAdapter;

/**
 * Taps on a review photo tile: kind 0 removes the photo from the list, kind 1 opens the photos
 * full screen at that photo.
 */
public final class ReviewPhotoClickListener implements View.OnClickListener {
    public final MixedItemAdapter adapter;
    public final ReviewPhotosHolder holder;
    public final int kind;

    public ReviewPhotoClickListener(MixedItemAdapter adapter, ReviewPhotosHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        ArrayList items = adapter.items;
        // The tile may already be gone from the list while an update is pending.
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        if (kind == 0) {
            items.remove(position);
            adapter.notifyDataSetChanged();
            return;
        }
        Context context = view.getContext();
        ArrayList<String> urls = AppContext.toUrlList((ArrayList<Attachment>) items);
        Intent intent = new Intent(context, PhotosPagerActivity.class);
        intent.putExtra("intent_images_url", urls);
        intent.putExtra("intent_selected_image", position);
        context.startActivity(intent);
    }
}
