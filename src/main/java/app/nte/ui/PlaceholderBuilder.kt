/*
 * Collects standalone helpers that share no state. They cover Compose pieces for job placeholder
 * cards and an on-site quote sheet, texture-matrix transforms about the unit square's centre,
 * integer range helpers, bold or normal text runs, and "?" placeholder lists. Glide image header
 * parsers are tried in list order against one rewound source, and the first non-sentinel answer
 * wins. Long values pack two 32-bit halves, x in the upper half and y in the lower. The file ends
 * with clamping and close helpers.
 */
package app.nte.ui

import android.content.Context
import android.content.ContextWrapper
import android.opengl.Matrix
import android.os.Build
import android.text.style.ImageSpan
import android.widget.EditText
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.pelnelor.lulaprovider.R
import app.jobs.bindings.ScreenComponents.ScreenScaffold as ActionSheet
import app.jobs.bindings.ButtonComponents
import app.jobs.bindings.TextStyles
import app.api.QuoteConfig
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import submit.SubmitSelector
import theme.Colors

/**
 * Holds no fields, so its functions can be called in any order and from anywhere their own
 * requirements allow.
 */
object PlaceholderBuilder {

    /**
     * Replaces every "{minute}" token in the description with
     * QuoteConfig.DEFAULTS.onsiteQuoteExpireMinutes; for a value of 30, "within {minute} min"
     * becomes "within 30 min". A string without the token is shown unchanged.
     */
    @Composable
    fun NoWorkCompletedContent(onTap: () -> Unit) {
        TitleDescriptionCard(
            title = stringResource(R.string.no_work_completed_yet_title),
            description =
                stringResource(R.string.no_work_completed_yet_title_desc)
                    .replace("{minute}", QuoteConfig.DEFAULTS.onsiteQuoteExpireMinutes.toString()),
            content = { NudgePromptContent(onTap = onTap) },
        )
    }

    /**
     * Returns 70% of the current screen width as a bare dp number, not a Dp, so 400dp gives 280f.
     * It reads LocalConfiguration, so it must be called from composition and follows configuration
     * changes.
     */
    @Composable
    fun screenWidthFraction(): Float {
        return LocalConfiguration.current.screenWidthDp * 0.7f
    }

    @Composable
    fun WorkStartedAlert(onTap: () -> Unit) {
        TitleDescriptionCard(
            title = stringResource(R.string.work_started_already_title),
            description = stringResource(R.string.work_started_already_title_desc),
            content = { ContactSupportContent(onTap = onTap) },
        )
    }

