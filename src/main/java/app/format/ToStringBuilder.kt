package app.format

import app.strings.ValueNode

/**
 * Builds "ClassName{value, value}" from a chain of ValueNodes that starts after [head]; [tail] is
 * the last node, where the next one is linked.
 */
class ToStringBuilder(val className: String, capacity: Int) {

    private val head: ValueNode = ValueNode(0, false)

    private val capacity: Int = capacity

    var tail: Any = head

    override fun toString(): String {
        val builder = StringBuilder(capacity).append(className).append('{')
        var node = head.next
        var separator = ""
        while (node != null) {
            if (!(node.omitIfNull && node.value == null)) {
                builder.append(separator).append(node.value)
                separator = ", "
            }
            node = node.next
        }
        return builder.append('}').toString()
    }
}
