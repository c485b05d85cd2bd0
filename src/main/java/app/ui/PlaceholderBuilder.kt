package app.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.Modifier
import app.analytics.BaseJobListFragment

/**
 * Lookups that the job screens' composables make from the context they run in.
 */
object PlaceholderBuilder {

    /**
     * Walks the base-context chain from [context] and returns the nearest screen that is a
     * BaseJobListFragment, or null once the chain reaches a context that is not a wrapper.
     */
    @JvmStatic
    fun findBaseFragment(context: Context): BaseJobListFragment? {
        var current: Context = context
        while (current is ContextWrapper) {
            if (current is BaseJobListFragment) return current
            current = current.baseContext
        }
        return null
    }

    /**
     * Modifier.toggleable(value, onValueChange): a tap on the element calls [onValueChange] with
     * the opposite of [value].
     */
    @JvmStatic
    fun withClick(modifier: Modifier, value: Boolean, onValueChange: (Any?) -> Unit): Modifier =
        modifier.toggleable(value = value) { onValueChange(it) }
}
