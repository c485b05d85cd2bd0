package components

import android.media.ExifInterface
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import api.request.ApiRequest
import api.request.MessageStatus
import app.compose.state.invokeComposable
import coil.compose.AsyncImage
import com.pelnelor.lulaprovider.R

/**
 * The chat screen's frame pieces, called with their composer, changed flags and (where they have
 * parameters with defaults) the defaults mask, as the lowered chat composables call them.
 */
object Components {

    /**
     * Shows what [request]'s state says: a progress indicator while it is LOADING (when
     * [showLoading]), [onSuccess] once when it succeeded, and on FALLBACK an alert with the
     * request's title and message whose OK (or, when [dismissible], a tap outside) runs
     * [onFailure] and puts the state back to DEFAULT.
     */
    @JvmStatic
    fun ConfirmationDialog(
        request: ApiRequest?,
        showLoading: Boolean,
        dismissible: Boolean,
        onSuccess: () -> Any?,
        onFailure: () -> Any?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) = composer.invokeComposable {
        val state = request?.apiState
        val status = state?.value
        when (status) {
            MessageStatus.LOADING -> if (showLoading) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            MessageStatus.SUCCESS -> LaunchedEffect(request, status) {
                onSuccess()
            }
            MessageStatus.FALLBACK -> {
                val close = {
                    onFailure()
                    state?.value = MessageStatus.DEFAULT
                }
                AlertDialog(
                    onDismissRequest = { if (dismissible) close() },
                    confirmButton = {
                        TextButton(onClick = close) {
                            Text(text = stringResource(R.string.ok))
                        }
                    },
                    title = { Text(text = request?.title ?: stringResource(R.string.something_went_wrong)) },
                    text = request?.message?.let { message -> { Text(text = message) } }
                )
            }
            else -> Unit
        }
    }

    /**
     * A Material3 scaffold: [topBar] above, [bottomBar] below and [content] (given the inner
     * padding) between them; the optional [snackbarHost] and [floatingActionButton] slots and
     * [containerColor] take Scaffold's own defaults when null, and [loading] lays a progress
     * indicator over the content.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun AppScaffold(
        modifier: Modifier,
        snackbarHost: Any?,
        floatingActionButton: Any?,
        loading: Boolean,
        content: Any,
        topBar: Any,
        containerColor: Color?,
        bottomBar: Any,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) = composer.invokeComposable {
        Scaffold(
            modifier = modifier,
            topBar = { (topBar as (Composer, Int) -> Any?)(currentComposer, 0) },
            bottomBar = { (bottomBar as (Composer, Int) -> Any?)(currentComposer, 0) },
            snackbarHost = { (snackbarHost as ((Composer, Int) -> Any?)?)?.invoke(currentComposer, 0) },
            floatingActionButton = { (floatingActionButton as ((Composer, Int) -> Any?)?)?.invoke(currentComposer, 0) },
            containerColor = containerColor ?: MaterialTheme.colorScheme.background
        ) { padding ->
            // A composable lambda also implements the two-argument form, which a plain cast to
            // the three-argument type would take it for.
            if (content is androidx.compose.runtime.internal.ComposableLambda) content.invoke(padding, currentComposer, 0)
            else (content as (Any?, Composer, Int) -> Any?)(padding, currentComposer, 0)
            if (loading) {
                Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    }

    /**
     * Opens the system photo picker for images; the picked images go to [onImagesPicked] with
     * [maxItems], the number of images still allowed, and a picker closed without a pick calls
     * [onDismiss].
     */
    @JvmStatic
    fun ImagePickerSheet(
        onDismiss: () -> Any?,
        onImagesPicked: (Any?, Any?) -> Any?,
        maxItems: Int,
        composer: Composer,
        changed: Int
    ) = composer.invokeComposable {
        // The multiple picker takes at least 2; the handler keeps only maxItems of the result.
        val launcher = rememberLauncherForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(maxOf(2, maxItems))
        ) { uris ->
            if (uris.isEmpty()) onDismiss() else onImagesPicked(uris, maxItems)
        }
        LaunchedEffect(Unit) {
            launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }

    /**
     * The image at [url], cropped to [modifier]'s bounds; a photo turned on its side by its EXIF
     * [orientation] (90 or 270 degrees, so taller than wide) is fitted whole instead.
     */
    @JvmStatic
    fun NetworkImage(url: String, modifier: Modifier, orientation: Int, composer: Composer, changed: Int, defaults: Int) =
        composer.invokeComposable {
            val sideways = orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                orientation == ExifInterface.ORIENTATION_ROTATE_270
            AsyncImage(
                model = url,
                contentDescription = null,
                modifier = modifier,
                contentScale = if (sideways) ContentScale.Fit else ContentScale.Crop
            )
        }

    /** An alert with [title] and [message], closed by its OK button ([confirmText] when given) or by [onDismiss]. */
    @JvmStatic
    fun MessageAlertDialog(
        message: String?,
        title: String,
        onDismiss: () -> Any?,
        confirmText: String?,
        composer: Composer,
        changed: Int
    ) = composer.invokeComposable {
        AlertDialog(
            onDismissRequest = { onDismiss() },
            confirmButton = {
                TextButton(onClick = { onDismiss() }) {
                    Text(text = confirmText ?: stringResource(R.string.ok))
                }
            },
            title = { Text(text = title) },
            text = message?.let { text -> { Text(text = text) } }
        )
    }
}
