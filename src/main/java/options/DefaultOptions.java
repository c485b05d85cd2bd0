/*
 * Options subclass that only passes its three arguments to the Options constructor.
 */
package options;

public final class DefaultOptions extends Options {

    public DefaultOptions(int maxSize, boolean sizeLimited, boolean minimal) {
        super(maxSize, sizeLimited, minimal);
    }
}
