/*
 * A Consumer whose behavior is fixed by kind: kind 0 takes a Session and passes each attachment of
 * its invoice item to a new consumer of kind 2, kind 1 hands the session's non-null extraNote to
 * refreshPending on the owner, and every other kind treats the element as an Attachment. Elements
 * of the wrong type throw ClassCastException.
 */
package app.booking;

import android.text.TextUtils;

import java.util.function.Consumer;

import app.availability.model.Attachment;
import app.media4.MediaViewModel;
import app.model.Session;

public final class QuoteItemConsumer implements Consumer {
    public final int kind;
    public final MediaViewModel owner;

    public QuoteItemConsumer(MediaViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        Session sessionObj;
        MediaViewModel instance1 = this.owner;
        switch (this.kind) {
            case 0:
                sessionObj  = (Session) o;
                instance1.getClass();
                if (sessionObj != null && sessionObj.invoiceItem != null && sessionObj.invoiceItem.attachments != null && !sessionObj.invoiceItem.attachments.isEmpty()) {
                    sessionObj.invoiceItem.attachments.forEach(new QuoteItemConsumer(instance1, 2));
                }
                break;
            case 1:
                sessionObj  = (Session) o;
                instance1.getClass();
                if (sessionObj != null && sessionObj.invoiceItem != null) {
                    String s = sessionObj.invoiceItem.extraNote;
                    if (s != null) {
                        instance1.refreshPending(s);
                    }
                }
                break;
            default:
                Attachment attachment = (Attachment) o;
                instance1.getClass();
                // An attachment with a non-empty attachmentUuid whose uuid has no record in the
                // owner's media repository gets mediaTypeCode 6.
                if (!TextUtils.isEmpty(attachment.attachmentUuid)) {
                    String s = attachment.uuid;
                    if (instance1.mediaRepository.findByUuid(s) == null) {
                        attachment.mediaTypeCode = 6;
                    }
                }
                break;
        }
    }
}
