package api.request

/**
 * The API action a request stands for when no explicit endpoint is given.
 */
enum class MessageAction {
    SEND_MESSAGE
}
