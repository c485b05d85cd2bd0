/*
 * Kind 0 builds a refresh event from items as IndexedPage 0, two zero integers, default source
 * states and null; every other kind returns the same items list it was given.
 */
package app.paging

import com.google.android.gms.internal.measurement.e4_2

class ListSupplier(
    private val items: List<*>,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                PagingInternals.refreshEvent(
                    e4_2.t(IndexedPage(0, items)),
                    0,
                    0,
                    SourceStates.DEFAULT,
                    null
                )
            }

            else -> {
                items
            }
        }
    }
}
