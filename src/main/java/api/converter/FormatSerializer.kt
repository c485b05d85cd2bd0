package api.converter

import kotlinx.serialization.SerialFormat

/**
 * The serial format that the API body converters read and write with; stands for the kotlinx
 * serialization converter's own Serializer, whose [format] the converters decode and encode through.
 */
class FormatSerializer(val format: SerialFormat)
