/*
 * Fills the screen with a white box holding ReturnDateSection, which shows titleState, then adds
 * SelectDateButton with the job's timezone, the shared states and a handler that writes the chosen
 * date and time into titleState and the view model.
 */
package app.ui.datetime

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.booking.BookingViewModel
import com.pelnelor.lulaprovider.R

@Composable
fun DateTimeFieldContent(
    paddingValues: PaddingValues,
    viewModel: BookingViewModel,
    pendingText: MutableState<Any?>,
    timeState: MutableState<Any?>,
    dateState: MutableState<Any?>,
    titleState: MutableState<String>
) {
    Box(
        modifier = Modifier
            .background(colorResource(R.color.white))
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        ReturnDateSection(titleState.value) {
            // The section's callback has only one effect here: it clears pendingText.
            pendingText.value = null
        }
    }
    // Keyed only on viewModel, so recompositions reuse one handler, which keeps the titleState it
    // was first built with.
    val callback = remember(viewModel) { DateTimeSelectionHandler(viewModel, titleState) }
    SelectDateButton(
        viewModel.selectedJob.value?.timezone,
        pendingText,
        viewModel.eventBuffer,
        timeState,
        dateState,
        callback
    )
}
