/*
 * Predicate over stored uploads that accepts those belonging to one appliance and having one
 * upload type. Mode 0 selects "appliance_serial_photos" and any other mode "appliance_photos";
 * both compare externalID with the appliance id as a decimal string.
 */
package app.jobdetail.handlers;

import java.util.Objects;
import java.util.function.Predicate;

import app.availability.model.LocationAppliance;
import app.db.entities.MediaUploadData;

public final class PhotoFilter implements Predicate {
    public final int mode;
    public final LocationAppliance appliance;

    public PhotoFilter(LocationAppliance locationAppliance, int mode) {
        this.mode = mode;
        this.appliance = locationAppliance;
    }

    @Override
    public final boolean test(Object obj) {
        int mode = this.mode;
        MediaUploadData mediaUploadData = (MediaUploadData) obj;
        switch (mode) {
            case 0:
                // Both fields must match. Appliance 42 accepts externalID "42" with the serial
                // type, but not "042" or another type; Objects.equals makes a null field fail
                // instead of throwing.
                if (!Objects.equals(mediaUploadData.externalID, String.valueOf(this.appliance.applianceId)) || !Objects.equals(mediaUploadData.mediaUploadType, "appliance_serial_photos")) {
                    return false;
                }
                return true;
            default:
                if (!Objects.equals(mediaUploadData.externalID, String.valueOf(this.appliance.applianceId)) || !Objects.equals(mediaUploadData.mediaUploadType, "appliance_photos")) {
                    return false;
                }
                return true;
        }
    }
}
