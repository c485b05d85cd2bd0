package app.jobs.bindings

import android.content.Context
import android.net.Uri
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import api.request.ApiRequest
import api.request.MessageStatus
import app.compose.state.invokeComposable
import status.JobStatus
import app.db.entities.MediaUploadData
import com.pelnelor.lulaprovider.R
import loader.MediaLoader

/**
 * Pieces of the chat and quote screens. The screens' compiled lambdas call the members that take
 * a composer with their composer and change bits, Kotlin as ChatComponents.x and Java as static
 * methods; the composable members are called from Kotlin screens.
 */
object ChatComponents {

    /** A toolbar with the back action ([onBack]) at its start, laid out with [modifier]. */
    @JvmStatic
    fun AppToolbar(onBack: () -> Any?, modifier: Modifier, composer: Composer, changed: Int) {
        (@Composable {
            Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { onBack() }) {
                    Text(text = stringResource(R.string.back))
                }
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * A top bar showing [title] with a back button that runs [onBack]. [backgroundColor] is a
     * packed Compose color (0 = unspecified: the theme's bar color); [modifier] may be null. Bit 2
     * and 3 of [defaults] mark [backgroundColor] and [modifier] as left at their defaults.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    fun TopAppBarWithBack(onBack: () -> Any?, title: String, backgroundColor: Long, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) {
        val barModifier = if (defaults and 8 != 0 || modifier == null) Modifier else modifier
        val color = if (defaults and 4 != 0) Color.Unspecified else Color(backgroundColor.toULong())
        (@Composable {
            TopAppBar(
                title = { Text(text = title, style = TextStyles.mediumHeadlineTextStyle()) },
                modifier = barModifier.fillMaxWidth(),
                navigationIcon = {
                    TextButton(onClick = { onBack() }) {
                        Text(text = stringResource(R.string.back))
                    }
                },
                colors = if (color == Color.Unspecified) TopAppBarDefaults.topAppBarColors()
                    else TopAppBarDefaults.topAppBarColors(containerColor = color)
            )
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * A screen under a top bar with [title] and [navigationIcon], which runs [onTopBarBackTap];
     * [topBar] shows under the bar and [content] fills the rest. Both are compiled composable
     * bodies (composer, changed flags).
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ConversationRow(
        title: String,
        navigationIcon: @Composable () -> Unit,
        topBar: (Any?, Any?) -> Any?,
        content: (Any?, Any?) -> Any?,
        onTopBarBackTap: () -> Unit
    ) {
        Scaffold(
            topBar = {
                Column(Modifier.fillMaxWidth()) {
                    TopAppBar(
                        title = { Text(text = title, style = TextStyles.mediumHeadlineTextStyle()) },
                        navigationIcon = {
                            TextButton(onClick = onTopBarBackTap) { navigationIcon() }
                        }
                    )
                    topBar(currentComposer, 0)
                }
            }
        ) { padding ->
            Box(Modifier.fillMaxSize().padding(padding)) {
                content(currentComposer, 0)
            }
        }
    }

    /**
     * A screen with [title] and a back action ([onBack]): [leading] and then [content] in the
     * body, [actions] in the bottom bar.
     */
    @Composable
    fun ConversationRow(
        title: String,
        onBack: () -> Unit,
        leading: @Composable () -> Unit,
        content: @Composable () -> Unit,
        actions: @Composable () -> Unit
    ) {
        ScreenComponents.ScreenScaffold(
            title = title,
            onBack = onBack,
            content = {
                leading()
                content()
            },
            bottomBar = actions
        )
    }

    /** The screen's submit button, in the secondary colors, across the width; [onClick] submits. */
    @JvmStatic
    @Composable
    fun SecondaryButton(onClick: () -> Any?) {
        ButtonComponents.SecondaryButton(stringResource(R.string.submit), true, Modifier.fillMaxWidth()) { onClick() }
    }

    /**
     * While [show] is true, a progress indicator centred over the screen, laid out with
     * [modifier] (null: the whole screen); nothing while it is false.
     */
    @JvmStatic
    fun progressOverlay(changed: Int, composer: Composer, modifier: Modifier?, show: Boolean) {
        (@Composable {
            if (show) {
                Box((modifier ?: Modifier).fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * A turning ring in [modifier] (null: no extra layout), [width] by [height] dp, whose stroke
     * of [strokeWidth] dp fades along [colors] (a sweep gradient); it shows that a button's action
     * is running.
     */
    @JvmStatic
    fun GradientIndicator(modifier: Modifier?, colors: List<Color>, width: Float, height: Float, strokeWidth: Float, composer: Composer, changed: Int) {
        (@Composable {
            val rotation by rememberInfiniteTransition().animateFloat(
                0f, 360f, infiniteRepeatable(tween(1000, easing = LinearEasing))
            )
            Canvas((modifier ?: Modifier).size(width.dp, height.dp).rotate(rotation)) {
                val stroke = strokeWidth.dp.toPx()
                drawArc(
                    Brush.sweepGradient(colors), 0f, 360f, false,
                    topLeft = Offset(stroke / 2, stroke / 2),
                    size = Size(size.width - stroke, size.height - stroke),
                    style = Stroke(stroke, cap = StrokeCap.Round)
                )
            }
        } as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * The AI-assisted text field of a job form: the text in [state] (a String), edited through
     * [onValueChange], with [label] above it and [minLines] to [maxLines] lines; [onFocusChange]
     * hears focus changes and [color] (packed) is the focused border. The field is locked while
     * [jobStatus] is busy or when not [enabled].
     */
    @JvmStatic
    fun AiTextField(state: MutableState<Any?>, onValueChange: (Any?) -> Any?, modifier: Modifier, label: String, minLines: Int, maxLines: Int, onFocusChange: (Any?) -> Any?, color: Long, jobStatus: JobStatus, enabled: Boolean, composer: Composer, changed: Int) =
        composer.invokeComposable {
            OutlinedTextField(
                value = state.value as? String ?: "",
                onValueChange = { onValueChange(it) },
                modifier = modifier.fillMaxWidth().onFocusChanged { onFocusChange(it.isFocused) },
                enabled = enabled && !jobStatus.isBusy(),
                label = { Text(text = label) },
                trailingIcon = { Icon(painter = painterResource(R.drawable.ic_ai), contentDescription = null) },
                minLines = minLines,
                maxLines = maxLines,
                colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = Color(color.toULong()))
            )
        }

    /**
     * A job form field that can also be dictated: [label] in [color] (packed) above a field laid out
     * with [fieldModifier] inside [modifier]. The text lives in [state] ([text] until it holds
     * one); each edit goes to [onValueChange] and [onTextChange], focus changes to [onFocusChange].
     * The record button runs [onStartRecording], or [onStopRecording] while [recording]; the send
     * button runs [onSend] once there is text. Bits 0, 1 and 9 of [defaults] leave the two
     * modifiers and [placeholder] at their defaults. Locked while [jobStatus] is busy.
     */
    @JvmStatic
    fun VoiceTextField(modifier: Modifier?, fieldModifier: Modifier?, label: String, color: Long, state: MutableState<Any?>, text: String, enabled: Boolean, onValueChange: (Any?) -> Any?, onFocusChange: (Any?) -> Any?, placeholder: String?, recording: Boolean, onStartRecording: () -> Any?, onStopRecording: () -> Any?, jobStatus: JobStatus, onSend: () -> Any?, onTextChange: (Any?) -> Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        composer.invokeComposable {
            val outer = if (defaults and 1 != 0 || modifier == null) Modifier else modifier
            val inner = if (defaults and 2 != 0 || fieldModifier == null) Modifier else fieldModifier
            val hint = if (defaults and 512 != 0) "" else placeholder ?: ""
            val value = state.value as? String ?: text
            val editable = enabled && !jobStatus.isBusy()
            Column(outer.fillMaxWidth()) {
                Text(text = label, color = Color(color.toULong()), style = TextStyles.mediumHeadlineTextStyle())
                OutlinedTextField(
                    value = value,
                    onValueChange = {
                        state.value = it
                        onValueChange(it)
                        onTextChange(it)
                    },
                    modifier = inner.fillMaxWidth().onFocusChanged { onFocusChange(it.isFocused) },
                    enabled = editable && !recording,
                    placeholder = { Text(text = hint) },
                    trailingIcon = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            TextButton(onClick = { if (recording) onStopRecording() else onStartRecording() }, enabled = editable) {
                                Text(text = stringResource(if (recording) R.string.done else R.string.edit))
                            }
                            TextButton(onClick = { onSend() }, enabled = editable && value.isNotBlank()) {
                                Icon(painter = painterResource(R.drawable.ic_send), contentDescription = stringResource(R.string.send))
                            }
                        }
                    }
                )
            }
        }

    /**
     * A row on a raised surface: [content] laid out in a row inside [modifier], on [color] with
     * [contentColor] for its text and icons (both packed) and a shadow of [elevation] dp.
     */
    @JvmStatic
    fun LabeledRow(modifier: Modifier, color: Long, contentColor: Long, elevation: Float, content: ComposableLambda, composer: Composer, changed: Int) =
        composer.invokeComposable {
            Surface(modifier = modifier, color = Color(color.toULong()), contentColor = Color(contentColor.toULong()), shadowElevation = elevation.dp) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    content.invoke(currentComposer, 0)
                }
            }
        }

    /**
     * The dialog that asks for the storage permission photos need: [onAllow] goes on to the
     * permission (or its settings), [onDismiss] closes the dialog.
     */
    @JvmStatic
    fun PermissionDialog(onAllow: () -> Any?, onDismiss: () -> Any?, composer: Composer, changed: Int) =
        composer.invokeComposable {
            AlertDialog(
                onDismissRequest = { onDismiss() },
                confirmButton = { TextButton(onClick = { onAllow() }) { Text(text = stringResource(R.string.ok)) } },
                dismissButton = { TextButton(onClick = { onDismiss() }) { Text(text = stringResource(R.string.cancel)) } },
                text = { Text(text = stringResource(R.string.alert_permission_storage)) }
            )
        }

    /**
     * A picked attachment, shown by [name]: tapping it runs [onOpen], the close button [onRemove].
     */
    @JvmStatic
    fun AttachmentPreview(changed: Int, composer: Composer, onOpen: () -> Any?, onRemove: () -> Any?, name: String) =
        composer.invokeComposable {
            Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(painter = painterResource(R.drawable.ic_attachment), contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text(text = name, modifier = Modifier.weight(1f).clickable { onOpen() })
                TextButton(onClick = { onRemove() }) { Text(text = stringResource(R.string.close)) }
            }
        }

    /**
     * The sheet of a picture that is already set: [onEdit] changes it, [onRemove] removes it and
     * [onDismiss] closes the sheet (also when it is swiped away).
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    fun ImageEditSourceSheet(onEdit: () -> Any?, onRemove: () -> Any?, onDismiss: () -> Any?, composer: Composer, changed: Int) =
        composer.invokeComposable {
            ModalBottomSheet(onDismissRequest = { onDismiss() }) {
                Column(Modifier.fillMaxWidth().padding(16.dp)) {
                    Text(text = stringResource(R.string.add_note_select_photo_title), style = TextStyles.mediumHeadlineTextStyle())
                    TextButton(onClick = { onEdit() }) { Text(text = stringResource(R.string.edit)) }
                    TextButton(onClick = { onRemove() }) { Text(text = stringResource(R.string.account_settings_remove_profile_pic_alert)) }
                    TextButton(onClick = { onDismiss() }) { Text(text = stringResource(R.string.cancel)) }
                }
            }
        }

    /**
     * While [state] is true, the alert of a request that failed: [title] and [message]; OK (or
     * dismissing) resets the alert and the request's state ([resetAlertState]).
     */
    @Composable
    private fun RequestAlert(request: ApiRequest, state: MutableState<Any?>, title: String, message: String) {
        if (state.value == true) {
            AlertDialog(
                onDismissRequest = { resetAlertState(state, request) },
                confirmButton = { TextButton(onClick = { resetAlertState(state, request) }) { Text(text = stringResource(R.string.ok)) } },
                title = { Text(text = title) },
                text = { Text(text = message) }
            )
        }
    }

    /** A request that failed for an unknown reason: the request's own title and message when it has them. */
    @JvmStatic
    fun showFallbackErrorAlert(request: ApiRequest, state: MutableState<Any?>, composer: Composer, changed: Int) =
        composer.invokeComposable {
            RequestAlert(request, state, request.title ?: stringResource(R.string.something_went_wrong), request.message ?: stringResource(R.string.alert_api_invalid_response))
        }

    /** A request whose endpoint answered not found (404). */
    @JvmStatic
    fun showApiNotFoundAlert(request: ApiRequest, state: MutableState<Any?>, composer: Composer, changed: Int) =
        composer.invokeComposable {
            RequestAlert(request, state, stringResource(R.string.something_went_wrong), stringResource(R.string.alert_api_invalid_response))
        }

    /** A request the server refused (403): its message says why. */
    @JvmStatic
    fun showForbiddenAlert(request: ApiRequest, state: MutableState<Any?>, composer: Composer, changed: Int) =
        composer.invokeComposable {
            RequestAlert(request, state, request.title ?: stringResource(R.string.something_went_wrong), request.message ?: stringResource(R.string.alert_api_invalid_response))
        }

    /** A request that could not reach the server. */
    @JvmStatic
    fun showNetworkErrorAlert(request: ApiRequest, state: MutableState<Any?>, composer: Composer, changed: Int) =
        composer.invokeComposable {
            RequestAlert(request, state, stringResource(R.string.something_went_wrong), stringResource(R.string.alert_network_error))
        }

    /** A request the server failed on (5xx). */
    @JvmStatic
    fun showInternalErrorAlert(request: ApiRequest, state: MutableState<Any?>, composer: Composer, changed: Int) =
        composer.invokeComposable {
            RequestAlert(request, state, stringResource(R.string.something_went_wrong), stringResource(R.string.api_internal_error_message))
        }

    /** A request refused because the session ended (401): the user has to sign in again. */
    @JvmStatic
    fun showSessionExpiredAlert(request: ApiRequest, state: MutableState<Any?>, composer: Composer, changed: Int) =
        composer.invokeComposable {
            RequestAlert(request, state, stringResource(R.string.error_sign_in_alert_title), request.message ?: stringResource(R.string.something_went_wrong))
        }

    /** Closes a request's alert: [state] goes false and the request back to its default state. */
    @JvmStatic
    fun resetAlertState(state: MutableState<Any?>, request: ApiRequest) {
        state.value = false
        request.apiState?.value = MessageStatus.DEFAULT
    }

    /** The upload record of an attachment picked as [uri], made as the photo picker makes it. */
    @JvmStatic
    fun resolveAttachment(context: Context, uri: Uri): MediaUploadData = MediaLoader.load(context, uri)
}
