package common

/**
 * The Unit value under a name that Java-style callers can read as a field.
 */
object UnitValue {
    @JvmField
    val INSTANCE: Unit = Unit
}
