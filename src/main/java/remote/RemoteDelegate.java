package remote;

import android.os.IInterface;

/**
 * The client side of a delegate that lives in another process and is reached through its binder.
 */
public interface RemoteDelegate extends IInterface {
}
