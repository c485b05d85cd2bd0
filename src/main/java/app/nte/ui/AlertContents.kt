package app.nte.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelnelor.lulaprovider.R

/** The action under the "no work completed yet" card: an OK button that runs [onTap]. */
@Composable
fun NudgePromptContent(onTap: () -> Unit) {
    TextButton(onClick = onTap) {
        Text(text = stringResource(R.string.ok))
    }
}

/** The action under the "work already started" card: a Support button that runs [onTap]. */
@Composable
fun ContactSupportContent(onTap: () -> Unit) {
    TextButton(onClick = onTap) {
        Text(text = stringResource(R.string.support_title))
    }
}
