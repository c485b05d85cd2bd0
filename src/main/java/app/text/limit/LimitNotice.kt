package app.text.limit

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
import app.jobs.bindings.ButtonComponents
import app.jobs.bindings.TextStyles
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.R

/**
 * The submit area of a text form that asks for a minimum length: the notice naming the limit and
 * the submit button.
 */
object LimitNotice {

    /**
     * The submit button runs [onSubmit] and is enabled once [limitReached]; while [noticeVisible]
     * the notice "Please enter at least {limit} characters." shows above it.
     */
    @JvmStatic
    fun content(changed: Int, composer: Composer, onSubmit: () -> Any?, limitReached: Boolean, noticeVisible: Boolean) {
        (@Composable {
            Column(Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.lg))) {
                if (noticeVisible) {
                    Text(
                        stringResource(R.string.text_limit_alert)
                            .replace("{limit}", AppContext.textLimitConfig.minCharacters.toString()),
                        Modifier.padding(bottom = dimensionResource(R.dimen.sm)),
                        colorResource(R.color.color_667085),
                        style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() }
                    )
                }
                ButtonComponents.PrimaryButton(stringResource(R.string.send), limitReached, Modifier.fillMaxWidth()) {
                    onSubmit()
                }
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }
}
