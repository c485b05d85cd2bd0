/*
 * Implements Predicate with one class and a kind switch, and tests each element against a captured
 * operand. Some kinds compare fields directly: file extensions, media uuids, external ids and set
 * membership. Many kinds only forward to a captured Kotlin Function1. Kind 4 builds a kind 3
 * instance of this class and uses it inside a stream match.
 */
package app.booking;

import android.text.TextUtils;

import app.availability.model.Attachment;
import app.availability.model.InvoiceItem;
import app.db.entities.MediaUploadData;
import kotlin.jvm.functions.Function1;

import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen;
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity;

import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

// One predicate class shared by several call sites; kind selects the test to run on operand.
public final class DispatchPredicate implements Predicate {
    public final int kind;
    public final Object operand;

    public DispatchPredicate(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public final boolean test(Object o) {
        switch (this.kind) {
            case 0:
                String sw = (String) this.operand;
                Attachment a = (Attachment) o;
                // A null or empty extension never matches, even when operand is empty too.
                return !TextUtils.isEmpty(a.fileExtension)
                        && a.fileExtension.equals(sw);
            case 1:
                Function1 sw2 = (Function1) this.operand;
                int i = HVACUnitDetailsScreen.DEFAULT_STEP;
                // Forwards to the captured Kotlin function and unboxes its Boolean; kind 2, kinds
                // 7 to 10 and every kind above 10 do the same.
                return ((Boolean)sw2.invoke(o));
            case 2:
                return ((Boolean)((Function1)this.operand).invoke(o));
            case 3:
                MediaUploadData sw3 = (MediaUploadData)this.operand;
                MediaUploadData ab = (MediaUploadData)o;
                int i2 = AddJobNoteActivity.DEFAULT_INDEX;
                // Compares two media records by uuid alone, and only when both records exist and
                // both uuids are non-empty, so two records with empty uuids do not match.
                return ((ab != null) && (sw3 != null) && !TextUtils.isEmpty(ab.mediaUUID) && !TextUtils.isEmpty(sw3.mediaUUID)) ? Objects.equals(ab.mediaUUID, sw3.mediaUUID) : false;
            case 4:
                AddJobNoteActivity sw4 = (AddJobNoteActivity)this.operand;
                MediaUploadData a2 = (MediaUploadData)o;
                // True when any entry of the activity's uploadedMedia matches o under the kind 3
                // uuid test; a fresh kind 3 predicate is built on each call.
                return sw4.uploadedMedia.stream().anyMatch(new DispatchPredicate(3, a2));
            case 5:
                InvoiceItem sw5 = (InvoiceItem)this.operand;
                MediaUploadData ab2 = (MediaUploadData)o;
                // Compares externalID with the item id as text, e.g. id 7 matches externalID "7";
                // a null externalID gives false.
                return Objects.equals(ab2.externalID, String.valueOf(sw5.id));
            case 6:
                Set sw6 = (Set)this.operand;
                MediaUploadData a3 = (MediaUploadData)o;
                int i3 = QuoteReviewActivity.DEFAULT_RESULT_CODE;
                // True only when the record's mediaUUID is in the captured set.
                return sw6.contains(a3.mediaUUID);
            case 7:
                return ((Boolean)((Function1)this.operand).invoke(o));
            case 8:
                return ((Boolean)((Function1)this.operand).invoke(o));
            case 9:
                return ((Boolean)((Function1)this.operand).invoke(o));
            case 10:
                return ((Boolean)((Function1)this.operand).invoke(o));
            default:
                return ((Boolean)((Function1)this.operand).invoke(o));
        }
    }
}
