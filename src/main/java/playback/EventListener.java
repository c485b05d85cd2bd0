/*
 * Callback contract receiving an integer listener id and an untyped event.
 */
package playback;

public interface EventListener {

    void onEvent(int listenerId, Object event);
}
