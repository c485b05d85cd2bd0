package qn

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.compose.state.invokeComposable

/** The app's amount field for composable bodies that pass their composer. */
object a_2 {
    /**
     * A single-line, full-width amount field showing [value] with a decimal keyboard; edits go to
     * [onValueChange], and only while [editable] (a read-only amount is shown disabled).
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun a(
        modifier: Modifier,
        value: String,
        onValueChange: (Any?) -> Any?,
        editable: Boolean,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = composer.invokeComposable {
        OutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = modifier.fillMaxWidth(),
            enabled = editable,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        )
    }
}
