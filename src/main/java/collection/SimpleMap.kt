package collection

import androidx.collection.SimpleArrayMap

/**
 * A small array-backed map of any keys to any values.
 */
typealias SimpleMap = SimpleArrayMap<Any?, Any?>
