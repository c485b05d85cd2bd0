package app.navigation

// Library-only cases cut from DispatchingFunction (same text): navigation-compose option/route
// lambdas, kotlinx.serialization JSON descriptors and printing, Compose state/drawing/semantics
// lambdas and Intercom survey/convertor lambdas. The served libraries do this themselves. Kept
// out of the build.

import a4.DrawingScope
import app.providers.DescriptorProvider
import androidx.lifecycle.ListProvider
import c5.AnnotatedStringHolder
import com.google.gson.JsonElement
import ea.Destination
import ea.OptionsBuilder
import eq.DescriptorBuilder
import hq.DeferredDescriptor
import hq.JsonBuilder
import hq.JsonValue
import i2.IndexedState
import io.intercom.android.sdk.api.KotlinXConvertorFactory
import io.intercom.android.sdk.m5.utils.TextFieldSaver
import io.intercom.android.sdk.survey.SurveyState
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData
import iq.StringOps
import rp.ValueFlow
import y3.Color2
import z4.PropertyKeys
import z4.PropertyReceiver

/*
    override fun invoke(value: Any?): Any? = when (kind)
    {
        0 ->
        {
            (value as OptionsBuilder).launchSingleTop = true
            Unit
        }
        1 -> (value as Destination).details.id
        // ... kinds 2 to 6 stay in DispatchingFunction
        7 ->
        {
            val builder = value as DescriptorBuilder
            // Five descriptors are registered in this order, each behind a DeferredDescriptor.
            builder.element("JsonPrimitive", DeferredDescriptor(DescriptorProvider(18)))
            builder.element("JsonNull", DeferredDescriptor(DescriptorProvider(19)))
            builder.element("JsonLiteral", DeferredDescriptor(DescriptorProvider(20)))
            builder.element("JsonObject", DeferredDescriptor(DescriptorProvider(21)))
            builder.element("JsonArray", DeferredDescriptor(DescriptorProvider(22)))
            Unit
        }
        8 ->
        {
            @Suppress("UNCHECKED_CAST")
            val (key, element) = value as Map.Entry<String, JsonValue>
            val builder = StringBuilder()
            // The result is the quoted key, a colon, then the element's toString.
            StringOps.printQuoted(key, builder)
            builder.append(':').append(element).toString()
        }
        9 ->
        {
            val list = value as List<*>
            // The list needs an Int at index 0 and a Float at index 1. The whole list is also
            // handed to ListProvider.
            val intValue = list[0] as Int
            val floatValue = list[1] as Float
            IndexedState(intValue, floatValue, ListProvider(17, list))
        }
        10 -> io.intercom.android.sdk.api.a(value as JsonElement)
        11 -> KotlinXConvertorFactory.a(value as JsonBuilder)
        12 -> TextFieldSaver.a(value as List<*>)
        13 -> io.intercom.android.sdk.survey.block.a(value as List<*>)
        14 -> io.intercom.android.sdk.survey.block.f(value as AnnotatedStringHolder)
        15 -> io.intercom.android.sdk.survey.block.a(value as AnnotatedStringHolder)
        16 -> io.intercom.android.sdk.survey.block.b(value as AnnotatedStringHolder)
        17 -> io.intercom.android.sdk.survey.block.n(value as List<*>)
        18 -> io.intercom.android.sdk.survey.ui.components.d(value as AnswerClickData)
        19 -> io.intercom.android.sdk.survey.ui.components.j(value as String)
        20 -> io.intercom.android.sdk.survey.ui.components.e(value as SurveyState.Content.SecondaryCta)
        21 -> io.intercom.android.sdk.survey.ui.components.d(value as ValueFlow)
        22 -> io.intercom.android.sdk.survey.ui.components.i(value as String)
        23 -> io.intercom.android.sdk.survey.ui.components.k(value as ValueFlow)
        24 -> io.intercom.android.sdk.survey.ui.components.g(value as String)
        25 -> io.intercom.android.sdk.survey.ui.components.g(value as SurveyState.Content.SecondaryCta)
        26 -> io.intercom.android.sdk.survey.ui.components.e(value as DrawingScope)
        27 ->
        {
            (value as DrawingScope).drawCircle(Color2.Base)
            Unit
        }
        28 ->
        {
            (value as PropertyReceiver).set(PropertyKeys.marker, Unit)
            Unit
        }
        else -> Answer.MultipleAnswer.a(value as String)
    }
*/
