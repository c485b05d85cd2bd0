package photos

/**
 * Actions on a photo row of the pause report: toggling its selection, opening it and removing it.
 */
interface PhotoActionListener {
    /** Flips the selection of the photo whose row was tapped. */
    fun onPolicy()

    fun onPhotoSelected(position: Int)

    fun onPhotoRemoved(position: Int)
}
