/*
 * Reports connectivity by asking ConnectivityManager for the capabilities of the active network
 * and checking for capability 12.
 */
package net.ixrino;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class ConnectivityNetworkChecker implements NetworkChecker {
	public final ConnectivityManager connectivityManager;

	public ConnectivityNetworkChecker(ConnectivityManager cm) {
		this.connectivityManager = cm;
	}

	@Override
	public final boolean isConnected() {
		Network network = this.connectivityManager.getActiveNetwork();
		NetworkCapabilities networkCapabilities = this.connectivityManager.getNetworkCapabilities(network);
		// A null capabilities result counts as not connected.
		return (networkCapabilities != null && networkCapabilities.hasCapability(12));
	}
}
