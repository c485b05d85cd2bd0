package strings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.availability.model.ImprovementItem
import app.compose.state.invokeComposable
import app.compose.state.shouldExecute
import app.utils.showEditRow
import app.utils.showSectionTitle
import com.pelnelor.lulaprovider.R

/**
 * Body of the "why this quote" improvements card (kind 1): the "Why this quote" row with its
 * Edit link, then one line per improvement of [items], padded by md. A missing text shows as an
 * empty line.
 */
class ItemListLambda(private val items: List<*>, private val kind: Int) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, changed: Int): Any? {
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            composer.invokeComposable {
                Column(Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.md))) {
                    showEditRow(stringResource(R.string.why_this_quote), currentComposer, 0)
                    for (item in items) {
                        showSectionTitle((item as ImprovementItem).text ?: "", currentComposer, 0)
                    }
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
