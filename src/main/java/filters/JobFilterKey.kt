package filters

import androidx.collection.MutableIntObjectMap

/**
 * Cache of the measured placeables of lazy items, keyed by item index, so each index is measured
 * at most once per pass.
 */
typealias JobFilterKey = MutableIntObjectMap<List<*>>
