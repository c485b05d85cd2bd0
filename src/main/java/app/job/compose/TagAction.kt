package app.job.compose

/**
 * The click (kind 0) or remove (kind 1) action of one picked image in the attachment row: either
 * runs [action] with that image ([tag]).
 */
class TagAction(
    val tag: Any?,
    val action: (Any?) -> Unit,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        action(tag)
    }
}
