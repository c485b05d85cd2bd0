package io;

import java.util.LinkedHashMap;

/**
 * The entries that readers can open, by key. Callers lock the pool while they change an entry.
 */
public final class Pool {
   public final LinkedHashMap<String, PoolEntry> entries = new LinkedHashMap<>();

   /**
    * Drops the entry from the pool, if it is still the one held under its key.
    */
   public synchronized void removeEntry(PoolEntry entry) {
      if (this.entries.get(entry.key) == entry) {
         this.entries.remove(entry.key);
      }
   }
}
