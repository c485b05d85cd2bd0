/*
 * Keeps the starting annotated string fixed while current can be replaced; both begin as the same
 * source.
 */
package app.dispatch5;

import style.AnnotatedString;

public final class MutableHolder {

    public final AnnotatedString original;
    public AnnotatedString current;

    public MutableHolder(AnnotatedString source) {
        this.original = source;
        this.current = source;
    }
}
