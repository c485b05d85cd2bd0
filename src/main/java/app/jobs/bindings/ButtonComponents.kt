/*
 * Builds the app's styled Compose buttons from one colour table: colorMap maps a variant to a
 * state to a layer colour, and colorsFor flattens one variant's entries into a ButtonColors.
 * StyledButton is the shared path. It tracks the press through its own interaction source, picks
 * container, label and border colours by state, and sizes the button from ButtonSize. It then
 * hands the label to ButtonContentRenderer with the colours as packed Long values. SmallButton,
 * PrimaryButton, SecondaryButton, TertiaryButton and WhiteTransparentButton each fix a variant and
 * size and forward to StyledButton, while the @JvmStatic functions taking a Composer run the
 * matching composable through invokeComposable.
 */
package app.jobs.bindings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.compose.state.invokeComposable
import app.ui.compose2.Colors
import com.pelnelor.lulaprovider.R

// buttons
// Variant enum: PRIMARY, SECONDARY, TERTIARY, AI, WHITE_TRANSPARENT
// State enum: NORMAL, PRESSED, DISABLED, SELECTED
// Layer enum: CONTAINER, BORDER, TEXT
// Sizes: SMALL (height dimen_40), LARGE (height dimen_48)
object ButtonComponents {

    // 1. Color Map for variants/states/layers
    val colorMap: Map<ButtonVariant, Map<ButtonState, Map<ButtonLayer, Color>>> = mapOf(
        // Tertiary
        ButtonVariant.TERTIARY to mapOf(
            ButtonState.NORMAL to mapOf(
                ButtonLayer.CONTAINER to Color.Transparent,
                ButtonLayer.BORDER    to Colors.surface,
                ButtonLayer.TEXT      to Colors.surface
            ),
            ButtonState.PRESSED to mapOf(
                ButtonLayer.CONTAINER to Color.Transparent,
                ButtonLayer.BORDER    to Colors.surface,
                ButtonLayer.TEXT      to Colors.surface
            ),
            ButtonState.DISABLED to mapOf(
                ButtonLayer.CONTAINER to Color.Transparent,
                ButtonLayer.BORDER    to Colors.surface,
                ButtonLayer.TEXT      to Colors.surface
            ),
            ButtonState.SELECTED to mapOf(
                ButtonLayer.CONTAINER to Color.Transparent,
                ButtonLayer.BORDER    to Colors.surface,
                ButtonLayer.TEXT      to Colors.surface
            )
        ),
        // White Transparent
        ButtonVariant.WHITE_TRANSPARENT to mapOf(
            ButtonState.NORMAL to mapOf(
                ButtonLayer.CONTAINER to Colors.white,
                ButtonLayer.BORDER    to Colors.white,
                ButtonLayer.TEXT      to Colors.black
            ),
            ButtonState.PRESSED to mapOf(
                ButtonLayer.CONTAINER to Colors.white,
                ButtonLayer.BORDER    to Colors.white,
                ButtonLayer.TEXT      to Colors.black
            ),
            ButtonState.DISABLED to mapOf(
                ButtonLayer.CONTAINER to Colors.white,
                ButtonLayer.BORDER    to Colors.white,
                ButtonLayer.TEXT      to Colors.black
            ),
            ButtonState.SELECTED to mapOf(
                ButtonLayer.CONTAINER to Colors.white,
                ButtonLayer.BORDER    to Colors.white,
                ButtonLayer.TEXT      to Colors.black
            )
        ),
        // Primary
        ButtonVariant.PRIMARY to mapOf(
            ButtonState.NORMAL to mapOf(
                ButtonLayer.CONTAINER to Colors.surface,
                ButtonLayer.BORDER    to Colors.surface,
                ButtonLayer.TEXT      to Colors.ink
            ),
            ButtonState.PRESSED to mapOf(
                ButtonLayer.CONTAINER to Colors.surface,
                ButtonLayer.BORDER    to Colors.surface,
                ButtonLayer.TEXT      to Colors.ink
            ),
            ButtonState.DISABLED to mapOf(
                ButtonLayer.CONTAINER to Colors.gray,
                ButtonLayer.BORDER    to Colors.gray,
                ButtonLayer.TEXT      to Colors.ink
            ),
            ButtonState.SELECTED to mapOf(
                ButtonLayer.CONTAINER to Colors.surface,
                ButtonLayer.BORDER    to Colors.surface,
                ButtonLayer.TEXT      to Colors.ink
            )
        ),
        // Secondary
        ButtonVariant.SECONDARY to mapOf(
            ButtonState.NORMAL to mapOf(
                ButtonLayer.CONTAINER to Color.Transparent,
                ButtonLayer.BORDER    to Colors.black,
                ButtonLayer.TEXT      to Colors.black
            ),
            ButtonState.PRESSED to mapOf(
                ButtonLayer.CONTAINER to Color.Transparent,
                ButtonLayer.BORDER    to Colors.black,
                ButtonLayer.TEXT      to Colors.black
            ),
            ButtonState.DISABLED to mapOf(
                ButtonLayer.CONTAINER to Color.Transparent,
                ButtonLayer.BORDER    to Colors.black,
                ButtonLayer.TEXT      to Colors.black
            ),
            ButtonState.SELECTED to mapOf(
                ButtonLayer.CONTAINER to Color.Transparent,
                ButtonLayer.BORDER    to Colors.black,
                ButtonLayer.TEXT      to Colors.black
            )
        ),
        // AI
        ButtonVariant.AI to mapOf(
            ButtonState.NORMAL to mapOf(
                ButtonLayer.CONTAINER to Color.Transparent,
                ButtonLayer.BORDER    to Colors.blue,
                ButtonLayer.TEXT      to Colors.lightBlue,
            ),
            ButtonState.PRESSED to mapOf(
                ButtonLayer.CONTAINER to Colors.purple,
                ButtonLayer.BORDER    to Colors.blue,
                ButtonLayer.TEXT      to Colors.lightBlue,
            ),
            ButtonState.DISABLED to mapOf(
                ButtonLayer.CONTAINER to Color.Transparent,
                ButtonLayer.BORDER    to Colors.grey2,
                ButtonLayer.TEXT      to Colors.grey2,
            ),
            ButtonState.SELECTED to mapOf(
                ButtonLayer.CONTAINER to Colors.purple,
                ButtonLayer.BORDER    to Colors.blue,
                ButtonLayer.TEXT      to Colors.lightBlue
            )
        ),
    )

