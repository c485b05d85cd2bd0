package app.layout

/**
 * The view that hosts a layout tree: it measures and lays out through its [owner] and checks the
 * semantics afterwards while [pendingSemantics] is set.
 */
abstract class LayoutHost(val owner: Owner) {

    var pendingSemantics: Boolean = false

    abstract fun checkForSemanticsChanges()

    interface Owner {

        fun measureAndLayout(sendPointerUpdate: Boolean)
    }
}
