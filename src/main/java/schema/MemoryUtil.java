package schema;

import java.lang.reflect.Field;
import java.nio.ByteOrder;

import sun.misc.Unsafe;

/**
 * Raw field access for message objects. Single bytes are reached through the four-byte int that
 * holds them; the fast path is the one for big-endian machines, where the byte order of the int
 * matches the order of the offsets.
 */
public final class MemoryUtil {
  public static final boolean useFastPath = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
  public static final MemoryAccessor accessor;

  static {
    Unsafe unsafe;
    try {
      Field field = Unsafe.class.getDeclaredField("theUnsafe");
      field.setAccessible(true);
      unsafe = (Unsafe) field.get(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    // The variant is the size of an address on this machine, 4 or 8 bytes.
    accessor = new UnsafeMemoryAccessor(unsafe, unsafe.addressSize());
  }

  private MemoryUtil() {
  }

  public static void putObject(long offset, Object target, Object value) {
    accessor.unsafe.putObject(target, offset, value);
  }

  public static byte getByteFast(long offset, Object target) {
    int word = accessor.getInt(offset & ~3L, target);
    return (byte) (word >>> (int) ((~offset & 3) << 3));
  }

  public static byte getByteSlow(long offset, Object target) {
    int word = accessor.getInt(offset & ~3L, target);
    return (byte) (word >>> (int) ((offset & 3) << 3));
  }

  public static void putByteFast(Object target, long offset, byte value) {
    long wordOffset = offset & ~3L;
    int shift = (int) ((~offset & 3) << 3);
    int word = accessor.getInt(wordOffset, target);
    word = (word & ~(0xFF << shift)) | ((value & 0xFF) << shift);
    accessor.putInt(wordOffset, target, word);
  }

  public static void putByteSlow(Object target, long offset, byte value) {
    long wordOffset = offset & ~3L;
    int shift = (int) ((offset & 3) << 3);
    int word = accessor.getInt(wordOffset, target);
    word = (word & ~(0xFF << shift)) | ((value & 0xFF) << shift);
    accessor.putInt(wordOffset, target, word);
  }
}
