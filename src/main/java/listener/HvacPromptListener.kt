package listener

/**
 * Receives the choice made in the popup shown after an HVAC unit is saved.
 */
interface HvacPromptListener {
    /** The technician is done adding units. */
    fun onHvacDone()

    /** The technician adds another unit. */
    fun onAddMore()
}
