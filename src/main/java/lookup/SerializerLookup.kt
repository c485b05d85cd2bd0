package lookup

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/**
 * The serializer for [type] from this format's module, or null when there is none. With
 * [failOnMissingTypeArgSerializer] a type whose own or type arguments' serializers are missing
 * gives null too; without it only the lenient lookup is made.
 */
fun Json.serializerOf(type: Type, failOnMissingTypeArgSerializer: Boolean): KSerializer<Any>? =
    if (failOnMissingTypeArgSerializer) {
        try {
            serializersModule.serializer(type)
        } catch (e: SerializationException) {
            null
        }
    } else {
        serializersModule.serializerOrNull(type)
    }

/**
 * The class behind [type]: the type itself, the raw type of a parameterized type, the first upper
 * bound of a wildcard or type variable, or the array class of a generic array.
 */
fun rawClass(type: Type): Class<*> = when (type) {
    is Class<*> -> type
    is ParameterizedType -> rawClass(type.rawType)
    is WildcardType -> rawClass(type.upperBounds.first())
    is TypeVariable<*> -> rawClass(type.bounds.first())
    is GenericArrayType -> java.lang.reflect.Array.newInstance(rawClass(type.genericComponentType), 0).javaClass
    else -> throw IllegalArgumentException("type should be an instance of Class<?>, GenericArrayType, ParametrizedType or WildcardType, but actual argument $type has type ${type.javaClass}")
}
