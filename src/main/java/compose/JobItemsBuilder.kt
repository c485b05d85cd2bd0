/*
 * Works as the item function for one index of the prediction's improvements list. It first derives
 * a dirty mask for the index, then either skips the row or opens one of several replaceable
 * groups. Each group has its own key, so switching a row between branches replaces its content
 * rather than reusing it. Non-price rows pass a remembered tap action, bound to the item, into
 * improvementItem.
 */
package compose

import app.dispatch5.BaseActivity as SwitchLambda
import app.availability.model.ImprovementItem
import app.availability.model.Job
import app.availability.model.PriceRange
import app.availability.model.PricePrediction
import androidx.compose.runtime.Composer.Companion as ComposerEmpty
import androidx.compose.runtime.Composer
import app.compose.state.shouldExecute
import app.jobsummary.JobSummaryKt.improvementItem
import app.jobsummary.JobSummaryKt.jobSummaryContent
import app.util6.JobUtils
import functions.ActionCallback
import functions.ComposeFunction4
import functions.ValueCallback

// Renders one improvement row; price rows appear only when pricing applies to the job.
class JobItemsBuilder(
    val itemsState: PricePrediction,
    val job: Job?,
    val mediaState: PriceRange?,
    val onPartsEditTap: ActionCallback,
    val onTopBarBackTap: ActionCallback,
    val onImprovementItemTap: ValueCallback
) :
    ComposeFunction4 {
    override fun invoke(
        scope: Any, indexArg: Any, composer: Any, changedArg: Any
    ): Any {
        var dirty: Int
        // The scope argument is never read; only the index and the flags are used.
        val index = indexArg as Int
        val composer = composer as Composer
        val changedFlags = changedArg as Int
        // Bits 4 and 5 (48) hold the index slot; if the caller already filled them, they are
        // reused rather than checked again.
        if (changedFlags and 48 == 0) {
            dirty = changedFlags or if (composer.changed(index)) 32 else 16
        } else {
            dirty = changedFlags
        }
        // The body is skipped only when bits 0, 4 and 7 together equal 144; an unchanged index
        // gives 16, and bit 7 must come from the caller's flags.
        if (composer.shouldExecute(
                dirty and 1,
                dirty and 145 != 144
            )
        ) {
            // The index must be within the improvements list, or the lookup throws.
            val improvement: ImprovementItem = itemsState.improvements[index]
            val type: String? = improvement.type
            val isPrice: Boolean = type == "price"
            if (isPrice) {
                composer.startReplaceableGroup(-1261053020)

                // All three conditions must hold; isPricingEnabled is called even when job is
                // null, and the null check after it guards showPrices.
                if (JobUtils.isPricingEnabled(job) && job != null && job.showPrices) {
                    composer.startReplaceableGroup(-1260916372)
                    val tag = improvement.text as String?
                    val tagText: String = tag ?: ""
                    jobSummaryContent(
                        tagText,
                        mediaState,
                        job,
                        onPartsEditTap,
                        onTopBarBackTap,
                        composer,
                        0
                    )
                    composer.endReplaceableGroup()
                } else {
                    // An empty group under its own key marks the hidden price row, so the composer
                    // can tell it apart from the shown one.
                    composer.startReplaceableGroup(-1260494524)
                    composer.endReplaceableGroup()
                }
                composer.endReplaceableGroup();

            } else {
                composer.startReplaceableGroup(-1260443188)

                // True for "pictures", "ai_refinement" and "provider_notes"; any other type,
                // including null, gives false.
                val isPicturesImage: Boolean =
                    if (improvement.type != "pictures" && improvement.type != "ai_refinement") {
                        improvement.type == "provider_notes"
                    } else {
                        true
                    }

                var tag = improvement.text as String?
                tag = if (tag != null) tag else ""
                val temp = onImprovementItemTap
                // The tap action is rebuilt when the callback instance or the item changes;
                // otherwise the cached one is reused.
                val invalid: Boolean = composer.changedInstance(temp).or(composer.changed(improvement))
                var rememberedValue = composer.rememberedValue()

                if (invalid || rememberedValue == ComposerEmpty.Empty) {
                    rememberedValue = SwitchLambda(
                        11,
                        temp,
                        improvement
                    );
                    composer.updateRememberedValue(rememberedValue)
                }
                improvementItem(
                    0,
                    composer,
                    rememberedValue as ActionCallback,
                    tag,
                    isPicturesImage
                );

                composer.endReplaceableGroup();
            }
        } else {
            composer.skipToGroupEnd()
        }
        // The result is always Unit, as the function interface expects.
        return Unit
    }
}
