package op

/** Regex: a compiled pattern whose matches are walked as [g_2] results. */
class i_2(pattern: String) {
    private val regex = Regex(pattern)

    companion object {
        /** Regex.findAll(input): every match, in order of position. */
        @JvmStatic fun a(regex: i_2, input: CharSequence): Sequence<g_2> = regex.regex.findAll(input).map(::g_2)
    }
}
