package camerainfo;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.core.impl.Quirks;

/**
 * The quirks of the device the app runs on, looked up once when this class is first used.
 */
public final class DeviceQuirkStore {
    public static final Quirks quirks = DeviceQuirks.getAll();

    private DeviceQuirkStore() {
    }
}
