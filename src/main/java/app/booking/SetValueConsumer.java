/*
 * Links each incoming Attachment's uuid to the captured appliance's applianceId, as decimal text,
 * through the owner's linkExternalId.
 */
package app.booking;

import app.availability.model.Attachment;
import app.availability.model.LocationAppliance;
import app.media4.MediaViewModel;

import java.util.function.Consumer;

// Links each attachment to the appliance id of source.
public final class SetValueConsumer implements Consumer {
    public final int kind;
    public final JobDetailViewModel owner;
    public final LocationAppliance source;

    public SetValueConsumer(JobDetailViewModel owner, LocationAppliance source, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void accept(Object o) {
        // Both branches run the same code, so kind does not change behaviour.
        switch (this.kind) {
            case 0:
                MediaViewModel sw = this.owner;
                sw.linkExternalId(((Attachment)o).attachmentUuid, String.valueOf(this.source.applianceId));
                return;
            default:
                MediaViewModel sw2 = this.owner;
                sw2.linkExternalId(((Attachment)o).attachmentUuid, String.valueOf(this.source.applianceId));
                return;
        }
    }
}
