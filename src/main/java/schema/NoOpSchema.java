package schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List schema for fields that hold plain java.util lists: frozen lists are wrapped as
 * unmodifiable, and an unmodifiable or missing list is replaced by an ArrayList when written to.
 */
public final class NoOpSchema extends ListFieldSchema {
  private static final Class<?> UNMODIFIABLE_LIST_CLASS =
      Collections.unmodifiableList(new ArrayList<Object>()).getClass();

  @Override
  public final void makeImmutable(long offset, Object message) {
    List<?> list = (List<?>) MemoryUtil.accessor.getObject(offset, message);
    if (list != null) {
      MemoryUtil.putObject(offset, message, Collections.unmodifiableList(list));
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public final <L> void mergeList(long offset, Object target, Object source) {
    List<L> other = (List<L>) MemoryUtil.accessor.getObject(offset, source);
    if (other == null || other.isEmpty()) {
      return;
    }
    List<L> mine = mutableListAt(offset, target);
    mine.addAll(other);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final <L> List<L> mutableListAt(long offset, Object target) {
    List<L> list = (List<L>) MemoryUtil.accessor.getObject(offset, target);
    if (list == null) {
      list = new ArrayList<>();
      MemoryUtil.putObject(offset, target, list);
    } else if (UNMODIFIABLE_LIST_CLASS.isInstance(list)) {
      list = new ArrayList<>(list);
      MemoryUtil.putObject(offset, target, list);
    }
    return list;
  }
}
