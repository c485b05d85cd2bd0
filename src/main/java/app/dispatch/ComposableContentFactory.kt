package app.dispatch

import app.compose.state.ComposerDefaults
import app.compose.state.ComposerImpl
import app.compose.wrap.Arrangements
import app.compose.wrap.BoxLayout
import app.compose.wrap.ButtonRowScope
import app.compose.wrap.ModifierBuilder
import app.compose.wrap.PaddingInsets
import app.compose.wrap.SizeModifiers
import app.jobs.bindings.TextStyles
import app.jobsummary.improvementPreview
import app.jobsummary.jobSummaryPreview
import app.jobsummary.titleWithSubtitle
import app.ui.compose2.TextLabel
import app.ui.compose2.ThemeKey
import app.ui.compose2.ThemeSource
import app.ui.composables.ListItemScope
import colors.Colors
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.h5_2
import com.pelnelor.lulaprovider.R
import draw.DrawModifiers
import drawing.ColorDrawAction
import foundation.Backgrounds
import kotlin.jvm.functions.Function3 as ComposeFunction3
import functions.SingleArgCallback
import graphics.Shapes
import jobdetails.JobDetailSection
import layout.MeasureScope
import layout.Measurable
import lists.ScrollingList
import matching.Matcher2
import material.ContentColor
import material.ContentColorLocals
import metrics.TextUnits
import swatch.ColorSwatch
import swatch.SwatchDimensions
import text.TextStyle
import textstyle.TextAlignment
import theme.Spacing
import ui.Alignment
import androidx.compose.ui.Modifier as ComposeModifier
import ui.EmptyModifier
import unit.Constraints
import unit.ConstraintsOps
import util.EmptyAlignmentLines
import util.ResourceLookup

/**
 * Groups many composable lambdas in one class, picked by caseIndex; p1, p2 and p3 change meaning
 * per case, so each branch casts them to its own types.
 */
