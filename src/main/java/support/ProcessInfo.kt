package support

/**
 * One running process of this app: its name, pid and importance, and whether it is the app's
 * default process.
 */
class ProcessInfo(
    val processName: String,
    val pid: Int,
    val importance: Int,
    val isDefaultProcess: Boolean,
)

/**
 * Collects the parts of a [ProcessInfo]: a is the name, b the pid, c the importance and d the
 * default flag. The callers mark b, c and d as given by setting bits 1, 2 and 4 of e.
 */
class ProcessInfoBuilder {
    @JvmField var a: String? = null
    @JvmField var b: Int = 0
    @JvmField var c: Int = 0
    @JvmField var d: Boolean = false
    @JvmField var e: Byte = 0

    /** Builds the process; throws when the name or one of the marked parts is missing. */
    fun a(): ProcessInfo {
        val name = a
        if (e.toInt() != 7 || name == null) {
            val missing = StringBuilder()
            if (name == null) missing.append(" processName")
            if (e.toInt() and 1 == 0) missing.append(" pid")
            if (e.toInt() and 2 == 0) missing.append(" importance")
            if (e.toInt() and 4 == 0) missing.append(" defaultProcess")
            throw IllegalStateException("Missing required properties:$missing")
        }
        return ProcessInfo(name, b, c, d)
    }
}
