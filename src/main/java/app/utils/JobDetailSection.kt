/*
 * Builds Compose sections for the job-detail and quote screens: a request status card with an
 * optional live countdown, section titles, clickable improvement cards, a justification notes
 * field kept in step with a shared quote state, an edit row, a total-estimate row and back/submit
 * buttons. Every function follows the same protocol against the Composer. It opens a restart group
 * and folds each argument's change check into a dirty bitmask. It then either emits content or
 * calls skipToGroupEnd, and finally gives the returned scope a restarter that can call it again
 * with the same arguments. Layout nodes are emitted directly with startReusableNode and closed
 * with end(true), while each branch opens its own replace group closed with end(false) so slot
 * positions stay stable whichever branch runs. showRequestStatusCard nests showRequestSentInfo and
 * forwards jobDetail's change bits, and showBackSubmitButtons nests showTotalEstimate.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.utils

import actions.ClickAction as ActionForwarder
import actions.ClickAction as ClickForwarder
import branching.GroupErrors
import checks.Failures as InputChecks
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.h5_2
import com.pelnelor.lulaprovider.R
import app.jobs.bindings.PairedLambda as BackSubmitRestarter
import components.Buttons
import material.TextStyles
import components.Widgets
import drawing.Backgrounds
import app.lambda.MultiLambda as TimerEffect
import extras.Extensions
import font.FontWeights
import functions.Action
import functions.BiCallback
import functions.Callback
import graphics.BasicShapes
import graphics.Colors
import helpers.ComposeHelpers
import app.util6.JobUtils
import app.jobdetail.viewholder.RequestActionHandler as JobDetailRestarter
import labels.GroupedStrings
import lambdas.ComposableLambdas
import app.compose.wrap.Arrangements
import layout.Boxes
import app.compose.wrap.ColumnPolicies
import app.compose.wrap.DispatchingLambda as ComposableRestarter
import layout.RowPolicies
import layout.Sizes
import layout.Spacing
import c2.t1_2 as WeightModifier
import app.resources.StringResolver as StringProvider
import material.Icons
import material.TextViews
import material.TypographyLocals
import androidx.compose.material3.Typography as TypographySet
import app.availability.model.Job
import actions.ClickAction as BackForwarder
import node.NodeSetters
import platform.UiLocals
import app.model.Session as QuoteUiState
import quoteui.EstimateSync
import app.quote.ui.ComposeContentLambda as JustificationRestarter
import restart.IndexedRestarter
import app.jobsummary.TextLambda as TextRowRestarter
import runtime.ComposeOps
import androidx.compose.runtime.Composer
import app.compose.state.shouldExecute
import runtime.changedInt
import runtime.currentLocalMap
import runtime.block
import runtime.end
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import runtime.ComposerSentinel as SlotMarkers
import shapes.Shapes
import app.ui.composables.ComposeLambda as EditableContent
import snapshots.StateReader
import status.JobStatus as QuoteScore
import types.RequestStatus
import strings.ItemListLambda
import app.util.hex.StringUtils as StringReplacer
import app.util.hex.StringUtils
import app.compose.res.DimensionResources as Dimensions
import sync.ScoreSync
import sync.StateSync
import text.SpanStyling
import androidx.compose.ui.text.AnnotatedString as StyledText
import androidx.compose.ui.text.AnnotatedString.Builder as StyledTextBuilder
import textlayout.TextAlignment
import texts.TextRestarter
import theme.AppColors
import timer.CountdownTimer
import app.compose.ui.Alignments
import app.compose.ui.EmptyModifier
import app.compose.ui.ComposedModifiers as ModifierMaterializer
import androidx.compose.ui.Modifier as UiModifier
import units.DensityScale
import units.toDp

/**
 * Shows the request-sent countdown message for a job. A CountdownTimer is remembered once, built
 * from requestDeadline or left null when there is no deadline, and an isActive flag is remembered
 * starting at false. The flag is set true while the status is REQUESTED and false for any other
 * non-null status; a null status leaves it unchanged. A disposable effect keyed on the flag runs
 * TimerEffect, which is rebuilt whenever the timer instance changes.
 */
