package app.text.viewmodel

import android.app.Application
import app.availability.model.Job
import app.compose.state.ComposeRuntime
import app.input.InputFieldState
import app.input.InputFieldStatus
import app.media4.MediaViewModel
import app.resources.StringResolver
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext

class TextLimitViewModel(application: Application) : MediaViewModel(application) {

    /** The job whose not-to-exceed increase is being asked for; the total row shows its price. */
    @JvmField
    val currentJob = ComposeRuntime.stateOf<Job?>(null)

    val inputText = ComposeRuntime.stateOf("")

    /** The amount typed for the increased NTE, as text; the submit parses it. */
    val amountText = ComposeRuntime.stateOf("")
    val errorText = ComposeRuntime.stateOf("")
    val uiState = ComposeRuntime.stateOf<WorkflowState?>(null)
    val fieldState = ComposeRuntime.stateOf(InputFieldState(null, ComposeRuntime.stateOf(InputFieldStatus.DEFAULT), 2043))

    /**
     * An empty error text maps to a null input error, so the field shows no error state.
     */
    val validationState = ComposeRuntime.derivedStateOf { ValidationState(isLoading = uiState.value is WorkflowState.Loading, errorMessage = errorText.value, inputError = errorText.value.ifEmpty { null }) }

    // "{length}/{limit}"
    val counterText = ComposeRuntime.derivedStateOf { "${inputText.value.length}/${AppContext.textLimitConfig.minCharacters}" }

    val limitState = ComposeRuntime.derivedStateOf { LimitState(maxCharacters = AppContext.textLimitConfig.minCharacters) }

    // Enabled once the input reaches the minimum length; a non-positive minimum means no minimum.
    val enabledState = ComposeRuntime.derivedStateOf {
        // For example, with a minimum of 200, 199 characters stay disabled and 200 enable it.
        limitState.value.maxCharacters <= 0 || inputText.value.length >= limitState.value.maxCharacters
    }


    /**
     * The limit is read once when the model is built, while the counter and enabled state read it
     * again on each recompute, so they can drift apart if the config changes.
     */
    val limitAlertMessage: String =
        StringResolver.getInstance().getStringResource(R.string.text_limit_alert).replace(
            "{limit}",
            AppContext.textLimitConfig.minCharacters.toString()
        )

    // --- The submit area's flags, as LimitNotice reads them ---

    /** Whether the trimmed input has reached the minimum length; a limit of 0 or less is always reached. */
    val limitReached = ComposeRuntime.derivedStateOf {
        val minimum = AppContext.textLimitConfig.minCharacters
        minimum <= 0 || inputText.value.trim().length >= minimum
    }

    /** Whether the limit notice shows: something is typed, but it is still shorter than the limit. */
    val limitVisible = ComposeRuntime.derivedStateOf { inputText.value.isNotBlank() && !limitReached.value }
}
