package fm

/**
 * The kind of provider user who sent a chat message, by the slug the server gives for it.
 */
enum class LineItem(val slug: String) {
    FLEET_USER("fleet-user"),
    FIELD_COORDINATOR("field-coordinator");

    companion object {
        /** The kind with this slug, or null for a null or unknown one. */
        @JvmStatic
        fun fromProviderType(type: String?): LineItem? = entries.firstOrNull { it.slug == type }
    }
}
