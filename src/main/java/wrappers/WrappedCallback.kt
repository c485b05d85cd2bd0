package wrappers

import pipeline.IntCallback

/**
 * Wraps a callback node that is neither a group nor a leaf (or null) so it can be listed beside
 * leaf values.
 */
class WrappedCallback(val callback: IntCallback?)
