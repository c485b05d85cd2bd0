package io.intercom.android.sdk.survey.ui.components

/**
 * Capture-less lambdas chosen by [kind]. Kinds 10 and 11 are the chat send's after-push and
 * after-failure hooks when the caller gives none (AudioRecordingTask kind 1 builds them with no
 * captured values): the send listeners call them last, once the stored id or the refused message
 * has been handled, and they add nothing of their own. Other kinds are not written here.
 */
class DefaultProvidersLambda(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        10, 11 -> Unit
        else -> throw IllegalArgumentException("Unknown lambda kind: $kind")
    }
}
