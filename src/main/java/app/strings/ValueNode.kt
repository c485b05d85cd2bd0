package app.strings

/**
 * One value of a ToStringBuilder chain; [next] is the node after it.
 */
class ValueNode(val kind: Int, val omitIfNull: Boolean) {

    var value: Any? = null

    var next: ValueNode? = null
}
