package api.request

/**
 * State of a request as shown by the screen that sent it.
 */
enum class MessageStatus {
    DEFAULT,
    LOADING,
    SUCCESS,
    FALLBACK
}
