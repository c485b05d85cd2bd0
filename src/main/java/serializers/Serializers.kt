package serializers

import java.lang.reflect.Modifier
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.SetSerializer

/**
 * Serializer of a collection whose elements use [elementSerializer]: kind 1 builds a set, any
 * other kind a list.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun CollectionSerializer(elementSerializer: KSerializer<*>, kind: Int): KSerializer<*> {
    val element = elementSerializer as KSerializer<Any?>
    return if (kind == 1) SetSerializer(element) else ListSerializer(element)
}

/**
 * Serializer of a key and value pair: kind 0 builds a Map.Entry, any other kind a Pair.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun HashMapEntrySerializer(
    keySerializer: KSerializer<*>,
    valueSerializer: KSerializer<*>,
    kind: Int,
): KSerializer<*> {
    val key = keySerializer as KSerializer<Any?>
    val value = valueSerializer as KSerializer<Any?>
    return if (kind == 0) MapEntrySerializer(key, value) else PairSerializer(key, value)
}

/**
 * Serializer of an array of [elementClass] whose elements use [elementSerializer].
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun GenericArraySerializer(elementClass: KClass<*>, elementSerializer: KSerializer<*>): KSerializer<*> =
    ArraySerializer(elementClass as KClass<Any>, elementSerializer as KSerializer<Any?>)

/**
 * The serializer that the serialization plugin generated for [klass], given one serializer per
 * type argument: a serializable class has it on its companion, a serializable object on itself.
 * Null when the class has neither, or when the argument count does not match.
 */
fun constructSerializerForTypeArgs(klass: Class<*>, vararg args: KSerializer<*>?): KSerializer<*>? {
    val holder = staticField(klass, "Companion") ?: staticField(klass, "INSTANCE") ?: return null
    val parameterTypes = Array<Class<*>>(args.size) { KSerializer::class.java }
    val method = try {
        holder.javaClass.getDeclaredMethod("serializer", *parameterTypes)
    } catch (e: NoSuchMethodException) {
        return null
    }
    method.isAccessible = true
    return method.invoke(holder, *args) as? KSerializer<*>
}

private fun staticField(klass: Class<*>, name: String): Any? {
    val field = klass.declaredFields.firstOrNull { it.name == name && Modifier.isStatic(it.modifiers) }
        ?: return null
    field.isAccessible = true
    return field.get(null)
}
