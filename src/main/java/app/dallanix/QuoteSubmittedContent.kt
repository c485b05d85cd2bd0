package app.dallanix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.jobs.bindings.TextStyles
import com.pelnelor.lulaprovider.R
import ui.state.QuoteSubmittedScreenUiState

/**
 * Body of the quote-submitted screen, called by the screen's compiled content lambdas with their
 * composer and changed flags (through com.bumptech.glide.e_2.d and e_2.c).
 */
object QuoteSubmittedContent {

    /**
     * The "quote submitted" message, the additional-work note when [uiState] says additional work
     * was submitted, and then the [actions].
     */
    @JvmStatic
    fun content(
        onReportAdditionalWorkTap: () -> Any?,
        onGoToQuotesTap: () -> Any?,
        uiState: QuoteSubmittedScreenUiState,
        composer: Composer,
        changed: Int
    ) {
        (@Composable {
            Column(
                Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = stringResource(R.string.quote_submitted_btn), style = TextStyles.mediumHeadlineTextStyle())
                if (uiState.shouldShowAdditionalWorkSubmittedView) {
                    Text(text = stringResource(R.string.additional_work_needed))
                }
                actions(onReportAdditionalWorkTap, onGoToQuotesTap, uiState, currentComposer, 0)
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * The screen's buttons: "report additional work" (only when [uiState] allows it), which runs
     * [onReportAdditionalWorkTap], and the quotes list button, which runs [onGoToQuotesTap].
     */
    @JvmStatic
    fun actions(
        onReportAdditionalWorkTap: () -> Any?,
        onGoToQuotesTap: () -> Any?,
        uiState: QuoteSubmittedScreenUiState,
        composer: Composer,
        changed: Int
    ) {
        (@Composable {
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (uiState.shouldShowReportAdditionalWorkButton) {
                    OutlinedButton(onClick = { onReportAdditionalWorkTap() }, modifier = Modifier.fillMaxWidth()) {
                        Text(text = stringResource(R.string.report_additional_work_needed))
                    }
                }
                Button(onClick = { onGoToQuotesTap() }, modifier = Modifier.fillMaxWidth()) {
                    Text(text = stringResource(R.string.home_tab_quoted_title))
                }
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }
}
