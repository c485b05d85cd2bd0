package descriptions

import kotlin.reflect.KClass

/**
 * The message for a class that has no serializer.
 */
fun KClass<*>.describeType(): String =
    "Serializer for class '${simpleName ?: "<local class name not available>"}' is not found.\n" +
        "Please ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