    /**
     * Reads the NORMAL, DISABLED, PRESSED and SELECTED rows of colorMap for variant, and any
     * missing level falls back to Colors.surface for container and border and to Colors.ink for
     * text. Every variant listed in colorMap has all four states and all three layers, so the
     * fallbacks apply only to a variant absent from the map. For example,
     * colorsFor(ButtonVariant.AI) gives containerNormal Color.Transparent and containerPressed
     * Colors.purple.
     */
    fun colorsFor(variant: ButtonVariant): ButtonColors = ButtonColors(
        containerNormal = colorMap[variant]?.get(ButtonState.NORMAL)?.get(ButtonLayer.CONTAINER) ?: Colors.surface,
        borderNormal = colorMap[variant]?.get(ButtonState.NORMAL)?.get(ButtonLayer.BORDER) ?: Colors.surface,
        textNormal = colorMap[variant]?.get(ButtonState.NORMAL)?.get(ButtonLayer.TEXT) ?: Colors.ink,
        containerDisabled = colorMap[variant]?.get(ButtonState.DISABLED)?.get(ButtonLayer.CONTAINER) ?: Colors.surface,
        borderDisabled = colorMap[variant]?.get(ButtonState.DISABLED)?.get(ButtonLayer.BORDER) ?: Colors.surface,
        textDisabled = colorMap[variant]?.get(ButtonState.DISABLED)?.get(ButtonLayer.TEXT) ?: Colors.ink,
        containerPressed = colorMap[variant]?.get(ButtonState.PRESSED)?.get(ButtonLayer.CONTAINER) ?: Colors.surface,
        borderPressed = colorMap[variant]?.get(ButtonState.PRESSED)?.get(ButtonLayer.BORDER) ?: Colors.surface,
        textPressed = colorMap[variant]?.get(ButtonState.PRESSED)?.get(ButtonLayer.TEXT) ?: Colors.ink,
        containerSelected = colorMap[variant]?.get(ButtonState.SELECTED)?.get(ButtonLayer.CONTAINER) ?: Colors.surface,
        borderSelected = colorMap[variant]?.get(ButtonState.SELECTED)?.get(ButtonLayer.BORDER) ?: Colors.surface,
        textSelected = colorMap[variant]?.get(ButtonState.SELECTED)?.get(ButtonLayer.TEXT) ?: Colors.ink
    )

