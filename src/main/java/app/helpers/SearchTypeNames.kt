package app.helpers

/**
 * The names that the jobs search API takes for the search types. A search type is held as its
 * position in [NAMES] plus one (1 = job number, 2 = category, 3 = address, 4 = fleet user); 0
 * means that no type is chosen.
 */
object SearchTypeNames {
    @JvmField
    val NAMES = arrayOf("job_number", "category", "address", "fleet_user")

    @JvmStatic
    fun nameOf(type: Int): String {
        if (type == 0) {
            throw NullPointerException("search type is not set")
        }
        return NAMES[type - 1]
    }
}
