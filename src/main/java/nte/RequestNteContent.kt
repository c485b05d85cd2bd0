package nte

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.action.NteIncreaseAction
import app.api.QuoteConfig
import app.availability.model.OnsiteRequest
import app.brinodor.listeners.AmountFormatter
import app.format.JobFormatter
import app.jobs.bindings.ScreenComponents
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.activities.onsiteApproval.RequestNTEIncreaseActivity

/**
 * Content of the request-NTE-increase screen, over the activity's view model: the job's current
 * total, the amount to increase to, the reason (with its character counter and limit alert), and
 * submit. Submit keeps the request (reason and amount) for the job, as the screen's submit action
 * in app.dispatch5.BaseActivity (13) does, then moves on with NteIncreaseAction 0, to the quote
 * screen or to the on-site decision. Back closes the screen. isHvac is the intent_from_hvac flag
 * the screen was opened with; the content is the same for both.
 */
fun RequestNteContent(activity: RequestNTEIncreaseActivity, isHvac: Boolean): @Composable () -> Unit = {
    val viewModel = activity.viewModel
    val job = viewModel.currentJob.value
    ScreenComponents.ScreenScaffold(
        title = stringResource(R.string.request_nte_increase),
        onBack = { activity.finish() },
        content = {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(text = stringResource(R.string.current_nte) + " " + JobFormatter.formatAmount(job?.totalPrice))
                Text(text = stringResource(R.string.request_nte_info_two))
                OutlinedTextField(
                    value = viewModel.amountText.value,
                    onValueChange = { viewModel.amountText.value = it },
                    label = { Text(text = stringResource(R.string.increase_to)) },
                    modifier = Modifier.fillMaxWidth()
                )
                Text(text = stringResource(R.string.nte_reason_header))
                OutlinedTextField(
                    value = viewModel.inputText.value,
                    onValueChange = { viewModel.inputText.value = it },
                    placeholder = { Text(text = stringResource(R.string.nte_reason_hint)) },
                    isError = !viewModel.enabledState.value,
                    modifier = Modifier.fillMaxWidth()
                )
                Text(text = viewModel.counterText.value)
                // Below the minimum length the alert shows and submit is off.
                if (!viewModel.enabledState.value) {
                    Text(text = viewModel.limitAlertMessage)
                }
            }
        },
        bottomBar = {
            Button(
                onClick = {
                    AppContext.logEvent(null, "REQUEST_NTE_INCREASE_SUBMIT_BUTTON_TAPPED")
                    val onsiteRequest = OnsiteRequest(
                        viewModel.inputText.value,
                        AmountFormatter.parseAmount(viewModel.amountText.value)
                    )
                    // The request is kept by job id, where the quote flow reads it.
                    val submittedJob = viewModel.currentJob.value
                    if (submittedJob != null) {
                        QuoteConfig.DEFAULTS.templatesById.put(submittedJob.id, onsiteRequest)
                    }
                    NteIncreaseAction(activity, 0).invoke()
                },
                enabled = viewModel.enabledState.value,
                modifier = Modifier.fillMaxWidth().padding(16.dp)
            ) {
                Text(text = stringResource(R.string.submit))
            }
        }
    )
}
