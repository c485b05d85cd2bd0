package app.quote.placeholder

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.jobs.bindings.ButtonComponents
import app.lambda.ActionCallback
import com.pelnelor.lulaprovider.R

/**
 * The two on-site quote buttons at the end of the job score list, called with the composer from
 * the list's compiled item lambdas.
 */
object PlaceholderBuilder {

    /** "Submit On-Site Quote Only", full width. */
    @JvmStatic
    fun actionRow(onClick: ActionCallback<*>, composer: Composer, changed: Int) {
        (@Composable {
            ButtonComponents.PrimaryButton(
                stringResource(R.string.submit_on_site_quote_only),
                modifier = Modifier.fillMaxWidth(),
                onClick = { onClick() }
            )
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /** The gap between the two buttons; [modifier] null gives a plain one. */
    @JvmStatic
    fun separator(modifier: Modifier?, composer: Composer, changed: Int) {
        (@Composable {
            Spacer((modifier ?: Modifier).height(dimensionResource(R.dimen.lg)))
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /** "Submit Work and On-Site Quote", full width, in the quieter style. */
    @JvmStatic
    fun secondaryActionRow(onClick: ActionCallback<*>, composer: Composer, changed: Int) {
        (@Composable {
            ButtonComponents.TertiaryButton(
                stringResource(R.string.submit_work_on_site_quote),
                onClick = { onClick() },
                modifier = Modifier.fillMaxWidth()
            )
        } as (Composer, Int) -> Unit)(composer, changed)
    }
}
