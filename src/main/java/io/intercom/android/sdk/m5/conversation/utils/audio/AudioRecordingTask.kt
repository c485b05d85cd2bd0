/*
 * Packs several no-argument actions into one class whose kind code picks the branch that invoke
 * runs, with five untyped slots read differently per kind. Kind 1 sends the composer's draft: it
 * fills the compose message from the trimmed draft and pending media, persists it, clears the
 * inputs, posts it when the network is up, then swaps in a fresh draft and launches a coroutine on
 * the list state. Kind 2 stops speech recognition and clears a flag when permission is not
 * granted. Kind 3 drops a 0.5f scale entry and reapplies the last remaining scale through
 * AudioPlayerController.selectZoom.
 */
@file:OptIn(ExperimentalPermissionsApi::class)

package io.intercom.android.sdk.m5.conversation.utils.audio

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import api.request.ApiRequest
import api.request.MessageAction
import api.request.MessageStatus
import api.response.MediaStatusQuery
import analytics.AnalyticsEvent
import app.analytics.BaseJobListFragment
import app.availability.model.Job
import app.callbacks.AudioCallback
import app.collections.CollectionUtils
import app.compose.wrap.DispatchingLambda
import app.db.entities.Message
import app.dispatch.MultiStepCoroutine
import app.dispatch.SwitchLambda
import androidx.camera.view.LifecycleCameraController
import app.jobs.bindings.SpeechRecognizerHolder
import app.messages.JobMessagesViewModel
import app.camera3.AudioPlayerController
import app.viewmodel.AudioPlayerState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import androidx.compose.foundation.lazy.LazyListState
import com.pelnelor.lulaprovider.core.AppContext
import io.intercom.android.sdk.survey.ui.components.DefaultProvidersLambda
import app.coroutines.CoroutineLauncher
import chatui.SendErrorListener
import chatui.SendListener
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference
import java.time.Instant
import java.util.Date
import java.util.UUID

class AudioRecordingTask : () -> Any? {

    /**
     * Which object sits in which slot depends on the constructor used, and each branch of invoke
     * casts the slots to match.
     */
    val primary: Any?
    val tertiary: Any?
    val secondary: Any?
    val quaternary: Any?
    val quinary: Any?
    val kind: Int

    /**
     * Builds a kind 2 task with slots in the order the kind 2 branch casts them.
     */
    constructor(
        jobStatus: PermissionStatus,
        secondary: () -> Unit,
        speechHolder: SpeechRecognizerHolder,
        callback: (() -> Unit)?,
        result: MutableState<Boolean>,
    ) {
        this.kind = 2
        this.primary = jobStatus
        this.secondary = secondary
        this.tertiary = speechHolder
        this.quaternary = callback
        this.quinary = result
    }

