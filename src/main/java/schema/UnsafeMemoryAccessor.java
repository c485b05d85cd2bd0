/*
 * Reads and writes primitive fields at offsets within an object. Byte access goes through
 * MemoryUtil's fast or slow routines, chosen by useFastPath. Boolean, float and double are derived
 * from byte, int and long access.
 */
package schema;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
  public final int variant;

  public UnsafeMemoryAccessor(Unsafe unsafe, int variant) {
    super(unsafe);
    this.variant = variant;
  }

  @Override
  public final byte getByte(long offset, Object target) {
    return MemoryUtil.useFastPath
        ? MemoryUtil.getByteFast(offset, target)
        : MemoryUtil.getByteSlow(offset, target);
  }

  @Override
  public final boolean getBoolean(long offset, Object target) {
    // Any non-zero byte reads as true. Writes store 1 or 0.
    return MemoryUtil.useFastPath
        ? MemoryUtil.getByteFast(offset, target) != 0
        : MemoryUtil.getByteSlow(offset, target) != 0;
  }

  @Override
  public final float getFloat(long offset, Object target) {
    // Reinterprets the stored int's bits as a float, with no numeric conversion.
    return Float.intBitsToFloat(getInt(offset, target));
  }

  @Override
  public final double getDouble(long offset, Object target) {
    return Double.longBitsToDouble(getLong(offset, target));
  }

  @Override
  public final void putBoolean(Object target, long offset, boolean value) {
    if (MemoryUtil.useFastPath) {
      MemoryUtil.putByteFast(target, offset, value ? (byte) 1 : (byte) 0);
    } else {
      MemoryUtil.putByteSlow(target, offset, value ? (byte) 1 : (byte) 0);
    }
  }

  @Override
  public final void putFloat(Object target, long offset, float value) {
    putInt(offset, target, Float.floatToIntBits(value));
  }

  @Override
  public final void putDouble(Object target, long offset, double value) {
    putLong(target, offset, Double.doubleToLongBits(value));
  }

  @Override
  public final boolean hasUnalignedAccess() {
    // Always reports that unaligned access is unsupported.
    return false;
  }
}
