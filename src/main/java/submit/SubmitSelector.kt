package submit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.jobs.bindings.ButtonComponents
import com.pelnelor.lulaprovider.R

/**
 * The on-site quote choice, laid out with [modifier]: "Submit On-Site Quote Only" (full width), a
 * gap, and "Submit Work and On-Site Quote" in the quieter style. [onSelect] gets true for the
 * quote only and false for the work and the quote.
 */
@Composable
fun SubmitSelector(modifier: Modifier, onSelect: (Boolean) -> Unit) {
    Column(modifier) {
        ButtonComponents.PrimaryButton(
            stringResource(R.string.submit_on_site_quote_only),
            modifier = Modifier.fillMaxWidth(),
            onClick = { onSelect(true) }
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.lg)))
        ButtonComponents.TertiaryButton(
            stringResource(R.string.submit_work_on_site_quote),
            onClick = { onSelect(false) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
