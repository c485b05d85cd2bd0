package app.util7

import layout.LayoutState

/**
 * Stands in when the device has no vendor camera extensions library: it reports version 0.0, so
 * no required extensions version is met.
 */
class ExtenderVersionFallback : DateFormatter() {
    override fun getVersion(): Version = Version(0, 0)

    override fun layoutItems(items: List<*>, startEdge: LayoutState): Int =
        throw UnsupportedOperationException("An extender version lays out no items")
}
