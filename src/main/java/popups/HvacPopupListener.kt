package popups

/**
 * Receives the choice made in the popup that asks for the HVAC details when a job closes.
 */
interface HvacPopupListener {
    /** The details are to be given later; option is the popup's choice. */
    fun onHvacLater(option: Int)

    /** The details are to be given now; option is the popup's choice. */
    fun onHvacAddNow(option: Int)

    fun onCloseClicked()
}