    /**
     * The two dividers each take weight 1f, so they split the leftover width equally and keep the
     * label centred. The caller's modifier is applied before this padding.
     */
    @Composable
    fun OrDivider(modifier: Modifier = Modifier) {
        Row(
            modifier
                .padding(vertical = dimensionResource(R.dimen.dimen_24))
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HorizontalDivider(
                modifier = Modifier.weight(1f),
                thickness = 1.dp,
                color = Colors.dividerColor,
            )
            Text(
                text = stringResource(R.string.divider_or),
                modifier = Modifier.padding(horizontal = 8.dp),
                color = Colors.textSecondary,
                style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() },
            )
            HorizontalDivider(
                modifier = Modifier.weight(1f),
                thickness = 1.dp,
                color = Colors.dividerColor,
            )
        }
    }

    /**
     * composed is needed because remember must run inside composition for each element using the
     * modifier. A null indication removes the press ripple. Each tap reports the negation of
     * enabled, so true gives onValueChange(false); the caller must pass the updated value back for
     * the next tap to flip it again.
     */
    fun Modifier.withToggle(enabled: Boolean, onValueChange: (Boolean) -> Unit): Modifier =
        this.composed {
            clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onValueChange(!enabled) }
        }

    /**
     * Lays out title, description and caller content with 8-dimen gaps. Background comes before
     * border, and padding comes last, so the content sits inside the bordered, rounded card.
     */
    @Composable
    fun TitleDescriptionCard(
        title: String,
        description: String,
        content: @Composable () -> Unit
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8)),
            modifier =
                Modifier
                    .background(
                        color = Colors.cardBackground,
                        shape = RoundedCornerShape(CornerSize(dimensionResource(R.dimen.dimen_6))),
                    )
                    .border(
                        dimensionResource(R.dimen.dimen_1),
                        Colors.borderColor,
                        shape = RoundedCornerShape(dimensionResource(R.dimen.dimen_6)),
                    )
                    .padding(dimensionResource(R.dimen.dimen_16)),
        ) {
            // Font size and line height come from dimension resources whose dp value is reused
            // unchanged as sp.
            Text(
                text = title,
                style =
                    TextStyle(
                        fontSize = dimensionResource(R.dimen.dimen_20).value.sp,
                        fontFamily = TextStyles.mediumFontFamily,
                        lineHeight = dimensionResource(R.dimen.dimen_15).value.sp,
                    ),
            )

            Text(
                text = description,
                style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() },
            )

            content()
        }
    }

    /**
     * The button is always enabled, and every click is forwarded to onClick.
     */
    @Composable
    fun BackButton(onClick: () -> Unit) =
        Box(modifier = Modifier.background(Colors.background)) {
            ButtonComponents.SecondaryButton(
                modifier =
                    Modifier.fillMaxWidth()
                        .padding(dimensionResource(R.dimen.dimen_16)),
                enabled = true,
                title = stringResource(R.string.back),
                onClick = { onClick() },
            )
        }

    /**
     * The description row is omitted when description is null. Both the sheet's own back action
     * and the bottom BackButton call onBackTapped.
     */
    @Composable
    fun QuoteSheet(
        onBackTapped: () -> Unit,
        onSubmitQuoteOnlyTapped: () -> Unit,
        onSubmitWorkAndQuoteTapped: () -> Unit,
        description: String?,
    ) {
        val title = stringResource(R.string.on_site_quote)

        ActionSheet(
            title = title,
            onBack = { onBackTapped() },
            content = {
                if (description != null) Text(text = description)
                SubmitOptions(
                    onSubmitQuoteOnlyTapped = onSubmitQuoteOnlyTapped,
                    onSubmitWorkAndQuoteTapped = onSubmitWorkAndQuoteTapped,
                )
            },
            bottomBar = { BackButton(onClick = onBackTapped) },
        )
    }

    /**
     * Turns the selector's single boolean result into two callbacks: true runs
     * onSubmitQuoteOnlyTapped, and false runs onSubmitWorkAndQuoteTapped.
     */
    @Composable
    fun SubmitOptions(
        onSubmitQuoteOnlyTapped: () -> Unit,
        onSubmitWorkAndQuoteTapped: () -> Unit,
    ) = SubmitSelector(
        modifier =
            Modifier.padding(
                horizontal = dimensionResource(R.dimen.dimen_16),
                vertical = dimensionResource(R.dimen.dimen_24)
            ),
    ) { submitQuoteOnly ->
        if (submitQuoteOnly) onSubmitQuoteOnlyTapped() else onSubmitWorkAndQuoteTapped()
    }

    // Mirrors the texture vertically around its centre line.
    fun flipVertical(matrix: FloatArray) {
        // Matrix post-multiplies, so a point is first shifted by -0.5, then negated in y, then
        // shifted back, which gives y to 1 - y; for example, 0.25 becomes 0.75. The array is
        // changed in place.
        Matrix.translateM(matrix, 0, 0f, .5f, 0f)
        Matrix.scaleM(matrix, 0, 1f, -1f, 1f)
        Matrix.translateM(matrix, 0, -0f, -.5f, 0f)
    }

    /**
     * Uses the same shift, transform and unshift order around (0.5, 0.5), rotating angle degrees
     * about the z axis. The array is changed in place.
     */
    fun rotateAboutCenter(angle: Float, matrix: FloatArray) {
        Matrix.translateM(matrix, 0, .5f, .5f, 0f)
        Matrix.rotateM(matrix, 0, angle, 0f, 0f, 1f)
        Matrix.translateM(matrix, 0, -.5f, -.5f, 0f)
    }

    /**
     * The magnitude comes from the argument and the sign from the range's own step.
     * fromClosedRange then trims the last element to one the step reaches, so 0..10 with step 3
     * yields 0, 3, 6, 9.
     */
    fun stepBy(range: IntRange, step: Int): IntProgression {
        if (step <= 0) throw IllegalArgumentException(
            "Step must be positive, was: $step."
        )

        val signedStep = if (range.step <= 0) {
            -step
        } else {
            step
        }

        return IntProgression.fromClosedRange(range.first, range.last, signedStep)
    }

    /**
     * The end is exclusive, so rangeUntil(2, 5) is 2..4, and start >= end gives an empty range.
     * End Int.MIN_VALUE is handled first because end - 1 would overflow to Int.MAX_VALUE.
     */
    fun rangeUntil(start: Int, end: Int): IntRange {
        if (end <= Int.MIN_VALUE) return IntRange.EMPTY
        return IntRange(start, end - 1)
    }

    /**
     * Pushes a bold span, and the matching pop closes it so text appended afterwards does not
     * inherit the weight.
     */
    fun AnnotatedString.Builder.appendDefaultStyledText(text: String) {
        pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
        append(text)
        pop()
    }

    /**
     * Pushes an explicit normal weight, so the text is not bold even inside a still-open bold
     * style.
     */
    fun AnnotatedString.Builder.appendPlainText(text: String) {
        pushStyle(SpanStyle(fontWeight = FontWeight.Normal))
        append(text)
        pop()
    }

    /**
     * Appends to whatever the builder already holds. A count of 3 adds "?,?,?" with no trailing
     * comma, and a count of zero or less adds nothing.
     */
    fun appendPlaceholders(count: Int, builder: StringBuilder) {
        repeat(count) { index ->
            builder.append("?")
            if (index < count - 1) builder.append(",")
        }
    }

    /**
     * Queries the whole current text, so any ImageSpan anywhere in the field makes this true.
     */
    fun hasImageSpans(editText: EditText): Boolean {
        val spans = editText.text.getSpans(0, editText.text.length, ImageSpan::class.java)
        return spans.isNotEmpty()
    }

    /**
     * A null stream gives -1, the same sentinel as "no parser found an orientation". A stream
     * without mark support is wrapped in Glide's buffered stream backed by the pool, so it can be
     * rewound.
     */
    @Throws(IOException::class)
    fun getOrientationFromParsers(
        parsers: List<ImageHeaderParser>,
        stream: InputStream?,
        byteArrayPool: ArrayPool,
    ): Int {
        if (stream == null) return -1

        val markableStream: InputStream =
            if (stream.markSupported()) {
                stream
            } else {
                RecyclableBufferedInputStream(stream, byteArrayPool)
            }

        // Every parser reads from the start, so the stream is rewound after each attempt.
        markableStream.mark(5242880)

        // Parsers run in list order, and the first result other than -1 is returned. The finally
        // block rewinds the stream even when a parser throws, and the exception still propagates.
        // An empty list returns -1.
        parsers.forEach { parser: ImageHeaderParser ->
            try {
                val orientation = parser.getOrientation(markableStream, byteArrayPool)
                if (orientation != -1) return orientation
            } finally {
                markableStream.reset()
            }
        }

        return -1
    }

    /**
     * Works like getOrientationFromParsers, but ImageType.UNKNOWN marks "no answer": a null
     * stream, an empty list or all-UNKNOWN results return it.
     */
    @Throws(IOException::class)
    fun getImageTypeFromStream(
        parsers: List<ImageHeaderParser>,
        stream: InputStream?,
        byteArrayPool: ArrayPool,
    ): ImageType {
        if (stream == null) return ImageType.UNKNOWN

        val markableStream: InputStream =
            if (stream.markSupported()) {
                stream
            } else {
                RecyclableBufferedInputStream(stream, byteArrayPool)
            }

        // The read limit bounds how far a parser may read before reset can no longer return to the
        // mark.
        markableStream.mark(5242880)

        for (parser: ImageHeaderParser in parsers) {
            try {
                val type = parser.getType(markableStream)
                if (type != ImageType.UNKNOWN) return type
            } finally {
                markableStream.reset()
            }
        }

        return ImageType.UNKNOWN
    }

    /**
     * The first parser reads from the buffer's incoming position, and every later one from
     * position 0. The buffer is left at position 0 after any parser runs, even when it throws.
     */
    @Throws(IOException::class)
    fun getImageTypeFromBuffer(
        parsers: List<ImageHeaderParser>,
        buffer: ByteBuffer?,
    ): ImageType {
        if (buffer == null) return ImageType.UNKNOWN

        for (parser: ImageHeaderParser in parsers) {
            try {
                val type = parser.getType(buffer)
                if (type != ImageType.UNKNOWN) return type
            } finally {
                buffer.position(0)
            }
        }

        return ImageType.UNKNOWN
    }

    /**
     * Rejects an inverted range but allows minimumValue == maximumValue, which always returns that
     * bound. coerceIn(12.0, 0.0, 10.0) gives 10.0. A NaN value fails both comparisons and comes
     * back as NaN.
     */
    fun coerceIn(value: Double, minimumValue: Double, maximumValue: Double): Double {
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
            )
        }
        if (value < minimumValue) return minimumValue
        if (value > maximumValue) return maximumValue
        return value
    }

    /**
     * Same rule as the Double version; coerceIn(-1f, 0f, 1f) gives 0f.
     */
    fun coerceIn(value: Float, minimumValue: Float, maximumValue: Float): Float {
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
            )
        }
        if (value < minimumValue) return minimumValue
        if (value > maximumValue) return maximumValue
        return value
    }

    /**
     * Same rule; coerceIn(5, 0, 10) returns 5 unchanged.
     */
    fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
            )
        }
        if (value < minimumValue) return minimumValue
        if (value > maximumValue) return maximumValue
        return value
    }

    /**
     * Same rule for Long; coerceIn(20L, 0L, 10L) gives 10L.
     */
    fun coerceIn(value: Long, minimumValue: Long, maximumValue: Long): Long {
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
            )
        }
        if (value < minimumValue) return minimumValue
        if (value > maximumValue) return maximumValue
        return value
    }

    // Adds a packed integer offset (b) to a packed float offset (a).
    fun addPackedOffsets(a: Long, b: Long): Long {
        // The upper 32 bits hold x and the lower hold y. a's halves are float bit patterns, while
        // b's halves are plain ints that are widened to float in the sums, so x 1.5f plus 2 gives
        // 3.5f.
        val aX = Float.fromBits((a shr 32).toInt())
        val aY = Float.fromBits((a and 4294967295L).toInt())
        val bX = (b shr 32).toInt()
        val bY = (b and 4294967295L).toInt()

        val resultX = (aX + bX).toRawBits().toLong()
        val resultY = (aY + bY).toRawBits().toLong()
        // resultY must be masked, because the bits of a negative float sign-extend when widened to
        // Long and would overwrite the x half.
        return (resultX shl 32) or (resultY and 4294967295L)
    }

    // Rounds both packed float halves to integers and packs them again.
    fun roundPackedFloats(packed: Long): Long {
        // Math.round rounds halves upward, so 2.5f gives 3 and -2.5f gives -2. The result packs
        // plain ints, not float bits, which is the same layout addPackedOffsets expects for b.
        val roundedX = Math.round(Float.fromBits((packed shr 32).toInt())).toLong()
        val roundedY = Math.round(Float.fromBits((packed and 4294967295L).toInt())).toLong()

        // The y mask stops a negative result such as -1 from sign-extending over the x half.
        return (roundedY and 4294967295L) or (roundedX shl 32)
    }

    /**
     * With no pending error, a failure in close propagates normally. With a pending error, the
     * close failure is attached to it as suppressed and swallowed here, so the caller still has to
     * throw error. A null closeable does nothing.
     */
    fun tryCloseWithSuppressedError(closeable: Closeable?, error: Throwable?) {
        if (closeable == null) return

        if (error == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeError: Throwable) {
                error.addSuppressed(closeError)
            }
        }
    }
}
