package layout

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.compose.state.invokeComposable
import com.pelnelor.lulaprovider.R

/**
 * Screen-level layouts that the compiled restart blocks call with their composer and change bits
 * (Java as static methods).
 */
object ScreenLayout {

    /**
     * The picture choice as a dialog, with the same three actions as the picture sheet: [onEdit]
     * changes the picture, [onRemove] removes it and [onDismiss] closes the dialog.
     */
    @JvmStatic
    fun Content(onEdit: () -> Any?, onRemove: () -> Any?, onDismiss: () -> Any?, composer: Composer, changed: Int) =
        composer.invokeComposable {
            AlertDialog(
                onDismissRequest = { onDismiss() },
                confirmButton = { TextButton(onClick = { onEdit() }) { Text(text = stringResource(R.string.edit)) } },
                dismissButton = { TextButton(onClick = { onDismiss() }) { Text(text = stringResource(R.string.cancel)) } },
                title = { Text(text = stringResource(R.string.add_note_select_photo_title)) },
                text = {
                    TextButton(onClick = { onRemove() }) {
                        Text(text = stringResource(R.string.account_settings_remove_profile_pic_alert))
                    }
                }
            )
        }
}
