package app.common;

import android.os.IInterface;

/**
 * A listener that may live in another process and is told of results through its binder.
 */
public interface RemoteListener extends IInterface {
}
