/*
 * Base for immutable sets. create picks the empty HashedImmutableSet, a SingletonImmutableSet or a
 * hashed table depending on how many distinct elements there are. tableSize sizes the hash table.
 * equals follows the java.util.Set rule of equal size plus containsAll.
 */
package app.worker;

import app.util4.Format;
import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

/**
 * 实现 java.util.Set Collection
 */
public abstract class ImmutableSet extends ImmutableCollection implements Set {

    private static final int MAX_TABLE_SIZE = 1073741824;

    /**
     * List view cached by HashedImmutableSet.iterator.
     */
    public transient ListValue listView;

    // 按 0.7 负载因子计算 2 的幂表大小
    public static int tableSize(int expectedSize) {
        int max = Math.max(expectedSize, 2);
        if (max < 751619276) {
            // Doubles from the highest power of two below max until 0.7 of it reaches max. For 5:
            // 4, then 8, since 5.6 ≥ 5. For 3: 2, 4, then 8, since 2.8 < 3.
            int highestOneBit = Integer.highestOneBit(max - 1);
            do {
                highestOneBit += highestOneBit;
            } while (highestOneBit * 0.7d < max);
            return highestOneBit;
        }
        // Sizes too large for the doubling loop get MAX_TABLE_SIZE; anything at or above it is
        // refused.
        if (max < MAX_TABLE_SIZE) {
            return MAX_TABLE_SIZE;
        }
        throw new IllegalArgumentException("collection too large");
    }

    /**
     * Works on elements in place. Distinct members move to the front in first-seen order and the
     * rest of the array is nulled, so the caller's array is overwritten. A null element throws
     * NullPointerException naming its index.
     */
    public static ImmutableSet create(int count, Object... elements) {
        if (count != 0) {
            if (count == 1) {
                Object obj = elements[0];
                Objects.requireNonNull(obj);
                return new SingletonImmutableSet(obj);
            }
            int tableSize = tableSize(count);
            Object[] table = new Object[tableSize];
            int mask = tableSize - 1;
            int hashSum = 0;
            int unique = 0;
            for (int index = 0; index < count; index++) {
                Object element = elements[index];
                if (element == null) {
                    throw new NullPointerException(Format.appendInt(index, "at index "));
                }
                int hashCode = element.hashCode();
                // 哈希扰动
                int mixed = hashCode * -862048943;
                int probe = Integer.rotateLeft(mixed, 15) * 461845907;
                while (true) {
                    int slot = probe & mask;
                    Object existing = table[slot];
                    if (existing != null) {
                        if (existing.equals(element)) {
                            break;
                        }
                        probe++;
                    } else {
                        elements[unique] = element;
                        table[slot] = element;
                        hashSum += hashCode;
                        unique++;
                        break;
                    }
                }
            }
            Arrays.fill(elements, unique, count, (Object) null);
            if (unique == 1) {
                Object first = elements[0];
                Objects.requireNonNull(first);
                return new SingletonImmutableSet(first);
            }
            int halfTable = tableSize / 2;
            // If duplicates left the table more than twice as big as needed, it is rebuilt from
            // the compacted prefix. Example: 10 elements with 2 distinct get 16 slots, but 2 only
            // need 4, which is below 8, so create runs again with count 2.
            if (tableSize(unique) < halfTable) {
                return create(unique, elements);
            }
            // Sets with fewer than three members get a trimmed copy; larger ones keep the array
            // with its null tail.
            if (unique < 3) {
                elements = Arrays.copyOf(elements, unique);
            }
            return new HashedImmutableSet(hashSum, mask, unique, elements, table);
        }
        return HashedImmutableSet.EMPTY_SET;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two hashed sets with different precomputed hashes cannot be equal, so the size and
        // containsAll checks are skipped.
        if (obj instanceof ImmutableSet && ((this instanceof HashedImmutableSet) && (obj instanceof HashedImmutableSet)) && hashCode() != obj.hashCode()) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Set)) {
            return false;
        }
        Set set = (Set) obj;
        try {
            if (size() != set.size()) {
                return false;
            }
            return containsAll(set);
        } catch (NullPointerException | ClassCastException unused) {
            return false;
        }
    }

    @Override
    public abstract int hashCode();
}
