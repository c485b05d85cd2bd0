package net.ixrino;

/** A simple contract that queries if the network is connected or not. */
public interface NetworkChecker {
	/** Always reports as {@code true}. */
	AlwaysConnectedChecker ALWAYS_CONNECTED = new AlwaysConnectedChecker();

	/**
	 * Answers for the moment of the call; shown implementations cache nothing.
	 */
	boolean isConnected();
}
