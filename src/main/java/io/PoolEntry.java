package io;

/**
 * One entry of a {@link Pool}: how many readers hold it open, and whether it is to be removed once
 * the last of them closes.
 */
public final class PoolEntry {
   public final String key;
   public int readerCount;
   public boolean pendingRemoval;

   public PoolEntry(String key) {
      this.key = key;
   }
}
