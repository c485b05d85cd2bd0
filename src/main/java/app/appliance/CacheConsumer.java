/*
 * Consumer that links a received Attachment's uuid to this consumer's timestamp, written as a
 * decimal string, on the owning view model. The kind field picks a switch branch, and the two
 * branches shown do the same work.
 */
package app.appliance;

import app.availability.model.Attachment;
import app.media4.MediaViewModel;

import java.util.function.Consumer;

public final class CacheConsumer implements Consumer {

    public final int kind;

    public final ApplianceViewModel owner;

    public final long timestamp;


    public CacheConsumer(ApplianceViewModel owner, long timestamp, int kind)
    {
        this.kind = kind;
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final void accept(Object item)
    {
        switch (kind) {
            case 0:
            {
                // Null items are ignored, and an item that is not an Attachment fails this cast
                // with a ClassCastException.
                Attachment attachment = (Attachment)item;
                MediaViewModel viewModel = this.owner;
                // For example, a timestamp of 42 is passed to linkExternalId as the string "42".
                if (attachment != null)
                viewModel.linkExternalId(attachment.attachmentUuid, String.valueOf(timestamp));
                return;
            }
            default:
            {
                Attachment attachment = (Attachment)item;
                MediaViewModel viewModel = this.owner;
                if (attachment != null)
                viewModel.linkExternalId(attachment.attachmentUuid, String.valueOf(timestamp));
                return;
            }
        }
    }

}
