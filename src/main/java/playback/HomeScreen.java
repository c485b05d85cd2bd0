package playback;

/**
 * The error that stopped playback, as a playback state keeps it.
 */
public final class HomeScreen extends Exception {
}