fun showRequestSentInfo(jobDetail: Job, composer: Composer, changed: Int) {
    val engine = composer
    engine.startRestartGroup(-398462845)
    // Bit 4 marks jobDetail as a different instance and bit 2 as the same one, merged with the
    // caller's flags. With the same instance and no force bit, dirty and 3 equals 2, and only then
    // may the body be skipped.
    val dirty = (if (engine.changedInstance(jobDetail)) 4 else 2) or changed
    if (engine.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        var countdown = engine.rememberedValue()
        var remainingText: String? = null
        val empty = SlotMarkers.EMPTY
        // Creation runs only when the slot is still empty, that is on the first composition. Later
        // passes get the stored timer back, so a later change to requestDeadline does not replace
        // it.
        if (countdown === empty) {
            val deadline = jobDetail.requestDeadline
            countdown = if (deadline != null) CountdownTimer(deadline) else null
            engine.updateRememberedValue(countdown)
        }
        val timer = countdown as CountdownTimer?
        var activeValue = engine.rememberedValue()
        if (activeValue === empty) {
            activeValue = ComposeOps.mutableState(false)
            engine.updateRememberedValue(activeValue)
        }
        val isActive = activeValue as MutableState<Any?>
        val activeKey = isActive.value
        // Checked on every pass so that a new timer object forces TimerEffect to be rebuilt around
        // it rather than keeping the old one.
        val timerChanged = engine.changedInstance(timer)
        var effect = engine.rememberedValue()
        if (timerChanged || effect === empty) {
            effect = TimerEffect(20, isActive, timer)
            engine.updateRememberedValue(effect)
        }
        // The effect is keyed on the flag value read above, so flipping isActive between true and
        // false disposes the running effect and starts it again with the current value.
        ComposeOps.disposableEffect(activeKey, effect as Callback, engine)
        when (jobDetail.requestStatus) {
            RequestStatus.REQUESTED -> {
                // The outer group covers the whole REQUESTED branch; the inner group opened next
                // wraps only the message building and is closed before the text is emitted.
                engine.startReplaceGroup(683462850)
                isActive.value = true
                engine.startReplaceGroup(-670687875)
                val builder = StyledTextBuilder()
                val template = h5_2.w(engine, R.string.request_sent_info_timer)
                // Splits the localized template around the {countdownTime} placeholder. Index 0 is
                // used as the text before the countdown and index 1, when present, as the text
                // after it.
                val messageSplit = StringUtils.split(template, arrayOf("{countdownTime}"), 6)
                builder.append(messageSplit[0] as String)
                // pushStyle returns the index that pop needs, so the bold span covers exactly the
                // countdown text appended inside the try block.
                val styleIndex = builder.pushStyle(
                    SpanStyling(0L, 0L, FontWeights.bold, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531)
                )
                // The finally block pops the bold style even if reading the timer throws, so the
                // span cannot run on into the trailing template text.
                try {
                    // The countdown is padded with a space on each side. For a remaining value of
                    // "04:59", the bold run is " 04:59 " between the two template halves.
                    val countdownText = StringBuilder(" ")
                    if (timer != null) {
                        val remaining = timer.remaining
                        if (remaining != null) {
                            remainingText = remaining.value as String?
                        }
                    }
                    builder.append(countdownText.append(remainingText).append(' ').toString())
                } finally {
                    builder.pop(styleIndex)
                }
                // A template without the placeholder splits into a single piece, and then nothing
                // follows the bold countdown.
                if (messageSplit.size > 1) {
                    builder.append(messageSplit[1] as String)
                }
                val message = builder.toAnnotatedString()
                engine.end(false)
                val color = AppColors.statusText
                val style = TextStyles.smallStyle(engine)
                val topPadding = Dimensions.dimen(engine, R.dimen.dimen_4)
                // Padding puts dimen_4 above the message only. The flag and mask arguments are
                // passed through to TextViews.styledText unchanged.
                TextViews.styledText(
                    message, Spacing.padding(EmptyModifier.INSTANCE, 0.0F, topPadding, 0.0F, 0.0F, 13), color, 0L,
                    null, 0L, null, 0L, 0, false, 0, 0, null, null, style, engine, 384, 0, 262136
                )
                engine.end(false)
            }

            // A null status still opens and closes its own empty group so the slot layout matches
            // the other branches. The countdown flag is left untouched.
            null -> {
                engine.startReplaceGroup(684269562)
                engine.end(false)
            }

            else -> {
                // Any other status closes its empty group and then clears the flag. The key change
                // makes the disposable effect restart with false.
                engine.startReplaceGroup(684207377)
                engine.end(false)
                isActive.value = false
            }
        }
    } else {
        // With no argument change and no force bit, the previously emitted content is kept as it
        // was.
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        // The restarter captures jobDetail and the caller's original flags, not dirty, so a
        // recomposition of just this group re-runs the same change checks.
        scope.block = JobDetailRestarter(jobDetail, changed, 1)
    }
}

/**
 * Shows a title row: a small circular dot in textPrimary followed by the title in body style. The
 * row has sm padding on the start, top and end and items centred vertically.
 */
fun showSectionTitle(titleText: String, composer: Composer, changed: Int) {
    val engine = composer
    engine.startRestartGroup(1603723662)
    // The title is compared with changed, by equality, rather than by instance as the Job and
    // callback arguments are.
    val dirty = changed or (if (engine.changed(titleText)) 4 else 2)
    if (engine.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        val density = engine.consume(UiLocals.density) as DensityScale
        val dotSize = Dimensions.dimen(engine, R.dimen.dimen_6)
        engine.startReplaceGroup(-714815271)
        // Centres the dot on the first line of the body text.
        val dotOffset = (density.toDp(TextStyles.bodyStyle(engine).toSpanStyle().fontSize) - dotSize) / 2
        engine.end(false)
        val start = Dimensions.dimen(engine, R.dimen.sm)
        val end = Dimensions.dimen(engine, R.dimen.sm)
        val top = Dimensions.dimen(engine, R.dimen.sm)
        val base = EmptyModifier.INSTANCE
        val modifier = Spacing.padding(base, start, top, end, 0.0F, 8)
        val centerVertically = Alignments.centerVertically
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, engine, 48)
        val hash = engine.compoundKeyHash.hashCode()
        val localMap = engine.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(engine, modifier)
        val factory = NodeSetters.factory
        // The node at this slot is created on the first composition and reused afterwards. The
        // setters that follow push the current measure policy, locals, hash and modifier onto it
        // either way.
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        // These five setters run in the same order in every node this file emits; each must come
        // after the node is created or reused and before end(true) closes it.
        ComposeOps.setNodeValue(engine, NodeSetters.setMeasurePolicy, rowPolicy)
        ComposeOps.setNodeValue(engine, NodeSetters.setLocalMap, localMap)
        ComposeOps.setCompoundHash(engine, hash, NodeSetters.setCompoundHash)
        ComposeOps.runUpdate(engine, NodeSetters.onAttach)
        ComposeOps.setNodeValue(engine, NodeSetters.setModifier, materialized)
        // The dot is a Box with no content: padded down by dotOffset, sized dotSize and filled
        // with a circular background.
        Boxes.box(
            Backgrounds.background(
                Sizes.size(Spacing.padding(base, 0.0F, dotOffset, 0.0F, 0.0F, 13), dotSize),
                AppColors.textPrimary,
                Shapes.circle
            ),
            engine,
            0
        )
        val style = TextStyles.bodyStyle(engine)
        TextViews.text(
            titleText, Spacing.padding(base, Dimensions.dimen(engine, R.dimen.sm), 0.0F, 0.0F, 0.0F, 14), 0L, 0L,
            null, 0L, null, 0L, 0, false, 0, 0, null, style, engine, dirty and 0xe, 0, 131068
        )
        // end(true) closes the row node opened above. It must pair with that startReusableNode or
        // the node tree goes out of step.
        engine.end(true)
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        scope.block = TextRestarter(titleText, changed, 8)
    }
}

