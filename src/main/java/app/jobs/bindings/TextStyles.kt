/*
 * Builds the app's Compose text styles from two Inter font families, with sizes read from
 * dimension resources. Each style must be called from composable code because dimensionResource
 * reads the current resources. Most styles are Typography extensions and need a Typography
 * receiver in scope. defaultTextStyle, regularSmallTextStyle and mediumHeadlineTextStyle can be
 * called directly.
 */
package app.jobs.bindings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Typography
import com.pelnelor.lulaprovider.R
import androidx.compose.ui.text.font.Font

object TextStyles {

    /**
     * Created once when the object initialises and shared by every style below.
     */
    val regularFontFamily = FontFamily(Font(R.font.inter_regular))
    val mediumFontFamily = FontFamily(Font(R.font.inter_medium))

    /**
     * Each size takes the numeric dp value of a dimension and reuses it as sp. A 16dp resource
     * gives 16.sp, which then scales with the user's font size setting.
     */
    @Composable
    fun defaultTextStyle() = TextStyle(
        fontSize = dimensionResource(R.dimen.dimen_16).value.sp,
        lineHeight = dimensionResource(R.dimen.dimen_22).value.sp,
        fontFamily = regularFontFamily,
    )

    @Composable
    fun Typography.mediumTitleTextStyle() = TextStyle(
        fontSize = dimensionResource(R.dimen.dimen_16).value.sp,
        lineHeight = dimensionResource(R.dimen.dimen_22).value.sp,
        fontFamily = mediumFontFamily,
    )

    @Composable
    fun Typography.mediumSubtitleTextStyle() = TextStyle(
        fontSize = dimensionResource(R.dimen.dimen_24).value.sp,
        lineHeight = dimensionResource(R.dimen.dimen_18).value.sp,
        fontFamily = mediumFontFamily,
    )

    @Composable
    fun Typography.mediumBodyTextStyle() = TextStyle(
        fontSize = dimensionResource(R.dimen.dimen_18).value.sp,
        lineHeight = dimensionResource(R.dimen.dimen_18).value.sp,
        fontFamily = regularFontFamily,
    )

    @Composable
    fun Typography.regularSubtitleTextStyle() = TextStyle(
        fontSize = dimensionResource(R.dimen.dimen_16).value.sp,
        lineHeight = dimensionResource(R.dimen.dimen_21).value.sp,
        fontFamily = regularFontFamily,
    )

    @Composable
    fun Typography.regularNoteTextStyle() = TextStyle(
        fontSize = dimensionResource(R.dimen.dimen_14).value.sp,
        lineHeight = dimensionResource(R.dimen.dimen_18).value.sp,
        fontFamily = regularFontFamily,
    )

    @Composable
    fun Typography.regularBodyTextStyle() = TextStyle(
        fontSize = dimensionResource(R.dimen.dimen_15).value.sp,
        lineHeight = dimensionResource(R.dimen.dimen_18).value.sp,
        fontFamily = regularFontFamily,
    )

    @Composable
    fun Typography.regularSmallBodyTextStyle() = TextStyle(
        fontSize = dimensionResource(R.dimen.dimen_14).value.sp,
        lineHeight = dimensionResource(R.dimen.dimen_15).value.sp,
        fontFamily = regularFontFamily,
    )

    @Composable
    fun Typography.regularCompactTextStyle() = TextStyle(
        fontSize = dimensionResource(R.dimen.dimen_15).value.sp,
        lineHeight = dimensionResource(R.dimen.dimen_15).value.sp,
        fontFamily = regularFontFamily,
    )

    @Composable
    fun Typography.regularTinyTextStyle() = TextStyle(
        fontSize = dimensionResource(R.dimen.dimen_12).value.sp,
        lineHeight = dimensionResource(R.dimen.dimen_18).value.sp,
        fontFamily = regularFontFamily,
    )

    /**
     * Has the same dimen_14 size as regularNoteTextStyle and regularSmallBodyTextStyle but uses
     * the dimen_20 line height, and it needs no Typography receiver.
     */
    @Composable
    fun regularSmallTextStyle() = TextStyle(
        fontSize = dimensionResource(R.dimen.dimen_14).value.sp,
        lineHeight = dimensionResource(R.dimen.dimen_20).value.sp,
        fontFamily = regularFontFamily,
    )

    @Composable
    fun mediumHeadlineTextStyle() = TextStyle(
        fontSize = dimensionResource(R.dimen.dimen_24).value.sp,
        lineHeight = dimensionResource(R.dimen.dimen_29).value.sp,
        fontFamily = mediumFontFamily,
    )

    /**
     * Leaves lineHeight unspecified, so when this style is merged onto another, that style's line
     * height is kept.
     */
    @Composable
    fun Typography.regularLabelTextStyle() = TextStyle(
        fontSize = dimensionResource(R.dimen.dimen_17).value.sp,
        fontFamily = regularFontFamily,
    )
}
