/*
 * Bundles a Bitmap with an extras map as a cached entry, with equality and hashing built from both
 * parts.
 */
package app.cache.model

import collections.CollectionUtils2

import android.graphics.Bitmap as Image

class CacheValue(val image: Image, extras: Map<String, Any>) {
    val extras: Map<String, Any> = CollectionUtils2.immutableCopy(extras)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheValue) return false
        // Bitmap does not override equals, so this compares image identity. Two values holding
        // separately decoded copies of the same picture are unequal.
        return (image == other.image) && (extras == other.extras)
    }

    override fun hashCode(): Int {
        return 31 * image.hashCode() + extras.hashCode()
    }

    override fun toString(): String {
        return "Value(image=$image, extras=$extras)"
    }
}
