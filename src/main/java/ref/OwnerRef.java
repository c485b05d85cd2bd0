package ref;

/**
 * A mutable slot for one object, shared between the code that fills it and the code that reads
 * it; kind tells what the slot is for.
 */
public final class OwnerRef {
    public final int kind;
    public final boolean shared;
    public Object value;

    public OwnerRef(int kind, boolean shared) {
        this.kind = kind;
        this.shared = shared;
    }
}
