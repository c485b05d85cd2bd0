package extensioninfo;

import androidx.camera.core.impl.Quirks;
import androidx.camera.extensions.internal.compat.quirk.DeviceQuirks;

/**
 * The camera-extension quirks of the device the app runs on, looked up once when this class is
 * first used.
 */
public final class ExtensionQuirkStore {
    public static final Quirks quirks = DeviceQuirks.getAll();

    private ExtensionQuirkStore() {
    }
}
