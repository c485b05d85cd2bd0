/*
 * Bundles a default 320 by 240 size, a comparator that orders sizes by area, and the device's
 * repeating-stream constraint quirk for video recording.
 */
package app.camera.quirks;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

import camerainfo.DeviceQuirkStore;

import androidx.camera.core.impl.utils.CompareSizesByArea;

public final class VideoRecordingConstants {
    public static final Size DEFAULT_SIZE = new Size(320, 240);
    public static final CompareSizesByArea SIZE_COMPARATOR = new CompareSizesByArea(false);
    public final RepeatingStreamConstraintForVideoRecordingQuirk recordingQuirk;

    public VideoRecordingConstants() {
        // The quirk is looked up once per instance, at construction, and the field is final, so
        // later store changes are not seen.
        this.recordingQuirk = (RepeatingStreamConstraintForVideoRecordingQuirk) DeviceQuirkStore.quirks.get(RepeatingStreamConstraintForVideoRecordingQuirk.class);
    }
}
