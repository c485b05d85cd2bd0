/*
 * Handles list fields stored in objects at raw offsets through MemoryUtil. Each field is treated
 * as a GrowableList whose BaseGrowableList.mutable flag decides whether it can change in place or
 * must be copied first.
 */
package schema;

import java.util.List;

public final class ListFieldSchemaFull extends ListFieldSchema {
  @SuppressWarnings("unchecked")
  @Override
  public final void mergeList(long offset, Object target, Object toMerge) {
    MemoryAccessor accessor = MemoryUtil.accessor;
    GrowableList<Object> current = (GrowableList<Object>) accessor.getObject(offset, target);
    GrowableList<Object> newList = (GrowableList<Object>) accessor.getObject(offset, toMerge);

    int currentSize = current.size();
    int addSize = newList.size();

    // When both lists are non-empty, an immutable target is copied with room for both, e.g. 3 + 2
    // gives capacity 5, and then extended. When the target is empty, the source list object itself
    // is stored. When the source is empty, the target is kept.
    if (currentSize > 0 && addSize > 0) {
      if (!((BaseGrowableList) current).mutable) {
        current = current.mutableCopyWithCapacity(currentSize + addSize);
      }
      current.addAll(newList);
    }
    newList = currentSize > 0 ? current : newList;

    MemoryUtil.putObject(offset, target, newList);
  }

  @Override
  public final void makeImmutable(long offset, Object target) {
    // Freezing only clears the flag. Later writers must go through mutableListAt to get a copy.
    GrowableList<?> current = (GrowableList<?>) MemoryUtil.accessor.getObject(offset, target);
    ((BaseGrowableList) current).mutable = false;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final <E> List<E> mutableListAt(long offset, Object target) {
    GrowableList<E> growableList = (GrowableList<E>) MemoryUtil.accessor.getObject(offset, target);
    if (!((BaseGrowableList) growableList).mutable) {
      int size = growableList.size();
      // The copy's capacity doubles the size, e.g. 4 becomes 8, or is 10 for an empty list.
      // Writing the copy back means later calls find it mutable.
      int newSize = size == 0 ? 10 : size * 2;
      growableList = growableList.mutableCopyWithCapacity(newSize);
      MemoryUtil.putObject(offset, target, growableList);
    }
    return (List<E>) growableList;
  }
}
