package appliance

/**
 * Receives the choice made in the popup shown after an appliance is saved.
 */
interface AppliancePopupListener {
    /** The technician is done: the appliance screen closes. */
    fun onSaved()

    /** The technician adds another appliance on the same screen. */
    fun onConfirm()

    /** The popup is closed without a choice. */
    fun onCancel()
}
