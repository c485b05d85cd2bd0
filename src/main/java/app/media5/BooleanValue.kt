package app.media5

/**
 * A key that holds one boolean; equal values are equal keys.
 */
data class BooleanValue(val value: Boolean)
