/*
 * Lays out a padded column with a Cancel and Done row above an embedded ScheduleDateTimePicker
 * view, with space between and below. Done reads selectedDate and selectedTime when it is clicked,
 * and these are the same state objects handed to the picker. Cancel and Done both clear
 * pendingDate, but only Done calls onConfirm and clears onClose and onOpen.
 */
package app.ui.datetime

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.datetime.ScheduleDateTimePicker
import com.pelnelor.lulaprovider.R
import app.jobs.bindings.TextStyles
import theme.Colors

@Composable
internal fun DateTimeSheetContent(
    items: ArrayList<Any?>,
    selectedDate: MutableState<Any?>,
    timeItems: List<Any?>,
    selectedTime: MutableState<Any?>,
    slots: List<Any?>,
    pendingDate: MutableState<Any?>,
    onConfirm: (Any?, Any?) -> Unit,
    onClose: MutableState<Any?>,
    onOpen: MutableState<Any?>
) {
    Column(
        modifier = Modifier.padding(
            horizontal = dimensionResource(R.dimen.dimen_24),
            vertical = dimensionResource(R.dimen.dimen_24)
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // cancel button
            Text(
                text = stringResource(R.string.cancel),
                modifier = Modifier.clickable {
                    // Cancel leaves selectedDate, selectedTime, onClose and onOpen as they are,
                    // and it confirms nothing.
                    pendingDate.value = null
                },
                color = Colors.cancel,
                style = TextStyles.defaultTextStyle()
            )

            // done button
            Text(
                text = stringResource(R.string.done),
                modifier = Modifier.clickable {
                    // Both values are read before any state is cleared. If onConfirm is a
                    // DateTimeSelectionHandler, they must already be a Date and a TimeInterval.
                    onConfirm.invoke(selectedDate.value, selectedTime.value)
                    // These resets run after onConfirm has returned, in the same click.
                    onClose.value = null
                    onOpen.value = null
                    pendingDate.value = null
                },
                color = Colors.done,
                style = TextStyles.defaultTextStyle()
            )
        }

        // The AndroidView after this spacer runs its factory only when the view is first created
        // and has no update block, so the picker keeps the states and lists it got then, even if
        // later recompositions pass new lists.
        Spacer(Modifier.height(dimensionResource(R.dimen.dimen_24)))

        // date + time picker
        AndroidView(
            factory = { context ->
                ScheduleDateTimePicker(
                    context,
                    onClose,
                    onOpen,
                    items,
                    selectedDate,
                    timeItems,
                    selectedTime,
                    slots
                )
            },
            modifier = Modifier.fillMaxWidth().background(Color.White)
        )

        // Together with the column's vertical padding, this leaves twice dimen_24 below the
        // picker.
        Spacer(Modifier.height(dimensionResource(R.dimen.dimen_24)))
    }
}
