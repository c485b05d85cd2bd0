package improvements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.jobs.bindings.TextStyles
import app.model.Session
import com.pelnelor.lulaprovider.R

/**
 * The quote score row of the quote item at [position]: a card that runs [onEditTap] when tapped,
 * titled "Item n" with an "Edit" link, listing the improvement hints of the item's price
 * prediction that are not the "why this quote" ones (those are listed above the rows).
 */
fun showEditableImprovements(session: Session, position: Int, onEditTap: () -> Unit, composer: Composer, changed: Int) {
    (@Composable {
        OutlinedCard(
            Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen.dimen_10)).clickable { onEditTap() }
        ) {
            Column(Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.lg))) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        stringResource(R.string.add_quote_item_header_without_hash, position + 1),
                        Modifier.weight(1f).padding(end = dimensionResource(R.dimen.sm)),
                        style = with(TextStyles) { MaterialTheme.typography.mediumSubtitleTextStyle() }
                    )
                    Text(
                        stringResource(R.string.edit),
                        style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() }
                    )
                    Icon(
                        painterResource(R.drawable.ic_arrow_right_black),
                        "",
                        Modifier.padding(start = dimensionResource(R.dimen.sm))
                    )
                }
                for (item in session.pricePrediction?.improvements.orEmpty()) {
                    if (item.isQuoteRelated) continue
                    Text(
                        item.text.orEmpty(),
                        Modifier.padding(top = dimensionResource(R.dimen.sm)),
                        colorResource(R.color.color_667085),
                        style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() }
                    )
                }
            }
        }
    } as (Composer, Int) -> Unit)(composer, changed)
}
