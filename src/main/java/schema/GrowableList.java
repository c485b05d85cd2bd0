package schema;

import java.util.List;
import java.util.RandomAccess;

/**
 * A list field of a message: it can be frozen, and a frozen one is replaced by a mutable copy.
 */
public interface GrowableList<E> extends List<E>, RandomAccess {
  /** A mutable copy of this list with room for at least capacity elements. */
  GrowableList<E> mutableCopyWithCapacity(int capacity);
}
