/*
 * Binder handed to local clients so they can call the running MediaUploadService, held in service,
 * directly.
 */
package app.api2;

import android.os.Binder;

import com.pelnelor.lulaprovider.services.MediaUploadService;

public final class MediaUploadBinder extends Binder {
    public final MediaUploadService service;

    public MediaUploadBinder(MediaUploadService mediaUploadService) {
        super();
        this.service = mediaUploadService;
    }
}
