package app.ui.composables

// Library-only cases cut from StateSupplier (same text), kept out of the build (left-out.txt):
// kinds 0-3 build Compose foundation's lazy list/grid/staggered-grid interval content and item
// provider, kinds 4-7 are Intercom's survey date-picker and drop-down question state reads (its
// internal DatePickerQuestionKt/DropDownQuestionKt), kinds 15-17 and 21 read a tracked value with
// Compose's checkNotNull, kind 20 swaps a refresh token. The served libraries do this themselves.

/*
import app.compose.checks.NullCheck
import app.compose.grid.GridIntervalContent
import app.compose.lazy.LazyItemProvider
import app.compose.staggered.StaggeredGridIntervalContent
import app.compose.values.TrackedValue
import app.compose.widgets.RefreshToken
import callbacks.ValueCallback
import io.intercom.android.sdk.survey.ui.questiontype.DatePickerQuestionKt
import io.intercom.android.sdk.survey.ui.questiontype.dropdown.DropDownQuestionKt

        0 -> ItemSource(stateHolder.value as ValueCallback)
        1 -> GridIntervalContent(stateHolder.value as ValueCallback)
        2 -> (stateHolder.value as ActionCallback<*>).invoke() as LazyItemProvider?
        3 -> StaggeredGridIntervalContent(stateHolder.value as ValueCallback)
        4 -> DatePickerQuestionKt.i(stateHolder)
        5 -> DatePickerQuestionKt.f(stateHolder)
        6 -> DropDownQuestionKt.f(stateHolder)
        7 -> DropDownQuestionKt.a(stateHolder)
        // A missing tracked value is reported as a failure instead of being returned as null. Kind
        // 21 returns the null instead.
        15 -> stateHolder.value as TrackedValue? ?: NullCheck.fail("Required value was null.")
        16 -> stateHolder.value as TrackedValue? ?: NullCheck.fail("Required value was null.")
        17 -> stateHolder.value as TrackedValue? ?: NullCheck.fail("Required value was null.")
        20 -> {
            // the current token must be present before it is replaced with a fresh one
            stateHolder.value as RefreshToken
            stateHolder.value = RefreshToken()
            Unit
        }
        21 -> stateHolder.value as TrackedValue?

*/
