/*
 * NetworkChecker whose isConnected returns true on every call, without looking at any network
 * state.
 */
package net.ixrino;

public final class AlwaysConnectedChecker implements NetworkChecker {
	public AlwaysConnectedChecker() {}

	@Override
	public final boolean isConnected() {
		return true;
	}
}
