package buttons

/**
 * The first (kind 0) or second (kind 1) button action of a screen whose buttons are keyed on its
 * [label]: either runs [action].
 */
class LabelAction(
    val kind: Int,
    val label: String,
    val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
