/*
 * Keeps the ExtraCroppingQuirk that the device quirk store returns when the holder is built.
 */
package app.camera.quirks;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

import camerainfo.DeviceQuirkStore;

public final class ExtraCroppingHolder {
    public final ExtraCroppingQuirk quirk;

    public ExtraCroppingHolder(int variant) {
        // Both cases run the same lookup, so variant has no effect on the stored quirk.
        switch (variant) {
            case 1:
                this.quirk = (ExtraCroppingQuirk) DeviceQuirkStore.quirks.get(ExtraCroppingQuirk.class);
                return;
            default:
                this.quirk = (ExtraCroppingQuirk) DeviceQuirkStore.quirks.get(ExtraCroppingQuirk.class);
                return;
        }
    }
}
