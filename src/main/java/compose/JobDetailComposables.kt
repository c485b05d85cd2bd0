/*
 * Builds the job score screen as compiled Compose functions. JobDetailContent passes its arguments
 * and the view model's media repository to JobScoreContent. JobScoreContent reads the current job
 * and quote from the view model's flows and fills a titled scaffold with a content block, a media
 * block and a button block. MediaProgressContent hosts an Android view that is created from the
 * repository and job and then remembered. Each function opens a restart group and builds a dirty
 * bitmask from per-parameter change checks. It skips its body when that mask shows no change, and
 * it registers a lambda holding the same arguments so the group can be re-run later.
 */
package compose

import app.dispatch.ComposableContentFactory
import app.booking.PaymentSummaryViewModel
import app.quote.ui2.ClickAnalyticsAction
import app.compose.wrap.DispatchingLambda
import app.compose.wrap.SizeModifiers
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer.Companion as ComposerEmpty
import app.compose.state.shouldExecute
import app.compose.interop.AndroidView
import androidx.compose.ui.Modifier as ComposeModifier
import androidx.compose.ui.Modifier.Companion as DefaultModifier
import app.availability.model.Job
import app.availability.model.PriceRange
import app.availability.model.PricePrediction
import api.response.MediaUploadRepository
import app.job.compose.ConversationScaffoldLambda
import app.job.compose.JobContentLambda
import app.ui.scaffold.TitledScaffold
import com.google.android.gms.internal.measurement.h5_2
import com.pelnelor.lulaprovider.R
import functions.ActionCallback
import functions.ValueCallback
import composables.ComposableBlock as ComposableLambda
import lambdas.ComposableLambdas

/**
 * These four blocks are built once, when the file is initialised, rather than during each
 * composition; each pairs a factory variant with its own fixed integer.
 */
val lambdaCacheA = ComposableLambda(
    ComposableContentFactory(6),
    false,
    42684249
)
val lambdaCacheB = ComposableLambda(
    ComposableContentFactory(7),
    false,
    1630743841
)
val lambdaCacheC = ComposableLambda(
    ComposableContentFactory(8),
    false,
    -483592418
)
val lambdaCacheD = ComposableLambda(
    ComposableContentFactory(9),
    false,
    -1092988672
)

fun JobDetailContent(
    viewModel: PaymentSummaryViewModel,
    itemsState: PricePrediction?,
    onEditBillableTimeTap: ActionCallback,
    onPartsEditTap: ActionCallback,
    onTopBarBackTap: ActionCallback,
    onButtonTap: ActionCallback,
    onImprovementItemTap: ValueCallback,
    composer: Composer?,
    changed: Int
) {
    // The cast throws if no composer is passed, so every caller must supply one.
    val composer = composer as Composer
    val dirty: Int

    composer.startRestartGroup(-1926009763)

    // Each parameter gets a "changed" or "unchanged" bit pair in the dirty mask.
    dirty = changed or (if (composer.changed(viewModel)) 4 else 2) or (if (composer.changed(itemsState)) 32 else 16) or (if (composer.changed(onEditBillableTimeTap)) 256 else 128) or (if (composer.changed(onPartsEditTap)) 2048 else 1024) or (if (composer.changed(onTopBarBackTap)) 16384 else 8192) or (if (composer.changed(onButtonTap)) 131072 else 65536) or (if (composer.changed(onImprovementItemTap)) 1048576 else 524288)
    // The second argument is false only when the masked bits match every parameter's unchanged
    // pattern, 2+16+128+1024+8192+65536+524288 = 599186 with bit 0 clear; a changed viewModel
    // contributes 4 instead of 2, giving 599184 and true.
    if (composer.shouldExecute(dirty and 1, (dirty and 599187) != 599186)) {
        // Only bits 1 to 21 are forwarded, which are the seven shared parameter slots with bit 0
        // cleared; the repository slot stays empty and JobScoreContent computes it from its own
        // check.
        JobScoreContent(
            viewModel,
            itemsState,
            onEditBillableTimeTap,
            onPartsEditTap,
            onTopBarBackTap,
            onButtonTap,
            onImprovementItemTap,
            viewModel.mediaRepository,
            composer,
            dirty and 0x3FFFFE
        );
    } else {
        // When skipping, the previously emitted content of this group is kept as it is.
        composer.skipToGroupEnd();
    }

    // A null scope means this group needs no restart; otherwise the lambda receives the original
    // changed value, not dirty, so a re-run recomputes the flags from the start.
    val endRestartGroup = composer.endRestartGroup();
    if (endRestartGroup != null) {
        endRestartGroup.updateScope(SlotLambda(
            viewModel,
            itemsState,
            onEditBillableTimeTap,
            onPartsEditTap,
            onTopBarBackTap,
            onButtonTap,
            onImprovementItemTap,
            changed
        ) as (Composer, Int) -> Unit)
    }
}