/**
 * Shows a full-width clickable card whose content lists the improvement items. A tap anywhere on
 * the card calls onEditTap.
 */
fun showImprovementList(
    onEditTap: Action,
    improvementList: List<*>,
    composer: Composer,
    changed: Int
) {
    val engine = composer
    engine.startRestartGroup(890427706)
    // onEditTap fills bits 1–3 (4 changed, 2 same) and improvementList fills bits 4–6 (32 changed,
    // 16 same), both compared by instance.
    val dirty = (if (engine.changedInstance(onEditTap)) 4 else 2) or changed or
        (if (engine.changedInstance(improvementList)) 32 else 16)
    // The mask 0x13 keeps the force bit and both slots' low bits. It equals 18 (16 + 2) only when
    // both arguments are unchanged and no force bit is set, so only then may the body be skipped.
    if (engine.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val top = Dimensions.dimen(engine, R.dimen.dimen_10)
        val modifier = Sizes.fillMaxWidth(Spacing.padding(EmptyModifier.INSTANCE, 0.0F, top, 0.0F, 0.0F, 13), 1.0F)
        val editTapChanged = (dirty and 0xe) == 4
        var onClick = engine.rememberedValue()
        // The click wrapper is rebuilt when onEditTap changes, so taps reach the current callback
        // rather than one captured on an earlier pass.
        if (editTapChanged || onClick === SlotMarkers.EMPTY) {
            onClick = ClickForwarder(23, onEditTap)
            engine.updateRememberedValue(onClick)
        }
        // The card's content is ItemListLambda over the list, wrapped by ComposableLambdas.create
        // with a fixed key so its own restart group stays stable.
        Widgets.card(
            Extensions.clickableArea(modifier, true, onClick as Action),
            AppColors.cardBackground,
            AppColors.cardBorder,
            0.0F,
            ComposableLambdas.create(1150037709, ItemListLambda(improvementList, 1), engine),
            engine,
            25008
        )
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        // The restarter keeps both arguments and the caller's flags for group-only recomposition.
        scope.block = ComposableRestarter(changed, 24, onEditTap, improvementList)
    }
}

/**
 * Shows the request status card: a padded row holding an optional status icon and then a column.
 * The column holds the status text and, for requested jobs with a deadline, the countdown section.
 */
