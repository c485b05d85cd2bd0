package app.jobs.bindings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import api.request.ApiRequest
import api.request.MessageStatus
import com.pelnelor.lulaprovider.R

/**
 * Frame pieces shared by the composed job screens.
 */
object ScreenComponents {

    /**
     * Shows what a request's state says: a progress indicator while it is LOADING, an error dialog
     * (the request's title and message) when it FALLBACK-ed, and on SUCCESS runs [onDismiss] once
     * for that success. Closing the error dialog puts the state back to DEFAULT.
     */
    @Composable
    fun ApiStateHandler(apiRequest: ApiRequest, onDismiss: () -> Any?) {
        val state = apiRequest.apiState
        val status = state?.value as MessageStatus?
        when (status) {
            MessageStatus.LOADING -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            MessageStatus.SUCCESS -> {
                LaunchedEffect(apiRequest, status) {
                    onDismiss()
                }
            }
            MessageStatus.FALLBACK -> {
                AlertDialog(
                    onDismissRequest = { state?.value = MessageStatus.DEFAULT },
                    confirmButton = {
                        TextButton(onClick = { state?.value = MessageStatus.DEFAULT }) {
                            Text(text = stringResource(R.string.ok))
                        }
                    },
                    title = { Text(text = apiRequest.title ?: stringResource(R.string.something_went_wrong)) },
                    text = apiRequest.message?.let { message -> { Text(text = message) } }
                )
            }
            else -> Unit
        }
    }

    /**
     * A screen with a top bar showing [title] and a back action ([onBack]), [content] in the body
     * and [bottomBar] below it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ScreenScaffold(
        title: String,
        onBack: () -> Unit,
        content: @Composable () -> Unit,
        bottomBar: @Composable () -> Unit
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = title, style = TextStyles.mediumHeadlineTextStyle()) },
                    navigationIcon = {
                        TextButton(onClick = onBack) {
                            Text(text = stringResource(R.string.back))
                        }
                    }
                )
            },
            bottomBar = bottomBar
        ) { padding ->
            Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                content()
            }
        }
    }
}
