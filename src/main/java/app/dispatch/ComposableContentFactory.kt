/*
 * Supplies composable content blocks chosen by an integer case. Each instance fixes caseIndex and,
 * when invoked with a scope, a Composer and an Int of change flags, emits one fixed piece of UI
 * for that case. Cases 2 to 4 expect a RowScope and emit text from string resources. The rest
 * expect a LazyItemScope and emit titled sections, preview blocks or a vertical spacer. Every
 * branch first asks shouldExecute whether to run, otherwise calls skipToGroupEnd, and always
 * returns Unit.
 */
package app.dispatch

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.RowScope as ButtonRowScope
import app.compose.wrap.ModifierBuilder
import app.compose.wrap.SizeModifiers
import app.jobs.bindings.TextStyles
import app.utils.showImprovementHeader as improvementPreview
import app.jobsummary.jobSummaryPreview
import app.jobsummary.titleWithSubtitle
import app.ui.compose2.m8_2 as TextLabel
import androidx.compose.material3.MaterialTheme
import app.compose.state.invokeComposable
import androidx.compose.foundation.lazy.LazyItemScope as ListItemScope
import com.google.android.gms.internal.measurement.h5_2
import com.pelnelor.lulaprovider.R
import kotlin.jvm.functions.Function3 as ComposeFunction3
import app.compose.state.shouldExecute
import utils.Helpers as TextUnits
import c5.q0 as TextStyle
import androidx.compose.ui.text.style.TextAlign
import theme.Spacing
import androidx.compose.ui.Modifier.Companion as EmptyModifier
import app.res.ComposeLambda5 as ResourceLookup
import c2.g_2

/**
 * caseIndex is fixed at construction and selects the branch on every invoke, so one type yields
 * several distinct content blocks.
 */
class ComposableContentFactory(
    val caseIndex: Int
) : ComposeFunction3<Any?, Any?, Any?, Any?> {
    /**
     * p1 is the receiver scope, p2 the Composer and p3 the boxed change-flag Int; a value of the
     * wrong type in any of them throws ClassCastException at the casts below.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Modifier.Companion is the empty modifier, the starting point for the modifier chains
        // built in case 2, case 9 and the default branch.
        val alignmentFn = EmptyModifier
        val result = Unit

        when (caseIndex) {
            2 -> {
                val scope = p1 as ButtonRowScope
                val composer = p2 as Composer
                val changedFlags = p3 as Int
                // shouldExecute receives the lowest flag bit and whether the bits under 0x11
                // differ from exactly 16: for p3 = 16 the second argument is false, and for p3 =
                // 17 it is true. When it returns false, skipToGroupEnd lets the composer keep what
                // this group emitted before.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // Builds the label's modifier from the empty modifier and the dimen_6
                    // dimension, with the remaining arguments passed as fixed constants.
                    val padding = g_2.y(
                        alignmentFn,
                        ResourceLookup.dimension(composer, R.dimen.dimen_6),
                        0f,
                        2
                    )
                    val label = h5_2.w(composer, R.string.back_to_original)
                    val theme = composer.invokeComposable { MaterialTheme.typography }
                    val regularFont = TextStyles.regularFontFamily
                    val mediumFont = TextStyles.mediumFontFamily
                    // Font size and line height are read from dimen_12 and dimen_18 through the
                    // composer, and both are converted with the same constant second argument.
                    val fontSize = TextUnits.textUnit(ResourceLookup.dimension(composer, R.dimen.dimen_12), 4294967296L)
                    val lineHeight = TextUnits.textUnit(ResourceLookup.dimension(composer, R.dimen.dimen_18), 4294967296L)
                    // The style combines the medium font family with the size and line height
                    // above; TextAlign.Center and the modifier are passed to TextLabel.b alongside
                    // it.
                    val style = TextStyle(0L, fontSize, null, mediumFont, 0L, 0, lineHeight, 16646109)
                    TextLabel.b(
                        label, padding, 0L, 0L, null, 0L, TextAlign.Center, 0L, 0, false, 0, 0, null, style,
                        composer, 0, 0, 130044
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            // Cases 3 and 4 differ only in the string resource, settings_title versus cancel, and
            // pass no modifier or style.
            3 -> {
                val scope = p1 as ButtonRowScope
                val composer = p2 as Composer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    TextLabel.b(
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
                val composer = p2 as Composer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    TextLabel.b(
                        h5_2.w(composer, R.string.cancel), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            // Cases 6 and 10 both call titleWithSubtitle, one with the job score strings and one
            // with the quote score strings.
            6 -> {
                val scope = p1 as ListItemScope
                val composer = p2 as Composer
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
            // Case 11 repeats this branch exactly, and case 8 has the same shape but calls
            // jobSummaryPreview.
            7 -> {
                val scope = p1 as ListItemScope
                val composer = p2 as Composer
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
                val composer = p2 as Composer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    jobSummaryPreview(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            // Emits a spacer whose height is the lg dimension; the default branch below does the
            // same.
            9 -> {
                val scope = p1 as ListItemScope
                val composer = p2 as Composer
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
            10 -> {
                val scope = p1 as ListItemScope
                val composer = p2 as Composer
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
                val composer = p2 as Composer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    improvementPreview(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            else -> {
                // Any caseIndex not matched above, including 0, 1 and 5, lands here, so p1 must
                // then be a LazyItemScope.
                val scope = p1 as ListItemScope
                val composer = p2 as Composer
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
        }
    }
}