    /**
     * Note that second is stored in tertiary and third in secondary, so a kind 1 caller passes the
     * view model, then the fragment, then the CoroutineScope.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.primary = first
        this.tertiary = second
        this.secondary = third
        this.quaternary = fourth
        this.quinary = fifth
    }

    /**
     * Builds a kind 3 task; the context lands in primary and the player state in tertiary, as the
     * kind 3 branch expects.
     */
    constructor(
        audioState: AudioPlayerState,
        scopeHolder: LifecycleCameraController,
        scope: CoroutineScope,
        context: Context,
        speedState: State<*>,
    ) {
        this.kind = 3
        this.tertiary = audioState
        this.secondary = scopeHolder
        this.quaternary = scope
        this.primary = context
        this.quinary = speedState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // A kind with no branch does nothing and returns Unit.
        when (kind) {
            1 -> {
                val viewModel = primary as JobMessagesViewModel
                val fragment = tertiary as BaseJobListFragment
                val scopeHolder = secondary as CoroutineScope
                val listState = quaternary as LazyListState
                val readPermissionState = quinary as State<Boolean>

                val draftState = viewModel.draftText
                // Trimming means a whitespace-only draft counts as empty.
                val draft = (draftState.value as CharSequence).toString().trim()
                val pending = viewModel.pendingMessages
                // With nothing to send, the method returns before any state is changed.
                if (draft.isEmpty() && pending.isEmpty()) {
                    return Unit
                }
                // The send call gets only a weak reference, so it does not keep the fragment
                // reachable.
                val fragmentRef = WeakReference(fragment)
                val pushedCallback = DefaultProvidersLambda(10)
                val completionCallback = DefaultProvidersLambda(11)

                val messageRequest = viewModel.messageRequest
                val messageRepository = viewModel.messageRepository

                viewModel.composeMessage.value.messageText = draft
                // With no selected job, the nullable chain yields the text "null".
                viewModel.composeMessage.value.externalID =
                    (viewModel.selectedJob.value as Job?)?.updatedAt.toString()
                viewModel.composeMessage.value.sendStatus = 0
                viewModel.composeMessage.value.hasAttachment = !pending.isEmpty()
                JobMessagesViewModel.setSenderDetails(viewModel.composeMessage)
                // Media is added here because pending is cleared further down.
                viewModel.composeMessage.value.mediaList.addAll(CollectionUtils.copyOf(pending))
                viewModel.composeMessage.value.createdAt = Date.from(Instant.now())

                // Persisting is skipped when there is no message repository.
                if (messageRepository != null) {
                    val message = viewModel.composeMessage.value
                    CoroutineLauncher.launch(messageRepository.payload as CoroutineScope, null, null,
                        MultiStepCoroutine(messageRepository, message, null, 28), 3
                    )
                }

                val messageId = viewModel.composeMessage.value.messageID
                // The media status query runs only when the message already has an ID.
                if (messageId != null) {
                    val repo = viewModel.mediaRepository
                    if (repo != null) {
                        CoroutineLauncher.launch(repo.scope, null, null,
                            MediaStatusQuery(repo, messageId, null, 12), 3
                        )
                    }
                }

                // Inputs are cleared only after the message has been built from them.
                pending.clear()
                draftState.value = ""
                // The message is upserted before regrouping, so the grouping includes it.
                viewModel.upsertMessage(viewModel.composeMessage.value)
                viewModel.groupByDate(viewModel.messages)

                // Offline, every network step is skipped and only the local steps above have run.
                if (AppContext.networkAvailable) {
                    val statusState = mutableStateOf(MessageStatus.DEFAULT)
                    val action = MessageAction.SEND_MESSAGE
                    // For a job whose updatedAt is 42 the endpoint is "/jobs/42/message".
                    val endpoint = "/jobs/${(viewModel.selectedJob.value as Job?)?.updatedAt}/message"
                    messageRequest.value = ApiRequest(endpoint, statusState)

                    val emptyMessageId = viewModel.composeMessage.value.messageID
                    // Status 1 is set before sending; a null message ID is passed as an empty
                    // string.
                    messageRepository.updateMessageStatus(1, emptyMessageId ?: "")
                    // Success and error results are routed back to the view model through the
                    // callbacks built above.
                    messageRepository.sendMessage(
                        messageRequest.value as ApiRequest,
                        viewModel.composeMessage.value,
                        fragmentRef,
                        SendListener(SwitchLambda(23, pushedCallback, viewModel)::invoke),
                        SendErrorListener { m, r -> DispatchingLambda(3, completionCallback, viewModel).invoke(m.messageID, r.response) }
                    )
                }

                // A fresh draft message for the next send
                viewModel.composeMessage = mutableStateOf(
                    Message(messageID = UUID.randomUUID().toString())
                )

                // Launched last, after the draft has been replaced.
                CoroutineLauncher.launch(scopeHolder, null, null,
                    MultiStepCoroutine(listState, readPermissionState, null, 18), 3
                )
                return Unit
            }
            2 -> {
                val jobStatus = primary as PermissionStatus
                val secondary = secondary as (() -> Unit)
                val speechHolder = tertiary as SpeechRecognizerHolder
                val callback = quaternary as (() -> Unit)?
                val result = quinary as MutableState<Boolean>
                // A granted permission skips every step and just returns Unit.
                if (!jobStatus.isGranted) {
                    secondary.invoke()
                    result.value = false
                    // When no recognizer is held, stopListening is skipped.
                    speechHolder.recognizer?.stopListening()
                    callback?.invoke()
                    val event = AnalyticsEvent.AMPLITUDE_LOGIN
                    AppContext.logEvent(null, "AI CLEANSE BUTTON CLICKED")
                }
                return Unit
            }
            3 -> {
                val context = primary as Context
                val viewModel = tertiary as AudioPlayerState
                val scopeHolder = secondary as LifecycleCameraController
                val callback = quaternary as CoroutineScope
                val result = quinary as State<*>
                // After dropping this entry, the last remaining history entry becomes the current
                // scale.
                viewModel.scaleHistory.remove(0.5f)
                val progressState = viewModel.scale
                progressState.floatValue =
                    (CollectionUtils.last(viewModel.scaleHistory) as Number).toFloat()
                // The zoom gets the new scale, the speed state's value as a Float and the current
                // load state.
                AudioPlayerController.selectZoom(
                    scopeHolder,
                    progressState.floatValue,
                    callback,
                    context,
                    (result.value as Number).toFloat(),
                    viewModel.loadState.intValue,
                    AudioCallback(3)
                )
                return Unit
            }
            else -> return Unit
        }
    }
}
