/*
 * Tests whether a media upload record belongs to the session's invoice item by comparing the
 * record's externalID with the item's key.
 */
package app.quote.callbacks;

import android.text.TextUtils;

import app.availability.model.InvoiceItem;
import app.db.entities.MediaUploadData;
import app.model.Session;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;

public final class QuoteItemMatcher implements Predicate<MediaUploadData> {
    public final QuoteResultObserver observer;
    public final Session session;

    public QuoteItemMatcher(QuoteResultObserver target, Session entry) {
        observer = target;
        this.session = entry;
    }

    @Override
    public final boolean test(MediaUploadData media) {
        String result = media.externalID;
        InvoiceItem item_session = this.session.invoiceItem;
        // Key of the line item: its id, else its local id, else a new random one
        String key = null;
        if (item_session != null) {
            long id = item_session.id;
            if (id != 0L) {
                key = String.valueOf(id);
            }
            if (TextUtils.isEmpty(key) && !TextUtils.isEmpty(item_session.localId)) {
                key = String.valueOf(item_session.localId);
            }
        }
        // When no key is found, one is generated and written to the item's localId, so later tests
        // on the same item reuse it. With no invoice item, a new key is made on every call.
        // Examples: id 42 gives "42", and id 0 with localId "a1" gives "a1".
        if (TextUtils.isEmpty(key)) {
            key = UUID.randomUUID().toString();
            if (item_session != null) {
                item_session.localId = key;
            }
        }
        return Objects.equals(result, key);
    }
}
