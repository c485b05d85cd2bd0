package app.location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;

/**
 * A location call made for a registered listener: the holder of that listener and the code of
 * the call.
 */
public abstract class LocationOperation {
    public final ListenerHolder holder;
    public final int code;

    public LocationOperation(ListenerHolder holder, int code) {
        this.holder = holder;
        this.code = code;
    }
}