fun JobScoreContent(
    viewModel: PaymentSummaryViewModel,
    itemsState: PricePrediction?,
    onEditBillableTimeTap: ActionCallback,
    onPartsEditTap: ActionCallback,
    onTopBarBackTap: ActionCallback,
    onButtonTap: ActionCallback,
    onImprovementItemTap: ValueCallback,
    mediaUploadingRepository: MediaUploadRepository?,
    composer: Composer?,
    changed: Int
) {

    val composer = composer as Composer
    val dirty: Int

    composer.startRestartGroup(335150355)

    // The eighth slot, for the repository, sits at bits 22 to 24 and uses 4194304 for unchanged
    // and 8388608 for changed.
    dirty = changed or (if (composer.changed(viewModel)) 4 else 2) or (if (composer.changed(itemsState)) 32 else 16) or (if (composer.changed(onEditBillableTimeTap)) 256 else 128) or (if (composer.changed(onPartsEditTap)) 2048 else 1024) or (if (composer.changed(onTopBarBackTap)) 16384 else 8192) or (if (composer.changed(onButtonTap)) 131072 else 65536) or (if (composer.changed(onImprovementItemTap)) 1048576 else 524288) or (if (composer.changed(
            mediaUploadingRepository
        )
    ) 8388608 else 4194304)
    // The mask is the earlier 599187 plus 4194304 for the repository slot's low bit, so all eight
    // parameters must read unchanged before the body is skipped.
    if (composer.shouldExecute(dirty and 1, (dirty and 4793491) != 4793490)) {
        // Job and quote are read from each flow's current value at composition time and captured
        // as they are into the content block below.
        val job = viewModel.jobFlow.value as Job?

        val quote: PriceRange? = viewModel.quoteFlow.value as PriceRange?

        val tempText: String = h5_2.w(composer, R.string.job_score);
        // 0xE000 covers the onTopBarBackTap slot, bits 13 to 15; only the changed value 16384
        // invalidates it, while the unchanged 8192 keeps the cached action.
        val invalid: Boolean = (dirty and 0xE000) == 16384
        var rememberedValue = composer.rememberedValue()

        if (invalid || rememberedValue == ComposerEmpty.Empty) {
            // The wrapper is remembered so that the scaffold receives the same instance across
            // recompositions until the back callback changes.
            rememberedValue = ClickAnalyticsAction(4, onTopBarBackTap)
            composer.updateRememberedValue(rememberedValue)
        }
        TitledScaffold(
            null,
            tempText,
            rememberedValue as ActionCallback,
            false,
            ComposableLambdas.composableLambda(
                -452210226,
                JobContentLambda(
                    itemsState,
                    viewModel,
                    job,
                    quote,
                    onEditBillableTimeTap,
                    onPartsEditTap,
                    onImprovementItemTap,
                    1
                ),
                composer
            ),
            null,
            ComposableLambdas.composableLambda(-513367923, ComposeLambda(mediaUploadingRepository, job, 0), composer),
            ComposableLambdas.composableLambda(2022239502, DispatchingLambda(22, viewModel, onButtonTap), composer),
            composer,
            14180352,
            41
        );
    } else {
        composer.skipToGroupEnd();
    }

    val endRestartGroup = composer.endRestartGroup();
    if (endRestartGroup != null) {
        // The restart lambda carries all eight arguments and the original changed value, so a
        // re-run repeats this call exactly.
        endRestartGroup.updateScope(ConversationScaffoldLambda(
            viewModel,
            itemsState,
            onEditBillableTimeTap,
            onPartsEditTap,
            onTopBarBackTap,
            onButtonTap,
            onImprovementItemTap,
            mediaUploadingRepository,
            changed,
            1
        ) as (Composer, Int) -> Unit)
    }
}

fun MediaProgressContent(
    mediaUploadingRepository: MediaUploadRepository?,
    job: Job?,
    composer: Composer?,
    changed: Int
) {
    val composer = composer as Composer
    val dirty: Int

    composer.startRestartGroup(575501270)

    dirty =
        changed or (if (composer.changed(mediaUploadingRepository)) 4 else 2) or (if (composer.changed(job)) 32 else 16)
    // Mask 19 checks bit 0 and the low bits of both slots; with both inputs unchanged it reads
    // 2+16 = 18 and the body is skipped.
    if (composer.shouldExecute(dirty and 1, (dirty and 19) != 18)) {

        val percentJobHeight: ComposeModifier = SizeModifiers.fillMaxWidth(DefaultModifier, 1.0f)
        // The factory is rebuilt whenever either input changes, so the hosted view is made for the
        // current repository and job.
        val invalid: Boolean =
            composer.changed(mediaUploadingRepository) or composer.changed(job)
        var rememberedValue = composer.rememberedValue()
        if (invalid || rememberedValue === ComposerEmpty.Empty) {
            rememberedValue =
                MediaProgressViewFactory(mediaUploadingRepository, job, 0)
            composer.updateRememberedValue(rememberedValue)
        }
        // The remembered factory receives a Context and returns the view; the modifier stretches
        // it to the full width.
        AndroidView(
            rememberedValue as ValueCallback,
            percentJobHeight,
            null,
            composer,
            48,
            4
        )
    } else {
        composer.skipToGroupEnd();
    }

    val endRestartGroup = composer.endRestartGroup();
    if (endRestartGroup != null) {
        endRestartGroup.updateScope(
            ComposeLambda(mediaUploadingRepository, job, changed, 1) as (Composer, Int) -> Unit)
    }
}
