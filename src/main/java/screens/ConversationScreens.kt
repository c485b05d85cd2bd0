package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.jobs.bindings.ButtonComponents
import app.jobs.bindings.TextStyles
import app.quote.ui2.TimerAction
import com.pelnelor.lulaprovider.R
import java.text.DateFormat
import java.util.Date

/**
 * The bodies of the job dialogs drawn with Compose (the NTE answer, the onsite quote prompt, the
 * scheduled-date prompt) and the colored container of a job's status. The Java dialog contents
 * call them with their composer; each draws a white card whose buttons run the given callbacks.
 */
object ConversationScreens {

    /**
     * Body of the "NTE increase approved" dialog: the approved [amount] as title, then the job's
     * service [title], [address] and [summary]. Continue runs [onConfirm], Close runs [onCancel].
     */
    @JvmStatic
    fun showDialogButtons(
        changed: Int, composer: Composer, onConfirm: () -> Any?, onCancel: () -> Any?,
        amount: String?, title: String?, address: String?, summary: String?,
    ) {
        (@Composable {
            DialogCard {
                HeadingText(stringResource(R.string.nte_request_approved).replace("{amount}", amount ?: ""))
                BodyText(stringResource(R.string.request_approved_info).replace("{nte}", amount ?: ""))
                listOf(title, address, summary).forEach { line ->
                    if (!line.isNullOrEmpty()) BodyText(line)
                }
                DialogButtons(stringResource(R.string.continue_text), onConfirm, stringResource(R.string.close), onCancel)
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * Two-button prompt about an onsite quote or NTE answer: [title], then [message]. OK runs
     * [onConfirm]; the Cancel button shows only when [dismissible] is true and runs [onCancel].
     */
    @JvmStatic
    fun showPromptDialog(
        title: String?, message: String?, dismissible: Boolean?, onConfirm: () -> Any?, onCancel: () -> Any?,
        composer: Composer, changed: Int,
    ) {
        (@Composable {
            DialogCard {
                if (!title.isNullOrEmpty()) HeadingText(title)
                if (!message.isNullOrEmpty()) BodyText(message)
                DialogButtons(
                    stringResource(R.string.ok), onConfirm,
                    if (dismissible == true) stringResource(R.string.cancel) else null, onCancel
                )
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * Prompt about a timer step of a job scheduled for [date]: "This job is scheduled for" the
     * date. The confirm button is named after the step ([selection]: Start, Pause, or OK to close)
     * and runs [onConfirm]; Cancel runs [onCancel].
     */
    @JvmStatic
    fun showDateDialog(
        selection: TimerAction?, date: Date?, onConfirm: () -> Any?, onCancel: () -> Any?,
        composer: Composer, changed: Int,
    ) {
        (@Composable {
            DialogCard {
                val scheduled = date?.let { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(it) } ?: ""
                HeadingText(stringResource(R.string.job_progress_start_title))
                BodyText(stringResource(R.string.job_enroute_scheduled_job_alert_start) + " " + scheduled + ".")
                val confirm = when (selection) {
                    TimerAction.START -> stringResource(R.string.job_progress_start)
                    TimerAction.PAUSE -> stringResource(R.string.job_progress_pause)
                    else -> stringResource(R.string.ok)
                }
                DialogButtons(confirm, onConfirm, stringResource(R.string.cancel), onCancel)
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * An action card: [name] as heading, then [code] and [note] when given. Its main button, named
     * [name], runs [onSuccess]; Cancel runs [onFailure].
     */
    @JvmStatic
    fun showPrimaryAction(
        name: String?, code: String?, note: String?, onSuccess: () -> Any?, onFailure: () -> Any?,
        composer: Composer, changed: Int,
    ) {
        (@Composable {
            ActionCard(name, code, note, onSuccess, onFailure, primary = true)
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /** The same card as [showPrimaryAction] with the main button in the secondary colors. */
    @JvmStatic
    fun showSecondaryAction(
        name: String?, code: String?, note: String?, onSuccess: () -> Any?, onFailure: () -> Any?,
        composer: Composer, changed: Int,
    ) {
        (@Composable {
            ActionCard(name, code, note, onSuccess, onFailure, primary = false)
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * [StatusContainer] for Java callers: [background] and [textColor] are packed color values and
     * [content] a composable lambda.
     */
    @JvmStatic
    fun showContent(
        modifier: Modifier, background: Long, textColor: Long, content: (Composer, Int) -> Unit,
        composer: Composer, changed: Int,
    ) {
        (@Composable {
            StatusContainer(modifier, Color(background.toULong()), Color(textColor.toULong())) {
                content(currentComposer, 0)
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * A rounded box of [background] around [content], whose text is drawn in [textColor].
     */
    @Composable
    fun StatusContainer(modifier: Modifier, background: Color, textColor: Color, content: @Composable () -> Unit) {
        Box(modifier.background(background, RoundedCornerShape(dimensionResource(R.dimen.sm)))) {
            CompositionLocalProvider(LocalContentColor provides textColor) {
                content()
            }
        }
    }

    @Composable
    private fun ActionCard(
        name: String?, code: String?, note: String?, onSuccess: () -> Any?, onFailure: () -> Any?, primary: Boolean,
    ) {
        DialogCard {
            if (!name.isNullOrEmpty()) HeadingText(name)
            if (!code.isNullOrEmpty()) BodyText(code)
            if (!note.isNullOrEmpty()) BodyText(note)
            val label = if (name.isNullOrEmpty()) stringResource(R.string.ok) else name
            if (primary) {
                ButtonComponents.PrimaryButton(label, true, Modifier.fillMaxWidth()) { onSuccess() }
            } else {
                ButtonComponents.SecondaryButton(label, true, Modifier.fillMaxWidth()) { onSuccess() }
            }
            ButtonComponents.TertiaryButton(stringResource(R.string.cancel), { onFailure() }, true, Modifier.fillMaxWidth())
        }
    }

    @Composable
    private fun DialogCard(content: @Composable () -> Unit) {
        Column(
            Modifier.fillMaxWidth()
                .background(Color.White, RoundedCornerShape(dimensionResource(R.dimen.md)))
                .padding(dimensionResource(R.dimen.lg))
        ) {
            content()
        }
    }

    @Composable
    private fun HeadingText(text: String) {
        Text(
            text,
            Modifier.padding(bottom = dimensionResource(R.dimen.sm)),
            colorResource(R.color.color_101828),
            style = with(TextStyles) { MaterialTheme.typography.mediumTitleTextStyle() }
        )
    }

    @Composable
    private fun BodyText(text: String) {
        Text(
            text,
            Modifier.padding(bottom = dimensionResource(R.dimen.sm)),
            colorResource(R.color.color_667085),
            style = with(TextStyles) { MaterialTheme.typography.regularBodyTextStyle() }
        )
    }

    /** The confirm button, then the cancel button when [cancelText] is given. */
    @Composable
    private fun DialogButtons(confirmText: String, onConfirm: () -> Any?, cancelText: String?, onCancel: () -> Any?) {
        ButtonComponents.PrimaryButton(confirmText, true, Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen.sm))) {
            onConfirm()
        }
        if (cancelText != null) {
            ButtonComponents.TertiaryButton(cancelText, { onCancel() }, true, Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen.sm)))
        }
    }
}
