package app.maps;

/**
 * Keeps the callback that the map's owner registered on the map fragment, so views laid over the
 * map can reach it.
 */
public class MapCallbackHolder {
    public final Object callback;

    public MapCallbackHolder(Object callback) {
        this.callback = callback;
    }
}
