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

    /** The upload record of an attachment picked as [uri], made as the photo picker makes it. */
    @JvmStatic
    fun resolveAttachment(context: Context, uri: Uri): MediaUploadData = MediaLoader.load(context, uri)
}