fun showRequestStatusCard(jobDetail: Job, composer: Composer, changed: Int) {
    val engine = composer
    engine.startRestartGroup(-174943190)
    // Only jobDetail takes part in the change check, with the same 4/2 scheme as the other
    // single-argument functions.
    val dirty = changed or (if (engine.changedInstance(jobDetail)) 4 else 2)
    if (engine.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        val padding = Dimensions.dimen(engine, R.dimen.dimen_12)
        val base = EmptyModifier.INSTANCE
        val modifier = Spacing.paddingAll(base, padding)
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, Alignments.centerVertically, engine, 0)
        val hash = engine.compoundKeyHash.hashCode()
        val localMap = engine.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(engine, modifier)
        val factory = NodeSetters.factory
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        val setMeasurePolicy = NodeSetters.setMeasurePolicy
        ComposeOps.setNodeValue(engine, setMeasurePolicy, rowPolicy)
        val setLocalMap = NodeSetters.setLocalMap
        ComposeOps.setNodeValue(engine, setLocalMap, localMap)
        val setCompoundHash = NodeSetters.setCompoundHash
        ComposeOps.setCompoundHash(engine, hash, setCompoundHash)
        val onAttach = NodeSetters.onAttach
        ComposeOps.runUpdate(engine, onAttach)
        val setModifier = NodeSetters.setModifier
        ComposeOps.setNodeValue(engine, setModifier, materialized)
        // The icon is chosen as follows. If showInfoIcon is true, the blue info icon is used
        // whatever the status. Otherwise a null status gives no icon, ordinal 0 gives the blue
        // info icon, ordinal 1 gives the check icon, and any other ordinal throws.
        val infoIcon = if (jobDetail.showInfoIcon) {
            engine.startReplaceGroup(379125677)
            val blueInfo = e4_2.E(R.drawable.ic_blue_info_circle, engine, 6)
            engine.end(false)
            blueInfo
        } else {
            engine.startReplaceGroup(379242113)
            val status = jobDetail.requestStatus
            val statusIcon = if (status == null) {
                engine.startReplaceGroup(379242112)
                engine.end(false)
                null
            } else {
                engine.startReplaceGroup(379242113)
                val ordinal = status.ordinal
                val painter = if (ordinal != 0) {
                    if (ordinal != 1) {
                        // Any ordinal other than 0 or 1 throws the error built by
                        // GroupErrors.unexpectedBranch, which ends this composition pass.
                        throw GroupErrors.unexpectedBranch(711758154, engine, false)
                    }
                    engine.startReplaceGroup(711762457)
                    val checkIcon = e4_2.E(R.drawable.ic_check_circle, engine, 6)
                    engine.end(false)
                    checkIcon
                } else {
                    engine.startReplaceGroup(711759741)
                    val blueInfo = e4_2.E(R.drawable.ic_blue_info_circle, engine, 6)
                    engine.end(false)
                    blueInfo
                }
                // Closes the group opened for the non-null status, after the inner icon group has
                // already been closed.
                engine.end(false)
                painter
            }
            engine.end(false)
            statusIcon
        }

        // Even with no icon, an empty group is opened so the slots used by the column below do not
        // shift between the two cases.
        if (infoIcon == null) {
            engine.startReplaceGroup(379296083)
            engine.end(false)
        } else {
            engine.startReplaceGroup(379296084)
            val tint = Colors.unspecified
            Icons.icon(
                infoIcon, "", Spacing.padding(base, 0.0F, 0.0F, Dimensions.dimen(engine, R.dimen.dimen_8), 0.0F, 11),
                tint, engine, 3128, 0
            )
            engine.end(false)
        }

        // The column is a second node nested inside the row. It reuses the factory and setters
        // fetched for the row and starts from the plain modifier.
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, engine, 0)
        val columnHash = engine.compoundKeyHash.hashCode()
        val columnLocalMap = engine.currentLocalMap()
        val columnModifier = ModifierMaterializer.materialize(engine, base)
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        ComposeOps.setNodeValue(engine, setMeasurePolicy, columnPolicy)
        ComposeOps.setNodeValue(engine, setLocalMap, columnLocalMap)
        // setHashAndUpdate performs the compound-hash and attach steps that the row did with two
        // separate calls.
        ComposeHelpers.setHashAndUpdate(columnHash, engine, setCompoundHash, engine, onAttach)
        ComposeOps.setNodeValue(engine, setModifier, columnModifier)
        // Saved so that jobDetail's change bits can be forwarded in their slot to
        // showRequestSentInfo below.
        val jobDetailChanged = dirty and 0xe
        // Builds the status text. REQUESTED uses the quote amount, any other non-null status uses
        // the total price, and a null status produces no text.
        val requestDetailsText: StyledText? = when (jobDetail.requestStatus) {
            RequestStatus.REQUESTED -> {
                engine.startReplaceGroup(-270497230)
                val builder = StyledTextBuilder()
                // A missing quote amount is shown as a price of 0.0, not hidden.
                val nte = jobDetail.quoteAmount ?: 0.0
                // initialWorkDone chooses between the two request-sent templates. The approved
                // branch below makes the same choice between its two templates.
                val template = if (jobDetail.initialWorkDone) {
                    GroupedStrings.stringInGroup(engine, 1376162227, R.string.request_sent_info_initial_work_done, engine, false)
                } else {
                    GroupedStrings.stringInGroup(engine, 1376266821, R.string.request_sent_info, engine, false)
                }
                val formattedNte = JobUtils.formatPrice(nte)
                // The template's {nte} placeholder is replaced with the formatted price, and the
                // result is appended to the builder as plain text.
                Extensions.appendText(builder, StringReplacer.replace(template, "{nte}", formattedNte))
                val sentText = builder.toAnnotatedString()
                engine.end(false)
                sentText
            }

            null -> {
                engine.startReplaceGroup(-269044385)
                engine.end(false)
                null
            }

            else -> {
                engine.startReplaceGroup(-269951289)
                // Approved and other non-null statuses show totalPrice, again falling back to 0.0
                // when it is missing.
                val nte = jobDetail.totalPrice ?: 0.0
                val template = if (jobDetail.initialWorkDone) {
                    GroupedStrings.stringInGroup(engine, -379098687, R.string.request_approved_info_initial_work_done, engine, false)
                } else {
                    GroupedStrings.stringInGroup(engine, -378982189, R.string.request_approved_info, engine, false)
                }
                val formattedNte = JobUtils.formatPrice(nte)
                // The approved text is wrapped directly in a StyledText with no spans, without
                // going through a builder.
                val approvedText = StyledText(StringReplacer.replace(template, "{nte}", formattedNte))
                engine.end(false)
                approvedText
            }
        }

        // A null text still gets its own empty group so that the countdown group below keeps the
        // same slot position.
        if (requestDetailsText == null) {
            engine.startReplaceGroup(1203899389)
            engine.end(false)
        } else {
            engine.startReplaceGroup(1203899390)
            TextViews.styledText(
                requestDetailsText, null, AppColors.statusText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                TextStyles.smallStyle(engine), engine, 384, 0, 262138
            )
            engine.end(false)
        }

        // The countdown section appears only when the status is REQUESTED and a deadline exists.
        // Otherwise an empty group stands in its place.
        if (jobDetail.requestStatus == RequestStatus.REQUESTED && jobDetail.requestDeadline != null) {
            engine.startReplaceGroup(1204079841)
            showRequestSentInfo(jobDetail, engine, jobDetailChanged)
            engine.end(false)
        } else {
            engine.startReplaceGroup(1204138462)
            engine.end(false)
        }
        // The first end(true) closes the column and the second closes the row, the reverse of the
        // order in which they were opened.
        engine.end(true)
        engine.end(true)
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        scope.block = JobDetailRestarter(jobDetail, changed, 0)
    }
}

/**
 * Shows the quote justification notes field inside a column that uses the caller's modifier. Local
 * text, focus and score states are remembered. Three launched effects, keyed on the note, the
 * price prediction and the status read from uiState, keep those local states in step. Callbacks
 * handed to Widgets.notesField are rebuilt only when the arguments they capture change.
 */
