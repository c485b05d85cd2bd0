package schema;

import java.util.AbstractList;

/**
 * The common base of the list fields; {@link #mutable} turns false once the message is frozen.
 */
public abstract class BaseGrowableList<E> extends AbstractList<E> implements GrowableList<E> {
  public boolean mutable = true;
}
