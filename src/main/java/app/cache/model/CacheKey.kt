/*
 * Pairs a string key with an extras map for use as a cache key. Two keys are equal only when both
 * the key text and the stored extras map are equal.
 */
package app.cache.model

import collections.CollectionUtils2

class CacheKey(val key: String, extras: Map<String, Any>) {
    val extras: Map<String, Any> = CollectionUtils2.immutableCopy(extras)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false
        return (key == other.key) && (extras == other.extras)
    }

    override fun hashCode(): Int {
        // Mixes the same two parts that equals compares, as 31 * a + b, so key hash 2 and extras
        // hash 5 give 67. Any field added to equals must be added here too.
        return 31 * key.hashCode() + extras.hashCode()
    }

    override fun toString(): String {
        return "Key(key=$key, extras=$extras)"
    }
}
