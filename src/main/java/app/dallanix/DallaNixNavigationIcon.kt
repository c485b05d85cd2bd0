package app.dallanix

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelnelor.lulaprovider.R

/** The navigation mark of the quote-submitted screen's top bar; the bar runs the back tap. */
@Composable
fun DallaNixNavigationIcon() {
    Text(text = stringResource(R.string.back))
}
