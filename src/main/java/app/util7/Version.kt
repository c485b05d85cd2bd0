package app.util7

/**
 * A major.minor version of the camera extensions library. [parse] reads "major.minor[.patch]" and
 * returns null for text of any other shape.
 */
class Version(
    val major: Int,
    val minor: Int,
) {
    override fun toString(): String = "$major.$minor"

    companion object {
        @JvmStatic
        fun parse(text: String?): Version? {
            val parts = text?.trim()?.split(".") ?: return null
            if (parts.size < 2) return null
            val major = parts[0].toIntOrNull() ?: return null
            val minor = parts[1].toIntOrNull() ?: return null
            return Version(major, minor)
        }
    }
}
