package schema;

import sun.misc.Unsafe;

/**
 * Reads and writes fields of objects at raw offsets through {@link Unsafe}. Subclasses decide how
 * single bytes, booleans and floating point values are reached.
 */
public abstract class MemoryAccessor {
  public final Unsafe unsafe;

  public MemoryAccessor(Unsafe unsafe) {
    this.unsafe = unsafe;
  }

  public final Object getObject(long offset, Object target) {
    return unsafe.getObject(target, offset);
  }

  public final int getInt(long offset, Object target) {
    return unsafe.getInt(target, offset);
  }

  public final void putInt(long offset, Object target, int value) {
    unsafe.putInt(target, offset, value);
  }

  public final long getLong(long offset, Object target) {
    return unsafe.getLong(target, offset);
  }

  public final void putLong(Object target, long offset, long value) {
    unsafe.putLong(target, offset, value);
  }

  public abstract byte getByte(long offset, Object target);

  public abstract boolean getBoolean(long offset, Object target);

  public abstract float getFloat(long offset, Object target);

  public abstract double getDouble(long offset, Object target);

  public abstract void putBoolean(Object target, long offset, boolean value);

  public abstract void putFloat(Object target, long offset, float value);

  public abstract void putDouble(Object target, long offset, double value);

  /** Whether values may be read at offsets that are not a multiple of their size. */
  public abstract boolean hasUnalignedAccess();
}
