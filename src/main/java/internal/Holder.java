/*
 * Keeps one RemoteDelegate reference, set once at construction and never reassigned.
 */
package internal;

import remote.RemoteDelegate;

public final class Holder {

    public final RemoteDelegate delegate;

    public Holder(RemoteDelegate delegate) {
        this.delegate = delegate;
    }
}
