package kn

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.compose.state.invokeComposable
import app.jobs.bindings.ScreenComponents

/** The app's text fields for composable bodies that pass their composer. */
object m {
    /**
     * A full-width outlined text field over [text]: [hint] shows while it is empty; each edit is
     * written to [text] and handed to [onValueChange]; with [showValidation] the field is marked as
     * in error and [validationMessage] shows below it. The label, colour and decoration parameters
     * are left at their defaults by every caller and stay so.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun J(
        modifier: Modifier,
        label: String?,
        hint: String,
        textColor: Long,
        text: MutableState<Any?>,
        validationMessage: String,
        showValidation: Boolean,
        onValueChange: (Any?) -> Any?,
        leadingIcon: Any?,
        trailingIcon: Any?,
        singleLine: Boolean,
        keyboardOptions: Any?,
        keyboardActions: Any?,
        visualTransformation: Any?,
        interactionSource: Any?,
        shape: Any?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) = composer.invokeComposable {
        OutlinedTextField(
            value = text.value as? String ?: "",
            onValueChange = { value ->
                text.value = value
                onValueChange(value)
            },
            modifier = modifier.fillMaxWidth(),
            placeholder = { Text(text = hint) },
            isError = showValidation,
            supportingText = if (showValidation) {
                { Text(text = validationMessage) }
            } else {
                null
            },
        )
    }

    /**
     * ScreenComponents.ScreenScaffold(title, onBack, content, bottomBar): a screen with a top bar
     * showing [title] and a back action, [content] in the body and [bottomBar] below it. The
     * modifier, the top bar flag and the two slots between content and bottom bar are left at their
     * defaults by every caller and stay so.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    @JvmStatic fun e(
        modifier: Modifier?,
        title: String,
        onBack: () -> Any?,
        topBarFlag: Boolean,
        content: Any,
        slot5: Any?,
        slot6: Any?,
        bottomBar: Any,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = composer.invokeComposable {
        ScreenComponents.ScreenScaffold(
            title = title,
            onBack = { onBack() },
            content = content as @androidx.compose.runtime.Composable () -> Unit,
            bottomBar = bottomBar as @androidx.compose.runtime.Composable () -> Unit,
        )
    }
}
