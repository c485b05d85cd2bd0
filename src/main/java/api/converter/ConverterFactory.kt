/*
 * Builds body converters for a REST client from the serializer format held in apiRequest. Both
 * directions look up a serializer for the requested Java type in that format's module. Request
 * bodies are then wrapped with the adapterSource content type in RequestBodyWrapper, and responses
 * are decoded through ConverterCoroutine.
 */
package api.converter

import app.dispatch.ConverterCoroutine
import format.TextFormat
import http.BodyConverter
import http.ConverterFactoryBase
import http.RestClient
import media.ContentType
import serialization.SerializerLookup
import wrappers.RequestBodyWrapper
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type

class ConverterFactory(val adapterSource: ContentType, val apiRequest: FormatSerializer) : ConverterFactoryBase() {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: RestClient
    ): BodyConverter? {
        // The cast requires apiRequest.format to be a TextFormat; any other format throws
        // ClassCastException before a converter is built.
        val interpretType = SerializerLookup.serializerFor((apiRequest.format as TextFormat).module, type)
        return RequestBodyWrapper(adapterSource, interpretType, apiRequest, 23)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: RestClient
    ): BodyConverter? {
        val interpretType = SerializerLookup.serializerFor((apiRequest.format as TextFormat).module, type)
        return ConverterCoroutine(20, interpretType, apiRequest)
    }
}