    /**
     * Lays out an optional icon followed by the text in one row; color tints only the icon.
     */
    @Composable
    fun LabelWithIcon(
        icon: Painter?,
        color: Color,
        text: String,
        typography: TextStyle
    ) {
        // Pads the row by dimen_6 on the left and right and centres its children both ways.
        Row(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.dimen_6)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is only drawn when one is given
            if (icon != null) {
                // The dimen_8 end padding keeps a gap between icon and text, and the icon is
                // tinted with color.
                Icon(
                    painter = icon,
                    contentDescription = "",
                    modifier = Modifier.padding(end = dimensionResource(R.dimen.dimen_8)),
                    tint = color
                )
            }
            // No colour is set here, so the text uses the colour in typography or, when that is
            // unspecified, the content colour that Button provides.
            Text(text, textAlign = TextAlign.Center, style = typography)
        }
    }

    /**
     * [LabelWithIcon] as the compiled button content calls it: [color] is the packed icon tint,
     * drawn with [composer].
     */
    @JvmStatic
    fun IconLabel(icon: Painter?, color: Long, text: String, typography: TextStyle, composer: Composer, changed: Int) =
        composer.invokeComposable { LabelWithIcon(icon, Color(color.toULong()), text, typography) }

    /**
     * [StyledButton] as its compiled restart block calls it: the colours come packed, and bits 6
     * to 10 of [defaults] leave the icon, text colour, consent flag, icon tint and typography at
     * their defaults.
     */
    @JvmStatic
    fun StyledButton(text: String, colors: ButtonColors, enabled: Boolean, modifier: Modifier, size: ButtonSize, onClick: () -> Any?, icon: Painter?, textColor: Long, isConsent: Boolean, iconTint: Long, typography: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        composer.invokeComposable {
            // Each set bit of defaults means the caller left that argument out, so the declared
            // default replaces the passed value, and the packed Longs become Color again through
            // toULong. For example, defaults = 64 or 1024 = 1088 gives a null icon and
            // buttonTextStyle but keeps the passed textColor, isConsent and iconTint. A null
            // typography also falls back to buttonTextStyle even when bit 10 is clear.
            StyledButton(
                text, colors, enabled, modifier, size, { onClick() },
                if (defaults and 64 != 0) null else icon,
                if (defaults and 128 != 0) Color.Unspecified else Color(textColor.toULong()),
                if (defaults and 256 != 0) false else isConsent,
                if (defaults and 512 != 0) Colors.surface else Color(iconTint.toULong()),
                if (defaults and 1024 != 0 || typography == null) MaterialTheme.typography.buttonTextStyle else typography
            )
        }


    /**
     * Small AI-styled button with SMALL height, regularTinyTextStyle and a text colour that
     * follows enabled.
     */
    @JvmStatic
    @Composable
    fun SmallButton(
        title: String,
        enabled: Boolean,
        modifier: Modifier,
        icon: Painter?,
        onClick: (()  -> Unit),
        isConsent: Boolean

    ) {
        val colors = colorsFor(ButtonVariant.AI)
        val size = ButtonSize.SMALL
        // This value goes into StyledButton's iconTint slot, so it tints the icon, not the label.
        val textColor = Colors.blue
        val typography = MaterialTheme.typography.regularTinyTextStyle

        // Matches the AI row of colorMap, where lightBlue is the NORMAL text colour and grey2 the
        // DISABLED one.
        val textColorToPass = if (enabled) Colors.lightBlue else Colors.grey2

        // Arguments are positional in StyledButton's order, so icon, text colour, consent flag,
        // icon tint and typography must stay in this sequence.
        StyledButton(
            title,
            colors,
            enabled,
            modifier,
            size,
            onClick,
            icon,
            textColorToPass,
            isConsent,
            textColor,
            typography
        )
    }


    /**
     * Shared button body: the variant's ButtonColors, the current press and enabled decide the
     * fill, label and border, and size picks the height. The label, with its optional icon and
     * consent flag, is drawn by ButtonContentRenderer inside the Button's row.
     */
    @Composable
    fun StyledButton(
        text: String,
        colors: ButtonColors,
        enabled: Boolean,
        modifier: Modifier,
        size: ButtonSize,
        onClick: () -> Unit,
        icon: Painter? = null,
        textColor: Color = Color.Unspecified,
        isConsent: Boolean = false,
        iconTint: Color = Colors.surface,
        typography: TextStyle = MaterialTheme.typography.buttonTextStyle
    ) {

        // remember keeps one interaction source across recompositions, and the same instance is
        // handed to Button below, so presses on the real button reach isPressed.
        val interactionSource = remember { MutableInteractionSource() }
        // Delegated state, so a press starting or ending recomposes this function and the colours
        // are chosen again.
        val isPressed by interactionSource.collectIsPressedAsState()
        val isSelected by remember { mutableStateOf(false) }

        // Selected wins over pressed, pressed over normal
        val containerColor =
            if (isSelected) colors.containerSelected
            else if (isPressed) colors.containerPressed
            else {
                colors.containerNormal
            }

        // Uses the same order as the container: selected, then pressed, then normal.
        val labelColor =
            if (isSelected) colors.textSelected
            else if (isPressed) colors.textPressed
            else colors.textNormal

        // Button itself switches to the disabled pair when enabled is false, so the state choice
        // above only affects an enabled button.
        val buttonColors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = labelColor,
            disabledContainerColor = colors.containerDisabled,
            disabledContentColor = colors.textDisabled
        )

        // The border is built here rather than by ButtonDefaults, so disabled is checked first; a
        // disabled AI button therefore gets a grey2 border even while pressed or selected.
        val border = BorderStroke(
            dimensionResource(R.dimen.dimen_1),
            if (!enabled) colors.borderDisabled
            else if (isSelected) colors.borderSelected
            else if (isPressed) colors.borderPressed
            else colors.borderNormal
        )

        val paddingSize = dimensionResource(R.dimen.dimen_2)
        // Puts the same dimen_2 value on all four sides.
        val padding = PaddingValues((paddingSize),paddingSize,paddingSize, paddingSize)
        val shape = RoundedCornerShape(dimensionResource(R.dimen.dimen_6))
        // SMALL maps to dimen_40 and every other size maps to dimen_48.
        val buttonHeight =
            if (size == ButtonSize.SMALL)
                dimensionResource(R.dimen.dimen_40)
            else
                dimensionResource(R.dimen.dimen_48)

        // height is appended after the caller's modifier chain. The content lambda runs in the
        // Button's RowScope, which is passed on as the renderer's receiver together with the
        // current composer. The colours go over as Color.value, the packed 64 bits, which
        // IconLabel turns back into a Color with toULong.
        Button(
            onClick = onClick,
            modifier = modifier.height(buttonHeight),
            enabled = enabled,
            shape = shape,
            colors = buttonColors,
            border = border,
            contentPadding = padding,
            interactionSource = interactionSource,
            content = {
                ButtonContentRenderer(
                    isConsent,
                    textColor.value.toLong(),
                    icon,
                    iconTint.value.toLong(),
                    text,
                    typography
                ).invoke(this, currentComposer, 0)
            }
        )
    }

    /**
     * Large button with PRIMARY colours; besides title, enabled and modifier, only typography can
     * be changed.
     */
    @Composable
    fun PrimaryButton(
        title: String,
        enabled: Boolean = true,
        modifier: Modifier,
        typography: TextStyle = MaterialTheme.typography.buttonTextStyle,
        onClick: () -> Unit,
    ) {
        // Call the generic StyledButton for the PRIMARY variant
        val colors = colorsFor(ButtonVariant.PRIMARY)

        // typography is passed by name because icon, textColor, isConsent and iconTint are skipped
        // and keep StyledButton's defaults.
        StyledButton(title, colors, enabled, modifier, ButtonSize.LARGE, onClick, typography = typography)
    }

    /** [PrimaryButton] titled [title] for callers that pass their composer; a tap runs [onClick]. */
    @JvmStatic
    fun ActionButton(title: String, enabled: Boolean, modifier: Modifier, onClick: () -> Any?, composer: Composer, changed: Int) =
        composer.invokeComposable { PrimaryButton(title, enabled, modifier) { onClick() } }

    /**
     * Large button with SECONDARY colours, which give a transparent fill and black border and text
     * in every state.
     */
    @Composable
    fun SecondaryButton(title: String, enabled: Boolean, modifier: Modifier, onClick: (() -> Unit)) {
        // Call the generic StyledButton for the SECONDARY variant
        val colors = colorsFor(ButtonVariant.SECONDARY)

        // enabled is passed as true, so this button always takes StyledButton's enabled path.
        StyledButton(title, colors, true, modifier, ButtonSize.LARGE, onClick)
    }

    /**
     * onClick comes before enabled here, unlike the other wrappers, so positional callers must
     * follow this order; enabled defaults to true.
     */
    @Composable
    fun TertiaryButton(title: String, onClick: (() -> Unit), enabled: Boolean = true, modifier: Modifier) {
        // Call the generic StyledButton for the TERTIARY variant, with size LARGE
        val colors = colorsFor(ButtonVariant.TERTIARY)

        // TERTIARY holds the same colours in all four states, so the button looks the same when
        // pressed or disabled.
        StyledButton(title, colors, enabled, modifier, ButtonSize.LARGE, onClick)
    }

    @Composable
    fun WhiteTransparentButton(title: String, enabled: Boolean, modifier: Modifier, onClick: (() -> Unit)) {
        // Call the generic StyledButton for the WHITE_TRANSPARENT variant, with size LARGE
        val colors = colorsFor(ButtonVariant.WHITE_TRANSPARENT)

        // WHITE_TRANSPARENT has a white fill and border with black text in every state, so the
        // look does not change with press or enabled.
        StyledButton(title, colors, enabled, modifier, ButtonSize.LARGE, onClick)
    }

}
