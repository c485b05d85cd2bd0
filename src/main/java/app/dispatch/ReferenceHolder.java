/*
 * Pairs an AtomicReference that starts at null with the aq.d_2 returned by aq.e_2.a().
 */
package app.dispatch;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder {
   public final AtomicReference reference = new AtomicReference<>(null);
   public final aq.d_2 mutex = aq.e_2.a();
}
