package app.compose.state;

/**
 * Owner of composed state that can be asked to refresh what it shows.
 */
public interface StateOwner {
    void refresh();
}
