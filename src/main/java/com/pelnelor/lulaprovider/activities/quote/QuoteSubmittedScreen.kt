package com.pelnelor.lulaprovider.activities.quote

import androidx.compose.runtime.Composable
import app.dallanix.DallaNixScreen
import app.tasks.TaskRunnable
import vm.QuoteSubmittedViewModel

/**
 * Content of the quote-submitted screen. Back and "go to quotes" both leave through onCloseClick;
 * reporting additional work opens the activity's additional-work popup.
 */
@Composable
fun QuoteSubmittedScreen(
    activity: QuoteSubmittedActivity,
    viewModel: QuoteSubmittedViewModel,
    onCloseClick: () -> Unit,
) {
    DallaNixScreen(
        viewModel = viewModel,
        onTopBarBackTap = onCloseClick,
        onGoToQuotesListTap = onCloseClick,
        onReportAdditionalWorkButtonTap = { TaskRunnable(20, activity).run() },
    )
}
