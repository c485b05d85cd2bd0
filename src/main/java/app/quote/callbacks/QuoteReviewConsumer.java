/*
 * Posts each accepted item to the review activity's UI thread as a UiTask carrying the stored
 * quoteId. Mode 0 expects a MediaUploadData and passes 9 as the task's second argument, and any
 * other mode expects an Attachment and passes 10.
 */
package app.quote.callbacks;

import app.availability.model.Attachment;
import app.db.entities.MediaUploadData;
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity;
import java.util.function.Consumer;
import d.UiTask;

public final class QuoteReviewConsumer implements Consumer<Object> {
    public final QuoteReviewActivity activity;
    public final int quoteId;
    public final int mode;

    public QuoteReviewConsumer(QuoteReviewActivity activity, int itemId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.quoteId = itemId;
    }

    @Override
    public final void accept(Object target) {
        switch (mode) {
            case 0:
                MediaUploadData media = (MediaUploadData) target;
                activity.runOnUiThread(new UiTask(quoteId, 9, activity, media));
                return;
            default:
                Attachment attach = (Attachment) target;
                activity.runOnUiThread(new UiTask(quoteId, 10, activity, attach));
                return;
        }
    }
}
