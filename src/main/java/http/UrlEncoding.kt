package http

import java.nio.charset.StandardCharsets

/**
 * Form encoding of names and values: characters of the encode set, control characters, '%',
 * '+' and non-ASCII characters become %XX escapes of their UTF-8 bytes, and spaces become '+'.
 */
object UrlEncoding {
    private const val HEX = "0123456789ABCDEF"

    /**
     * Encodes [input] from [pos] to [limit]. Bit 1 of [defaults] leaves out pos (0 is used) and bit
     * 2 leaves out limit (the end of the text is used).
     */
    @JvmStatic
    fun canonicalize(input: String, pos: Int, limit: Int, encodeSet: String, defaults: Int): String {
        val start = if (defaults and 1 != 0) 0 else pos
        val end = if (defaults and 2 != 0) input.length else limit
        val out = StringBuilder()
        var i = start
        while (i < end) {
            val codePoint = input.codePointAt(i)
            when {
                codePoint == ' '.code -> out.append('+')
                codePoint < 0x20 || codePoint >= 0x7f || codePoint == '%'.code || codePoint == '+'.code ||
                    encodeSet.indexOf(codePoint.toChar()) != -1 -> {
                    val bytes = String(Character.toChars(codePoint)).toByteArray(StandardCharsets.UTF_8)
                    for (b in bytes) {
                        val v = b.toInt() and 0xff
                        out.append('%').append(HEX[v shr 4]).append(HEX[v and 0x0f])
                    }
                }
                else -> out.appendCodePoint(codePoint)
            }
            i += Character.charCount(codePoint)
        }
        return out.toString()
    }
}
