/*
 * Interface constant that gives implementers the DefaultHolder singleton.
 */
package app.compose.state;

public interface DefaultsProvider {
    DefaultHolder defaults = DefaultHolder.INSTANCE;
}
