/*
 * A modifier element describing how a painter is drawn: the painter, alignment, content scale,
 * alpha and color filter. b builds a new PainterNode from these values, and h copies them onto an
 * existing node. equals and hashCode cover the same five values. sizeToIntrinsics is always true;
 * it is set on the node, hashed and printed as a constant, and not stored as a field.
 */
package app.painter

internal class PainterElement(
    painter: d4.b_2,
    alignment: r3.e_2,
    contentScale: p4.i_2,
    alpha: Float,
    colorFilter: y3.s_2?
) : r4.w0_2<PainterNode>() {

    val painter: d4.b_2 = painter
    val alignment: r3.e_2 = alignment
    val contentScale: p4.i_2 = contentScale
    val alpha: Float = alpha
    val colorFilter: y3.s_2? = colorFilter

    override fun b(): PainterNode {
        val m1 = PainterNode()
        m1.painter = painter
        m1.sizeToIntrinsics = true
        m1.alignment = alignment
        m1.contentScale = contentScale
        m1.alpha = alpha
        m1.colorFilter = colorFilter
        return m1
    }

    /**
     * Alpha is compared with Float.compare, not ==, so NaN matches NaN and 0.0 differs from −0.0.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return if (other is PainterElement) {
                val that = other
                (painter == that.painter
                        && alignment == that.alignment
                        && contentScale == that.contentScale
                        && java.lang.Float.compare(alpha, that.alpha) == 0
                        && colorFilter == that.colorFilter)
            } else false
        }
        return true
    }

    override fun h(node: PainterNode) {
        val m1 = node
        // Measurement is invalidated unless the node already sized to intrinsics with an equal intrinsic size.
        val intrinsicsChanged = !(m1.sizeToIntrinsics &&
                x3.e_2.a(m1.painter.h(), painter.h()))

        m1.painter = painter
        m1.sizeToIntrinsics = true
        m1.alignment = alignment
        m1.contentScale = contentScale
        m1.alpha = alpha
        m1.colorFilter = colorFilter
        // r4.l.l runs only when the painter's intrinsic size changed or the node was not yet
        // sizing to intrinsics, while r4.l.k runs on every update.
        if (intrinsicsChanged) {
            r4.l.l(m1)
        }
        r4.l.k(m1)
    }

    override fun hashCode(): Int {
        var e1 = painter.hashCode()
        // The constant true for sizeToIntrinsics is mixed into the hash in place of a field.
        e1 = le.d_2.e(e1 * 31, true, 31)
        e1 = (alignment.hashCode() + e1) * 31
        e1 = contentScale.hashCode() + e1
        e1 = le.d_2.c(e1 * 31, alpha, 31)
        // A null color filter adds 0 to the hash.
        val colorfilterHash = if (colorFilter == null) 0 else colorFilter.hashCode()
        return e1 + colorfilterHash
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("PainterElement(")
        sb.append("painter=")
        sb.append(painter)
        sb.append(", sizeToIntrinsics=")
        sb.append(true)
        sb.append(", alignment=")
        sb.append(alignment)
        sb.append(", contentScale=")
        sb.append(contentScale)
        sb.append(", alpha=")
        sb.append(alpha)
        sb.append(", colorFilter=")
        sb.append(colorFilter)
        sb.append(')')
        return sb.toString()
    }
}
