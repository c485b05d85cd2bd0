package fm

/**
 * Which way a chat message went: INBOUND came from the other side, OUTBOUND was sent from here.
 */
enum class MessageDirection {
    INBOUND,
    OUTBOUND
}