fun showJustificationField(
    modifier: UiModifier,
    onJustificationChange: Callback,
    onTeamJustificationChange: Callback,
    onJustificationFocusChange: Action,
    uiState: State<Any?>,
    composer: Composer,
    changed: Int
) {
    val engine = composer
    engine.startRestartGroup(-1412857219)
    // The five arguments take 3-bit slots in order. The changed/same values are 4/2, 32/16,
    // 256/128, 2048/1024 and 16384/8192. The modifier and uiState are compared by equality and the
    // three callbacks by instance.
    val dirty = changed or (if (engine.changed(modifier)) 4 else 2) or
        (if (engine.changedInstance(onJustificationChange)) 32 else 16) or
        (if (engine.changedInstance(onTeamJustificationChange)) 256 else 128) or
        (if (engine.changedInstance(onJustificationFocusChange)) 2048 else 1024) or
        (if (engine.changed(uiState)) 16384 else 8192)
    // 0x2493 is 8192 + 1024 + 128 + 16 + 3, and 9362 is the same total with 2 in place of 3. So
    // the body may be skipped only when all five "same" bits are set and the force bit is clear.
    if (engine.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
        var textValue = engine.rememberedValue()
        // The hint starts empty and stays empty when uiState holds no job.
        var justificationHint = ""
        val empty = SlotMarkers.EMPTY
        if (textValue === empty) {
            // The local text starts empty on the first composition. Later content reaches it
            // through the StateSync and EstimateSync effects below, which hold this state.
            textValue = ComposeOps.mutableState("")
            engine.updateRememberedValue(textValue)
        }
        val textState = textValue as MutableState<Any?>
        var focusValue = engine.rememberedValue()
        if (focusValue === empty) {
            focusValue = ComposeOps.mutableState(false)
            engine.updateRememberedValue(focusValue)
        }
        val isFocusedState = focusValue as MutableState<Any?>
        var textReader = engine.rememberedValue()
        if (textReader === empty) {
            // The StateReader over textState feeds derivedState, so currentText is read again
            // whenever the text state changes.
            textReader = StateReader(textState, 14)
            engine.updateRememberedValue(textReader)
        }
        val currentText = ComposeOps.derivedState(textReader as Action)
        var scoreValue = engine.rememberedValue()
        if (scoreValue === empty) {
            // The score is seeded once from uiState's status when the slot is first filled. Later
            // status values arrive only through the scoreSync effect.
            scoreValue = ComposeOps.mutableState((uiState.value as QuoteUiState).status)
            engine.updateRememberedValue(scoreValue)
        }
        val scoreState = scoreValue as MutableState<Any?>

        // Keeps the local text and score in step with the ui state.
        val justificationText = (uiState.value as QuoteUiState).note
        // Isolates uiState's slot. It equals 16384 only when uiState was reported changed, and
        // then all three sync objects are rebuilt around the new state.
        val uiStateChanged = (dirty and 0xe000) == 16384
        var textSync = engine.rememberedValue()
        if (uiStateChanged || textSync === empty) {
            textSync = StateSync(textState, uiState, null, 4)
            engine.updateRememberedValue(textSync)
        }
        // The note read above is the effect key. A new note value cancels the running textSync
        // effect and launches it again.
        ComposeOps.launchedEffect(engine, textSync as BiCallback, justificationText)
        val estimate = (uiState.value as QuoteUiState).pricePrediction
        var estimateSync = engine.rememberedValue()
        if (uiStateChanged || estimateSync === empty) {
            estimateSync = EstimateSync(textState, uiState, scoreState, null, 0)
            engine.updateRememberedValue(estimateSync)
        }
        // Keyed on pricePrediction, so a new estimate relaunches EstimateSync with the text,
        // uiState and score states.
        ComposeOps.launchedEffect(engine, estimateSync as BiCallback, estimate)
        val score = (uiState.value as QuoteUiState).status
        var scoreSync = engine.rememberedValue()
        if (uiStateChanged || scoreSync === empty) {
            scoreSync = StateSync(scoreState, uiState, null, 5)
            engine.updateRememberedValue(scoreSync)
        }
        // Keyed on the status, so a new status relaunches the sync that writes into scoreState.
        ComposeOps.launchedEffect(engine, scoreSync as BiCallback, score)

        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, engine, 0)
        val hash = engine.compoundKeyHash.hashCode()
        val localMap = engine.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(engine, modifier)
        val factory = NodeSetters.factory
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        ComposeOps.setNodeValue(engine, NodeSetters.setMeasurePolicy, columnPolicy)
        ComposeOps.setNodeValue(engine, NodeSetters.setLocalMap, localMap)
        ComposeOps.setCompoundHash(engine, hash, NodeSetters.setCompoundHash)
        ComposeOps.runUpdate(engine, NodeSetters.onAttach)
        ComposeOps.setNodeValue(engine, NodeSetters.setModifier, materialized)

        val embeddedFrame = (uiState.value as QuoteUiState).job
        // isExtraQuote chooses the title: why_this_quote for a regular quote and
        // quote_add_extra_quote for an extra one.
        val title = ComposeHelpers.getString(
            if (!JobUtils.isExtraQuote(embeddedFrame)) R.string.why_this_quote else R.string.quote_add_extra_quote
        )
        val top = Dimensions.dimen(engine, R.dimen.dimen_8)
        val base = EmptyModifier.INSTANCE
        val fieldModifier = Spacing.padding(base, 0.0F, top, 0.0F, 0.0F, 13)
        // For a regular quote, the job's quoteSettings hint is used when it is present and
        // non-empty. A missing or empty hint falls back to the justification_hint resource. An
        // extra quote uses the add_quote_extra_notes_hint resource instead.
        if ((uiState.value as QuoteUiState).job != null) {
            val job = (uiState.value as QuoteUiState).job
            if (!JobUtils.isExtraQuote(job)) {
                val embeddedState = job.quoteSettings
                justificationHint = if (embeddedState != null) {
                    val embeddedStateDescription = embeddedState.justificationHint as String?
                    if (embeddedStateDescription != null && embeddedStateDescription.isNotEmpty()) {
                        embeddedState.justificationHint as String
                    } else {
                        StringProvider.getInstance().getString(R.string.justification_hint)
                    }
                } else {
                    StringProvider.getInstance().getString(R.string.justification_hint)
                }
            } else {
                justificationHint = ComposeHelpers.getString(R.string.add_quote_extra_notes_hint)
            }
        }
        // showError is true only while the field is focused and the current text has at least one
        // character.
        val showError = (isFocusedState.value as Boolean) && (currentText.value as CharSequence).length > 0
        val text = currentText.value as String
        val backgroundColor = AppColors.fieldBackground
        val selectedScore = scoreState.value as QuoteScore
        var onFocusChanged = engine.rememberedValue()
        // Built once around isFocusedState, since the remembered focus state object does not
        // change between passes.
        if (onFocusChanged === empty) {
            onFocusChanged = io.intercom.android.sdk.m5.home.ui.components.g_2(isFocusedState, 14)
            engine.updateRememberedValue(onFocusChanged)
        }
        // Rebuilt when uiState changes or when onJustificationChange's slot (0x70) equals 32,
        // because ScoreSync captures both.
        val scoreCallbackChanged = uiStateChanged or ((dirty and 0x70) == 32)
        var onScoreChanged = engine.rememberedValue()
        if (scoreCallbackChanged || onScoreChanged === empty) {
            onScoreChanged = ScoreSync(uiState, scoreState, onJustificationChange, 2)
            engine.updateRememberedValue(onScoreChanged)
        }
        // Rebuilt when onTeamJustificationChange's slot (0x380) equals 256.
        val teamCallbackChanged = (dirty and 0x380) == 256
        var onTextSubmitted = engine.rememberedValue()
        if (teamCallbackChanged || onTextSubmitted === empty) {
            onTextSubmitted = io.intercom.android.sdk.survey.ui.questiontype.choice.g_2(onTeamJustificationChange, textState, 4)
            engine.updateRememberedValue(onTextSubmitted)
        }
        // Rebuilt when onJustificationFocusChange's slot (0x1c00) equals 2048, so the focus action
        // forwards to the current callback.
        val focusCallbackChanged = (dirty and 0x1c00) == 2048
        var onFocusAction = engine.rememberedValue()
        if (focusCallbackChanged || onFocusAction === empty) {
            onFocusAction = ActionForwarder(20, onJustificationFocusChange)
            engine.updateRememberedValue(onFocusAction)
        }
        Widgets.notesField(
            fieldModifier, base, justificationHint, backgroundColor, textState, text, showError,
            onFocusChanged as Callback, onScoreChanged as Callback, title, true, onTextSubmitted as Action,
            onFocusAction as Action, selectedScore, null, null, engine, 12610608, 6, 49152
        )
        // end(true) closes the column node that wraps the field.
        engine.end(true)
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        // Captures every argument and the caller's original flags, so the whole field can be
        // recomposed on its own.
        scope.block = JustificationRestarter(
            modifier, onJustificationChange, onTeamJustificationChange, onJustificationFocusChange, uiState, changed, 0
        )
    }
}

