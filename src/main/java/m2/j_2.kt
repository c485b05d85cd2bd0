package m2

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.compose.state.invokeComposable

/** BasicTextFieldKt. */
object j_2 {
    /**
     * BasicTextField(value, onValueChange, modifier, textStyle, maxLines, decorationBox) for a
     * String value; the other parameters are left at their defaults by every caller and stay so.
     * [decorationBox] is the composable lambda that draws around the inner field.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    @JvmStatic fun b(
        value: String,
        onValueChange: (Any?) -> Any?,
        modifier: Modifier,
        enabled: Boolean,
        readOnly: Boolean,
        textStyle: TextStyle,
        keyboardOptions: Any?,
        keyboardActions: Any?,
        singleLine: Boolean,
        maxLines: Int,
        minLines: Int,
        visualTransformation: Any?,
        onTextLayout: Any?,
        interactionSource: Any?,
        cursorBrush: Any?,
        decorationBox: Any,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int
    ) = composer.invokeComposable {
        BasicTextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = modifier,
            textStyle = textStyle,
            maxLines = maxLines,
            decorationBox = { innerTextField ->
                if (decorationBox is androidx.compose.runtime.internal.ComposableLambda) decorationBox.invoke(innerTextField, currentComposer, 0)
                else (decorationBox as (Any?, Composer, Int) -> Unit)(innerTextField, currentComposer, 0)
            }
        )
    }
}
