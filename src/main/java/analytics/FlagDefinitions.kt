package analytics

/**
 * The measurement flags that settings are looked up by: each has a name and the value that holds
 * while no other is configured.
 */
object FlagDefinitions {

    class Flag(val name: String, val defaultValue: Any)

    /** Whether trigger broadcasts from the measurement service are acted on. */
    @JvmField
    val TRIGGERS_ENABLED = Flag("measurement.triggers.enabled", true)

    /** Every flag defined here. */
    @JvmField
    val ALL: List<Flag> = listOf(TRIGGERS_ENABLED)

    /** Same list as [ALL]. */
    val all: List<Flag>
        get() = ALL
}