/**
 * Shows the "what needs improvement" heading in a full-width column. The column has two_xl top
 * padding, dimen_10 bottom padding and dimen_10 spacing between children.
 */
fun showImprovementHeader(composer: Composer, changed: Int) {
    val engine = composer
    engine.startRestartGroup(893869833)
    // There are no arguments to compare, so only the caller's flags decide. Any non-zero flags
    // count as a reason to run the body.
    if (engine.shouldExecute(changed and 1, changed != 0)) {
        val start = Alignments.start
        val base = EmptyModifier.INSTANCE
        val fullWidth = Sizes.fillMaxWidth(base, 1.0F)
        val modifier = Spacing.padding(
            fullWidth, 0.0F, Dimensions.dimen(engine, R.dimen.two_xl), 0.0F, Dimensions.dimen(engine, R.dimen.dimen_10), 5
        )
        val startArrangement = Arrangements.start
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(
            Arrangements.spacedBy(Dimensions.dimen(engine, R.dimen.dimen_10)), start, engine, 48
        )
        val hash = engine.compoundKeyHash.hashCode()
        val localMap = engine.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(engine, modifier)
        val factory = NodeSetters.factory
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        ComposeOps.setNodeValue(engine, NodeSetters.setMeasurePolicy, columnPolicy)
        ComposeOps.setNodeValue(engine, NodeSetters.setLocalMap, localMap)
        ComposeOps.setCompoundHash(engine, hash, NodeSetters.setCompoundHash)
        ComposeOps.runUpdate(engine, NodeSetters.onAttach)
        ComposeOps.setNodeValue(engine, NodeSetters.setModifier, materialized)
        val title = h5_2.w(engine, R.string.what_needs_improvement)
        // The title carries its own dimen_10 bottom padding on top of the column's bottom padding.
        val titleModifier = Spacing.padding(base, 0.0F, 0.0F, 0.0F, Dimensions.dimen(engine, R.dimen.dimen_10), 7)
        val color = AppColors.textPrimary
        val style = TextStyles.bodyStyle(engine)
        TextViews.text(
            title, titleModifier, color, 0L, null, 0L, TextAlignment(5), 0L, 0, false, 0, 0, null, style, engine,
            384, 0, 130040
        )
        // Closes the column node.
        engine.end(true)
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        // The restarter needs only the flags, since there are no arguments to capture.
        scope.block = IndexedRestarter(changed, 15)
    }
}

/**
 * Shows the footer on a full-width card-coloured background. It stacks the total-estimate row, a
 * bold alert line and a row holding the back and submit buttons.
 */
