/*
 * Connectivity callback that keeps AppContext.networkAvailable in step with network events: it is
 * set true when a network becomes available and false when one is lost, while capability and link
 * changes are ignored.
 */
package app.analytics;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.pelnelor.lulaprovider.core.AppContext;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final void onAvailable(Network network) {
        AppContext.networkAvailable = true;
    }

    public final void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
    }

    public final void onLinkPropertiesChanged(Network network, LinkProperties properties) {
    }

    public final void onLost(Network network) {
        AppContext.networkAvailable = false;
    }
}
