package wrappers

import pipeline.IntCallback

/**
 * A callback node that holds one value.
 */
class LeafCallback(val value: Any?) : IntCallback