fun showBackSubmitButtons(
    changed: Int,
    composer: Composer,
    onBackTap: Action,
    onSubmitTap: Action,
    totalEstimate: String?
) {
    val engine = composer
    engine.startRestartGroup(-796527021)
    // onBackTap is in slot 4/2, onSubmitTap in 32/16 and totalEstimate in 256/128. The estimate
    // string is compared by equality.
    val dirty = (if (engine.changedInstance(onBackTap)) 4 else 2) or changed or
        (if (engine.changedInstance(onSubmitTap)) 32 else 16) or
        (if (engine.changed(totalEstimate)) 256 else 128)
    // 0x93 is 128 + 16 + 3 and 146 is 128 + 16 + 2, so the body may be skipped only when all three
    // arguments are unchanged and no force bit is set.
    if (engine.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val base = EmptyModifier.INSTANCE
        // The background is placed before the padding in the modifier chain, so the card colour
        // also fills the padded margins.
        val background = Backgrounds.background(
            Sizes.fillMaxWidth(base, 1.0F), AppColors.cardBackground, BasicShapes.rectangle
        )
        val start = Dimensions.dimen(engine, R.dimen.lg)
        val end = Dimensions.dimen(engine, R.dimen.lg)
        // Padding is lg on the start, top and end sides and two_xl at the bottom.
        val modifier = Spacing.paddingEach(
            background, start, Dimensions.dimen(engine, R.dimen.lg), end, Dimensions.dimen(engine, R.dimen.two_xl)
        )
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, engine, 0)
        val hash = engine.compoundKeyHash.hashCode()
        val localMap = engine.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(engine, modifier)
        val factory = NodeSetters.factory
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        val setMeasurePolicy = NodeSetters.setMeasurePolicy
        ComposeOps.setNodeValue(engine, setMeasurePolicy, columnPolicy)
        val setLocalMap = NodeSetters.setLocalMap
        ComposeOps.setNodeValue(engine, setLocalMap, localMap)
        val setCompoundHash = NodeSetters.setCompoundHash
        ComposeOps.setCompoundHash(engine, hash, setCompoundHash)
        val onAttach = NodeSetters.onAttach
        ComposeOps.runUpdate(engine, onAttach)
        val setModifier = NodeSetters.setModifier
        ComposeOps.setNodeValue(engine, setModifier, materialized)
        // A null estimate is shown as an empty string. Flags of 0 leave showTotalEstimate to
        // compare the string itself.
        showTotalEstimate(totalEstimate ?: "", engine, 0)
        val alert = h5_2.w(engine, R.string.quote_score_bottom_alert)
        val color = AppColors.textPrimary
        // The alert style is derived from the Typography read from TypographyLocals.LOCAL in the
        // current composition.
        val alertStyle = TextStyles.boldStyle(engine.consume(TypographyLocals.LOCAL) as TypographySet, engine)
        TextViews.text(
            alert, Spacing.padding(base, 0.0F, Dimensions.dimen(engine, R.dimen.xs), 0.0F, 0.0F, 13), color, 0L,
            null, 0L, null, 0L, 0, false, 0, 0, null, alertStyle, engine, 384, 0, 131064
        )
        val buttonArrangement = Arrangements.spacedBy(Dimensions.dimen(engine, R.dimen.dimen_10))
        // The button row sits three_xl below the alert, with dimen_10 between the two buttons.
        val buttonRowModifier = Spacing.padding(base, 0.0F, Dimensions.dimen(engine, R.dimen.three_xl), 0.0F, 0.0F, 13)
        val rowPolicy = RowPolicies.rowMeasurePolicy(buttonArrangement, Alignments.centerVertically, engine, 0)
        val rowHash = engine.compoundKeyHash.hashCode()
        val rowLocalMap = engine.currentLocalMap()
        val rowModifier = ModifierMaterializer.materialize(engine, buttonRowModifier)
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        ComposeOps.setNodeValue(engine, setMeasurePolicy, rowPolicy)
        ComposeOps.setNodeValue(engine, setLocalMap, rowLocalMap)
        ComposeHelpers.setHashAndUpdate(rowHash, engine, setCompoundHash, engine, onAttach)
        ComposeOps.setNodeValue(engine, setModifier, rowModifier)
        val backText = h5_2.w(engine, R.string.back)
        if (!(0.5F > 0.0)) {
            InputChecks.failArgument("invalid weight; must be greater than zero")
        }
        // Both buttons are given the same 0.5 weight value, so they split the row's width evenly.
        val backWeight = WeightModifier(true, if (0.5F > Float.MAX_VALUE) Float.MAX_VALUE else 0.5F)
        val backTapChanged = (dirty and 0xe) == 4
        var onBack = engine.rememberedValue()
        // The back wrapper is rebuilt when onBackTap's slot equals 4. onSubmitTap is passed
        // straight through without a wrapper.
        if (backTapChanged || onBack === SlotMarkers.EMPTY) {
            onBack = BackForwarder(21, onBackTap)
            engine.updateRememberedValue(onBack)
        }
        Buttons.outlinedButton(backText, false, backWeight, onBack as Action, engine, 0)
        if (!(0.5F > 0.0)) {
            InputChecks.failArgument("invalid weight; must be greater than zero")
        }
        val submitWeight = WeightModifier(true, if (0.5F > Float.MAX_VALUE) Float.MAX_VALUE else 0.5F)
        Buttons.primaryButton(
            h5_2.w(engine, R.string.submit), false, submitWeight, TextStyles.bodyStyle(engine), onSubmitTap, engine,
            dirty shl 12 and 0x70000, 6
        )
        // The first end(true) closes the button row and the second closes the outer column.
        engine.end(true)
        engine.end(true)
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        scope.block = BackSubmitRestarter(onBackTap, onSubmitTap, totalEstimate, changed)
    }
}

/**
 * Shows a full-width row with the given label on the left and an "edit" label plus right-arrow
 * icon on the right.
 */
fun showEditRow(s1: String, composer: Composer, changed: Int) {
    val engine = composer
    engine.startRestartGroup(1129085968)
    // When the caller's flags already carry a state for s1 (changed and 6 is non-zero), they are
    // trusted and s1 is not compared again. Only when both bits are 0 is changed(s1) consulted.
    val dirty = if ((changed and 6) == 0) {
        changed or (if (engine.changed(s1)) 4 else 2)
    } else {
        changed
    }
    if (engine.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        val base = EmptyModifier.INSTANCE
        val modifier = Sizes.fillMaxWidth(base, 1.0F)
        // spaceBetween pushes the label to the start and the edit group to the end of the
        // full-width row.
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spaceBetween, Alignments.centerVertically, engine, 6)
        val hash = engine.compoundKeyHash.hashCode()
        val localMap = engine.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(engine, modifier)
        val factory = NodeSetters.factory
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        val setMeasurePolicy = NodeSetters.setMeasurePolicy
        ComposeOps.setNodeValue(engine, setMeasurePolicy, rowPolicy)
        val setLocalMap = NodeSetters.setLocalMap
        ComposeOps.setNodeValue(engine, setLocalMap, localMap)
        val setCompoundHash = NodeSetters.setCompoundHash
        ComposeOps.setCompoundHash(engine, hash, setCompoundHash)
        val onAttach = NodeSetters.onAttach
        ComposeOps.runUpdate(engine, onAttach)
        val setModifier = NodeSetters.setModifier
        ComposeOps.setNodeValue(engine, setModifier, materialized)
        val color = AppColors.textPrimary
        val typographyLocal = TypographyLocals.LOCAL
        val style = TextStyles.regularStyle(engine.consume(typographyLocal) as TypographySet, engine)
        if (!(1.0F > 0.0)) {
            InputChecks.failArgument("invalid weight; must be greater than zero")
        }
        // Weight 1.0 lets the label take whatever width the edit group leaves. Its sm end padding
        // keeps the two apart.
        val weight = WeightModifier(true, 1.0F)
        TextViews.text(
            s1, Spacing.padding(weight, 0.0F, 0.0F, Dimensions.dimen(engine, R.dimen.sm), 0.0F, 11), color, 0L, null,
            0L, null, 0L, 2, false, 1, 0, null, style, engine, dirty and 0xe or 0x180, 24960, 110584
        )
        // The edit label and arrow sit in an inner row aligned to the bottom, nested inside the
        // outer row.
        val editRowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, Alignments.bottom, engine, 48)
        val editHash = engine.compoundKeyHash.hashCode()
        val editLocalMap = engine.currentLocalMap()
        val editModifier = ModifierMaterializer.materialize(engine, base)
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        ComposeOps.setNodeValue(engine, setMeasurePolicy, editRowPolicy)
        ComposeOps.setNodeValue(engine, setLocalMap, editLocalMap)
        ComposeHelpers.setHashAndUpdate(editHash, engine, setCompoundHash, engine, onAttach)
        ComposeOps.setNodeValue(engine, setModifier, editModifier)
        TextViews.text(
            h5_2.w(engine, R.string.edit), null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
            TextStyles.regularStyle(engine.consume(typographyLocal) as TypographySet, engine), engine, 384, 0, 131066
        )
        // sm start padding separates the arrow from the "edit" label.
        val arrowModifier = Spacing.padding(base, Dimensions.dimen(engine, R.dimen.sm), 0.0F, 0.0F, 0.0F, 14)
        Icons.icon(e4_2.E(R.drawable.ic_arrow_right_black, engine, 6), "", arrowModifier, 0L, engine, 56, 8)
        // The first end(true) closes the inner edit row and the second closes the outer row.
        engine.end(true)
        engine.end(true)
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        scope.block = TextRowRestarter(s1, changed, 3)
    }
}

