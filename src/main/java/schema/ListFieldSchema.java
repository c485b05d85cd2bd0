package schema;

import java.util.List;

/** An abstract schema set for list fields. */
public abstract class ListFieldSchema {

  /**
   * Shared stateless instances; callers use these rather than creating new schemas.
   */
  public static final NoOpSchema noopSchema = new NoOpSchema();
  public static final ListFieldSchemaFull fullSchema = new ListFieldSchemaFull();

  /** Makes the list at the given field immutable. */
  public abstract void makeImmutable(long offset, Object message);

  /**
   * Appends the list at offset in source to the one in target, storing the result back into
   * target.
   */
  public abstract <L> void mergeList(long offset, Object target, Object source);

  /** If the value at {@code offset} isn't already a mutable list, replaces it with a mutable copy. */
  @SuppressWarnings("unchecked")
  public abstract <L> List<L> mutableListAt(long offset, Object target);
}
