/*
 * Defines the closed set of events the SDK passes around: new conversations, Activity lifecycle
 * moments, received responses, card updates, soft resets, and foreground or background changes
 * stamped with a Long timestamp. Because the class is sealed, a when over it can be exhaustive.
 */
package io.intercom.android.sdk.m5.data

import android.app.Activity
import io.intercom.android.sdk.models.BaseResponse
import io.intercom.android.sdk.models.Conversation

sealed class IntercomEvent {
    data class NewConversation(val conversation: Conversation) : IntercomEvent()
    data class ActivityReadyForViewAttachment(val activity: Activity) : IntercomEvent()
    data class ActivityPaused(val activity: Activity) : IntercomEvent()
    data class ActivityStopped(val activity: Activity) : IntercomEvent()
    data class BaseResponseReceived(val baseResponse: BaseResponse) : IntercomEvent()
    object CardUpdated : IntercomEvent()
    object SoftReset : IntercomEvent()
    data class AppEnteredForeground(val timestamp: Long) : IntercomEvent()
    data class AppEnteredBackground(val timestamp: Long) : IntercomEvent()
}
