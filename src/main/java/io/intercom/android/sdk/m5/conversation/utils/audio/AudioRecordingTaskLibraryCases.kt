package io.intercom.android.sdk.m5.conversation.utils.audio

// Library-only cases cut from AudioRecordingTask.invoke unchanged (same text). Case 0 repeats Intercom's
// own audio-permission handler lambda (AudioPermissionHandlerKt.rememberAudioPermissionHandler), case 4
// and the final else repeat Material3's date-input text state and DatePickerState construction
// (rememberDatePickerState); the served Intercom SDK and Material3 do this themselves. The app cases
// (1: send the chat draft, 2: stop dictation when the mic permission is not granted, 3: camera zoom
// presets without ultra-wide) stay. Kept out of the build (left-out.txt).

/*
import android.app.Activity
import app.composer.ComposerState
import app.dispatch.TextFormatter
import app.dispatch.TextResolver
import app.params.ConversationParams
import app.support.ActivityLauncher
import app.ui.compose2.ConversationScope
import app.ui.compose2.ConversationState
import app.ui.compose2.DisplayFormatter
import java.util.Locale

            // Kind 0 passes the five slots straight through to the permission request.
            0 -> {
                val context = primary as Context
                val requester = tertiary as Activity
                val secondary = secondary as (() -> Unit)?
                val callback = quaternary as ActivityLauncher
                val result = quinary as MutableState<Boolean>
                return requestAudioPermission(context, requester, secondary, callback, result)
            }
            // Kind 1 sends the composed draft message.
            // Kind 4 wraps the formatted draft in new state; an empty draft yields an empty string
            // without parsing.
            4 -> {
                val formatter = primary as DisplayFormatter
                val resolver = tertiary as TextResolver
                val textFormat = secondary as TextFormatter
                val locale = quaternary as Locale
                val textState = quinary as MutableState<*>
                val state = textState.value as ComposerState
                return mutableStateOf(
                    if (state.draft.text.isNotEmpty()) {
                        formatter.format(resolver.parse(state.draft.text, textFormat.pattern, locale), locale)
                    } else {
                        ""
                    }
                )
            }
            else -> {
                val first = primary as Long?
                val second = tertiary as Long?
                val params = secondary as ConversationParams
                val scope = quaternary as ConversationScope
                val locale = quinary as Locale
                // The fourth argument is always 0 here.
                return ConversationState(
                    first,
                    second,
                    params,
                    0,
                    scope,
                    locale
                )
            }
*/