class ComposableContentFactory(
    val caseIndex: Int
) : ComposeFunction3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val alignmentInfo = EmptyAlignmentLines.INSTANCE
        val emptyMarker = ComposerDefaults.empty
        val alignmentFn = EmptyModifier.INSTANCE
        val strokeStyle = Shapes.rectangle
        val result = Unit

        when (caseIndex) {
            0 -> {
                val layoutInfo = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // Measures the child with the padding taken off both sides, then reports a width
                // that is smaller by the same amount. With a 10px pad and a child 200px wide, the
                // layout is 180px wide and the child is placed at offset 10.
                val startPadding =
                    layoutInfo.roundToPx(Constants.innerPadding)
                // The width passed is twice the padding, so the child gets room for a pad on each
                // side before the result is narrowed again.
                val horizontalOffset = ConstraintsOps.offset(startPadding * 2, 0, constraints.packedValue)
                val placeable = measurable.measure(horizontalOffset)
                val maxHeight = placeable.height
                val maxWidth = placeable.width - startPadding * 2
                return layoutInfo.layout(
                    maxWidth,
                    maxHeight,
                    alignmentInfo,
                    OffsetPlacer(startPadding, 1, placeable)
                )
            }
            1 -> {
                val layoutInfo = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // Same pattern as case 0, but vertical: the height loses twice the outer padding
                // and the child is shifted on the other axis.
                val startPadding =
                    layoutInfo.roundToPx(Constants.outerPadding)
                val horizontalOffset = ConstraintsOps.offset(0, startPadding * 2, constraints.packedValue)
                val placeable = measurable.measure(horizontalOffset)
                val maxHeight = placeable.height - startPadding * 2
                val maxWidth = placeable.width
                return layoutInfo.layout(
                    maxWidth,
                    maxHeight,
                    alignmentInfo,
                    OffsetPlacer(startPadding, 0, placeable)
                )
            }
            2 -> {
                val scope = p1 as ButtonRowScope
                val composer = p2 as ComposerImpl
                val changedFlags = p3 as Int
                // Bit 1 of changedFlags is passed first; the second argument is true unless the
                // 0x11 bits equal exactly 16, so the body runs in every other case. When it
                // doesn't run, skipToGroupEnd keeps the composer's slot table in step.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    val padding = ModifierBuilder.paddingSymmetric(
                        alignmentFn,
                        ResourceLookup.dimension(composer, R.dimen.dimen_6),
                        0f,
                        2
                    )
                    val label = h5_2.w(composer, R.string.back_to_original)
                    val theme = composer.consume(ThemeKey.current) as ThemeSource
                    val regularFont = TextStyles.regularFontFamily
                    val mediumFont = TextStyles.mediumFontFamily
                    // Packs the dimension into a text unit. The constant 4294967296L is passed the
                    // same way for font size and line height.
                    val fontSize = TextUnits.pack(ResourceLookup.dimension(composer, R.dimen.dimen_12), 4294967296L)
                    val lineHeight = TextUnits.pack(ResourceLookup.dimension(composer, R.dimen.dimen_18), 4294967296L)
                    // Only the medium font is used here; the regular font is read but not applied.
                    val style = TextStyle(0L, fontSize, null, mediumFont, 0L, 0, lineHeight, 16646109)
                    TextLabel.render(
                        label, padding, 0L, 0L, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, style,
                        composer, 0, 0, 130044
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            3 -> {
                val scope = p1 as ButtonRowScope
                val composer = p2 as ComposerImpl
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    TextLabel.render(
                        h5_2.w(composer, R.string.settings_title), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            4 -> {
                val scope = p1 as ButtonRowScope
                val composer = p2 as ComposerImpl
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    TextLabel.render(
                        h5_2.w(composer, R.string.cancel), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            5 -> {
                val scope = p1 as ComposeModifier
                val composer = p2 as ComposerImpl
                p3 as Int
                // The group key must stay constant across recompositions so the remembered draw
                // action is found in the same slot.
                composer.startReplaceGroup(-2126899193)
                val contentColor = (composer.consume(ContentColorLocals.local) as ContentColor).value
                val colorChanged = composer.changedLong(contentColor)
                var key = composer.rememberedValue()
                // Rebuilds the draw action when the content color changes, or on first composition
                // when the slot still holds the empty marker; otherwise the cached one is reused.
                if (colorChanged || key == emptyMarker) {
                    key = ColorDrawAction(7, contentColor)
                    composer.updateRememberedValue(key)
                }
                val modifier = scope.then(
                    DrawModifiers.drawBehind(alignmentFn, key as SingleArgCallback)
                )
                // Must pair with startReplaceGroup above before returning, or the group structure
                // is unbalanced.
                composer.endReplaceGroup(false)
                return modifier
            }
            6 -> {
                val scope = p1 as ListItemScope
                val composer = p2 as ComposerImpl
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    titleWithSubtitle(
                        title = h5_2.w(composer, R.string.job_score),
                        subtitle = h5_2.w(composer, R.string.job_score_subtitle),
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            7 -> {
                val scope = p1 as ListItemScope
                val composer = p2 as ComposerImpl
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    improvementPreview(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            8 -> {
                val scope = p1 as ListItemScope
                val composer = p2 as ComposerImpl
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    jobSummaryPreview(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            9 -> {
                val scope = p1 as ListItemScope
                val composer = p2 as ComposerImpl
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // Spacing values are read but unused; the spacer height comes from the lg
                    // dimension resource.
                    val spacingValues = Spacing.values()
                    ModifierBuilder.spacer(
                        composer,
                        SizeModifiers.height(alignmentFn, ResourceLookup.dimension(composer, R.dimen.lg))
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            10 -> {
                val scope = p1 as ListItemScope
                val composer = p2 as ComposerImpl
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    titleWithSubtitle(
                        title = h5_2.w(composer, R.string.quote_score),
                        subtitle = h5_2.w(composer, R.string.quote_score_subtitle),
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            11 -> {
                val scope = p1 as ListItemScope
                val composer = p2 as ComposerImpl
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    JobDetailSection.show(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            12 -> {
                val scope = p1 as ListItemScope
                val composer = p2 as ComposerImpl
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    val spacingValues = Spacing.values()
                    ModifierBuilder.spacer(
                        composer,
                        SizeModifiers.height(alignmentFn, ResourceLookup.dimension(composer, R.dimen.lg))
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            13 -> {
                val scope = p1 as ColorSwatch
                val composer = p2 as ComposerImpl
                var changedFlags = p3 as Int
                // When the bits masked by 6 are clear, the caller gave no change info for the
                // scope, so it is checked here: 4 means changed and 2 means unchanged.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changed(scope)) 4 else 2
                }
                // Uses mask 0x13 and 18 rather than 0x11 and 16 because this lambda tracks its own
                // parameter's changed bits.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    // Draws a full-width bar of the swatch color at the swatch height, with
                    // vertical padding around it.
                    BoxLayout.box(
                        Backgrounds.background(
                            SizeModifiers.height(
                                SizeModifiers.fillMaxWidth(
                                    ModifierBuilder.paddingSymmetric(
                                        alignmentFn,
                                        0f,
                                        SwatchDimensions.verticalPadding,
                                        1
                                    ),
                                    1f
                                ), SwatchDimensions.height),
                            scope.color,
                            strokeStyle
                        ),
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            14 -> {
                val scope = p1 as ListItemScope
                val composer = p2 as ComposerImpl
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    e_2.f(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            else -> {
                val worldContextState = p1 as PaddingInsets
                val composer = p2 as ComposerImpl
                var changedFlags = p3 as Int
                // Same changed-flag check as case 13, applied to the padding insets so a change in
                // insets recomposes the list.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changed(worldContextState)) 4 else 2
                }
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    // The insets are applied after the background, so the background also fills
                    // the inset area.
                    val padded = ModifierBuilder.padding(
                        Backgrounds.background(
                            SizeModifiers.fillWidth,
                            Colors.screenBackground,
                            strokeStyle
                        ),
                        worldContextState
                    )
                    val spacingValues = Spacing.values()
                    // Adds lg padding at the start and end only; top and bottom stay 0.
                    val listModifier = ModifierBuilder.paddingSides(
                        padded,
                        ResourceLookup.dimension(composer, R.dimen.lg),
                        0f,
                        ResourceLookup.dimension(composer, R.dimen.lg),
                        0f,
                        10
                    )
                    val arrangement = Arrangements.vertical
                    val alignment = Alignment.horizontal
                    var content = composer.rememberedValue()
                    // The list content is built once and reused, since nothing it depends on is
                    // read here.
                    if (content == emptyMarker) {
                        content = Matcher2(5)
                        composer.updateRememberedValue(content)
                    }
                    // The two trailing ints are flag masks passed straight to ScrollingList.show;
                    // their layout follows that function's parameters, so they must change
                    // together with the argument list.
                    ScrollingList.show(
                        listModifier, null, null, false, arrangement, alignment, null, false, null,
                        content as SingleArgCallback, composer, 805527552, 462
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
        }
    }
}
