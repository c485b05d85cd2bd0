/*
 * Wraps an okio Source so that closing it releases one reader's hold on a pool entry; the wrapped
 * source is closed on every call.
 */
package io;

import java.io.IOException;

import okio.ForwardingSource;
import okio.Source;

public final class CountedStream extends ForwardingSource {
   public boolean closed;
   public final Pool pool;
   public final PoolEntry entry;

   public CountedStream(Source stream, Pool pool, PoolEntry entry) {
      super(stream);
      this.pool = pool;
      this.entry = entry;
   }

   @Override
   public final void close() throws IOException {
      super.close();
      // Only the first close decrements readerCount, so closing twice never counts one reader
      // twice.
      if (!this.closed) {
         this.closed = true;
         Pool pool = this.pool;
         PoolEntry entry = this.entry;
         // The decrement, check and removal run together under the pool's monitor.
         synchronized(pool) {
            // the last reader of an entry marked for removal removes it
            if (--entry.readerCount == 0 && entry.pendingRemoval) {
               pool.removeEntry(entry);
            }

         }
      }
   }
}
