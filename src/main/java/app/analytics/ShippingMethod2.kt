package app.analytics

/**
 * DMA consent settings as stored: [serialized] is "source;settings", [source] the number of the
 * source that set them (100, the lowest precedence, when none is stored).
 */
class ShippingMethod2(val source: Int, val serialized: String) {

    companion object {

        @JvmStatic
        fun parse(text: String?): ShippingMethod2 {
            if (text == null) {
                return ShippingMethod2(100, "100;")
            }
            val source = text.substringBefore(';').toIntOrNull() ?: 100
            return ShippingMethod2(source, text)
        }
    }
}
