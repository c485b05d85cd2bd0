package hc

/**
 * An entry found in the disk cache.
 */
class CacheHit(val entry: Any)
