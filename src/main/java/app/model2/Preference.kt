/*
 * Pairs a string key with an optional Long value; equality compares both.
 */
package app.model2

data class Preference(val key: String, val value: Long?)
