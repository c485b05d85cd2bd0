/*
 * Returns X.c(w_2.A) on the holder that s.k() returns.
 */
package app.tasks4

import z4.s_2
import z4.w_2

object LookupFunction : (s_2) -> Any? {
    override fun invoke(s: s_2): Any? {
        val holder = s.k()
        val key = w_2.A
        return holder.X.c(key)
    }
}
