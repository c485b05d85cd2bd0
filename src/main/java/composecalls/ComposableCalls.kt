package composecalls

import androidx.compose.runtime.Composer

/**
 * Calls that inlined layouts make with an explicit composer.
 */
object ComposableCalls {
    /**
     * Composes [content] (a function of the composer and its changed flags) with [changed] inside
     * the node just opened, then closes that node when [endNode] is set.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun invokeInNode(changed: Int, content: Function2<*, *, *>, composer: Composer, endNode: Boolean) {
        (content as (Composer, Int) -> Any?)(composer, changed)
        if (endNode) {
            composer.endNode()
        }
    }
}
