package placeholder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.compose.state.invokeComposable
import app.jobs.bindings.TextStyles
import com.pelnelor.lulaprovider.R

/**
 * What a screen shows in place of content that could not be loaded. The compiled restart blocks
 * call it with their composer and change bits (Java as a static method).
 */
object PlaceholderBuilder {

    /**
     * The failed-load placeholder: a centred message, a retry button that runs [onRetry] and a
     * close button that runs [onClose].
     */
    @JvmStatic
    fun buildPlaceholder(onRetry: () -> Any?, onClose: () -> Any?, composer: Composer, changed: Int) =
        composer.invokeComposable {
            Column(
                Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.dimen_16)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = stringResource(R.string.something_went_wrong), style = TextStyles.regularSmallTextStyle())
                TextButton(onClick = { onRetry() }) { Text(text = stringResource(R.string.retry)) }
                TextButton(onClick = { onClose() }) { Text(text = stringResource(R.string.close)) }
            }
        }
}
