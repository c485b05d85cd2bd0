package app.forms

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.compose.state.invokeComposable

/** Form fields for composable bodies that pass their composer. */
object FormFields {

    /**
     * A text field labelled [label] that shows and edits the text held in [state]; it takes input
     * only while [enabled].
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun StateTextField(label: String, state: MutableState<*>, enabled: Boolean, modifier: Modifier, composer: Composer, changed: Int) =
        composer.invokeComposable {
            val textState = state as MutableState<String?>
            OutlinedTextField(
                value = textState.value.orEmpty(),
                onValueChange = { textState.value = it },
                modifier = modifier,
                enabled = enabled,
                label = { Text(label) }
            )
        }
}
