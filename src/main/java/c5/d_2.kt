package c5

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

/** AnnotatedString.Builder: the calls that build a linkified message text. */
class d_2 {
    private val builder = AnnotatedString.Builder()

    /** Builder.append(text). */
    fun d(text: String) = builder.append(text)

    /** Builder.pushStringAnnotation(tag, annotation). */
    fun h(tag: String, annotation: String): Int = builder.pushStringAnnotation(tag, annotation)

    /** Builder.pushStyle(style). */
    fun j(style: SpanStyle): Int = builder.pushStyle(style)

    /** Builder.pop(index). */
    fun f(index: Int) = builder.pop(index)

    /** Builder.pop(). */
    fun e() = builder.pop()

    /** Builder.toAnnotatedString(). */
    fun k(): AnnotatedString = builder.toAnnotatedString()
}