/**
 * Shows a full-width clickable card for one improvement entry, built from the quote state and its
 * position. A tap calls onEditTap.
 */
fun showEditableImprovements(
    uiState: QuoteUiState,
    position: Int,
    onEditTap: Action,
    composer: Composer,
    changed: Int
) {
    val engine = composer
    engine.startRestartGroup(1791771574)
    // Each argument is compared only when the caller left its slot at 0. Otherwise the caller's
    // bits for it are kept as they are.
    var dirty = if ((changed and 6) == 0) {
        (if (engine.changedInstance(uiState)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        // position is compared as an int value rather than as an object instance.
        dirty = dirty or (if (engine.changedInt(position)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (engine.changedInstance(onEditTap)) 256 else 128)
    }
    // Same 0x93 / 146 test as the footer: all three slots must be unchanged and the force bit
    // clear before the body may be skipped.
    if (engine.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val top = Dimensions.dimen(engine, R.dimen.dimen_10)
        val modifier = Sizes.fillMaxWidth(Spacing.padding(EmptyModifier.INSTANCE, 0.0F, top, 0.0F, 0.0F, 13), 1.0F)
        // Checks onEditTap's slot (0x380), so the click wrapper is rebuilt only when that callback
        // changes.
        val editTapChanged = (dirty and 0x380) == 256
        var onClick = engine.rememberedValue()
        if (editTapChanged || onClick === SlotMarkers.EMPTY) {
            onClick = ClickForwarder(24, onEditTap)
            engine.updateRememberedValue(onClick)
        }
        Widgets.card(
            Extensions.clickableArea(modifier, true, onClick as Action),
            AppColors.cardBackground,
            AppColors.cardBorder,
            0.0F,
            ComposableLambdas.create(-439690231, EditableContent(position, uiState), engine),
            engine,
            25008
        )
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        // Captures the three arguments and the caller's flags so this card can be recomposed on
        // its own.
        scope.block = io.intercom.android.sdk.m5.components.w_2(uiState, position, onEditTap, changed, 14)
    }
}

/**
 * Shows a full-width row with the total-estimate label at the start and the estimate value at the
 * end.
 */
fun showTotalEstimate(totalEstimate: String, composer: Composer, changed: Int) {
    val engine = composer
    engine.startRestartGroup(-873910498)
    // The estimate string is compared by equality under the usual 4/2 scheme.
    val dirty = changed or (if (engine.changed(totalEstimate)) 4 else 2)
    if (engine.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        val spaceBetween = Arrangements.spaceBetween
        val base = EmptyModifier.INSTANCE
        val modifier = Sizes.fillMaxWidth(base, 1.0F)
        val rowPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, Alignments.centerVertically, engine, 6)
        val hash = engine.compoundKeyHash.hashCode()
        val localMap = engine.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(engine, modifier)
        val factory = NodeSetters.factory
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        ComposeOps.setNodeValue(engine, NodeSetters.setMeasurePolicy, rowPolicy)
        ComposeOps.setNodeValue(engine, NodeSetters.setLocalMap, localMap)
        ComposeOps.setCompoundHash(engine, hash, NodeSetters.setCompoundHash)
        ComposeOps.runUpdate(engine, NodeSetters.onAttach)
        ComposeOps.setNodeValue(engine, NodeSetters.setModifier, materialized)
        val label = h5_2.w(engine, R.string.build_quote_total_estimate)
        val color = AppColors.textPrimary
        val typographyLocal = TypographyLocals.LOCAL
        TextViews.text(
            label, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
            TextStyles.regularStyle(engine.consume(typographyLocal) as TypographySet, engine), engine, 384, 0, 131066
        )
        // The sm-wide spacer keeps a minimum gap between label and value when spaceBetween leaves
        // no spare width.
        Spacing.spacer(engine, Sizes.width(base, Dimensions.dimen(engine, R.dimen.sm)))
        val style = TextStyles.regularStyle(engine.consume(typographyLocal) as TypographySet, engine)
        TextViews.text(
            totalEstimate, null, color, 0L, null, 0L, TextAlignment(6), 0L, 0, false, 0, 0, null, style, engine,
            dirty and 0xe or 0x180, 0, 130042
        )
        // Closes the row node.
        engine.end(true)
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        // Captures the estimate string and the caller's flags for recomposition of just this row.
        scope.block = TextRestarter(totalEstimate, changed, 7)
    }
}
