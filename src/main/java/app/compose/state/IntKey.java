/*
 * Integer-valued key that compares by value. Its hash is value times 31, for example 3 gives 93
 * and -2 gives -62.
 */
package app.compose.state;

public final class IntKey extends ComposeRuntime {
    public final int value;

    public IntKey(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntKey && ((IntKey) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return this.value * 31;
    }
}
