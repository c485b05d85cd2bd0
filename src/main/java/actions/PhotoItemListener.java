package actions;

import java.util.ArrayList;

import app.availability.model.Attachment;
import app.jobdetail.handlers.ApplianceDetailsResultHandler2;
import app.model.Section;

import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity;

import photos.PhotoListener;

/**
 * Taps in the photo grid of one section of the appliance details list (row position in the list):
 * a photo opens in the pager with imageQuote, the "more" cell expands or collapses the grid, and
 * a photo's close button takes it out of the section.
 */
public final class PhotoItemListener implements PhotoListener {
    public final int position;
    public final int imageQuote;
    public final ApplianceDetailsResultHandler2 owner;
    public final Section section;

    public PhotoItemListener(int position, int imageQuote, ApplianceDetailsResultHandler2 owner, Section section) {
        this.position = position;
        this.imageQuote = imageQuote;
        this.owner = owner;
        this.section = section;
    }

    /** The section's photos: serial photos for type 2, appliance photos otherwise. */
    private ArrayList<Attachment> photos() {
        Object value = section.type == 2 ? section.itemsLiveData.getValue() : section.secondaryLiveData.getValue();
        return (ArrayList<Attachment>) value;
    }

    @Override
    public void onPhotoSelected(int index) {
        ApplianceDetailsActivity.onPhotoClicked(owner.activity, index, photos(), imageQuote);
    }

    @Override
    public void onMoreClicked() {
        section.visible = !section.visible;
        owner.activity.photoAdapter.notifyItemChanged(position);
    }

    @Override
    public void onPhotoRemoved(int index) {
        ArrayList<Attachment> list = photos();
        if (list == null || index < 0 || index >= list.size()) {
            return;
        }
        list.remove(index);
        owner.activity.photoAdapter.notifyItemChanged(position);
        owner.activity.refreshProgressView();
        owner.activity.updateSaveButtonState();
    }
}
