package capture;

/**
 * The queue of capture requests that a flash view serves; keys compare it by its own equals.
 */
public interface RequestQueue {
}
