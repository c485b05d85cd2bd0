package hc

/**
 * The key a loaded item is cached under.
 */
class CacheKey(val key: String)
