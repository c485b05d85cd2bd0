/*
 * Maps a RequestStatus ordinal to a switch case label: ordinal 0 to 1, ordinal 1 to 2, and every
 * other ordinal to 0.
 */
package app.jobdetail.viewholder;

import types.RequestStatus;

public abstract class ServiceStatusSwitchMap {
    // switch case labels for ServiceStatus values, indexed by ordinal
    public static final int[] $SwitchMap$status$ServiceStatus;

    static {
        int[] cases = new int[RequestStatus.values().length];
        try {
            cases[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$status$ServiceStatus = cases;
    }
}
