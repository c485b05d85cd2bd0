package actions

/** A click callback that runs the given action: kind 8 the attach button, kind 9 the send button. */
class ClickAction(private val kind: Int, private val action: () -> Any?) : () -> Any? {
    override fun invoke(): Any? {
        action()
        return Unit
    }
}
