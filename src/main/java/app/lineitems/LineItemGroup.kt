package app.lineitems

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.availability.model.ImprovementItem
import app.jobs.bindings.ButtonComponents
import app.jobs.bindings.TextStyles
import app.lambda.ActionCallback
import com.pelnelor.lulaprovider.R

/**
 * The block of the quote score list that lists what to improve in the "why this quote" text,
 * with a button that goes back to edit the quote.
 */
object LineItemGroup {

    /** Lists the text of each of [items] (improvement hints) under a title; the button runs [onClick]. */
    @JvmStatic
    fun content(onClick: ActionCallback<*>, items: List<*>, composer: Composer, changed: Int) {
        (@Composable {
            Column(Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen.lg))) {
                Text(
                    stringResource(R.string.why_this_quote),
                    style = with(TextStyles) { MaterialTheme.typography.mediumSubtitleTextStyle() }
                )
                for (item in items) {
                    Text(
                        (item as ImprovementItem).text.orEmpty(),
                        Modifier.padding(top = dimensionResource(R.dimen.lg)),
                        colorResource(R.color.color_667085),
                        style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() }
                    )
                }
                ButtonComponents.SecondaryButton(
                    stringResource(R.string.edit),
                    true,
                    Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen.lg))
                ) { onClick() }
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }
}
