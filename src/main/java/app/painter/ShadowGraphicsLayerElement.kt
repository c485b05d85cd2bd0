/*
 * Describes a shadow layer by elevation, shape, clip flag, and ambient and spot colors. b wraps a
 * b4.b_2 block built from this element in a new y3.m. h gives an existing node a fresh block and,
 * only when node.X.C0 is set, passes it to the coordinator reached through r4.l.t, if there is
 * one.
 */
package app.painter

class ShadowGraphicsLayerElement(
    elevation: Float,
    shape: y3.q0,
    clip: Boolean,
    ambientColor: Long,
    spotColor: Long
) : r4.w0_2<y3.m>() {

    val elevation: Float = elevation
    val shape: y3.q0 = shape
    val clip: Boolean = clip
    val ambientColor: Long = ambientColor
    val spotColor: Long = spotColor

    override fun b(): y3.m {
        return y3.m(b4.b_2(27, this))
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return if (other is ShadowGraphicsLayerElement) {
                val that = other
                (o5.f_2.b(elevation, that.elevation)
                        && shape == that.shape
                        && clip == that.clip
                        && y3.r_2.c(ambientColor, that.ambientColor)
                        && y3.r_2.c(spotColor, that.spotColor))
            } else false
        }
        return true
    }

    override fun h(node: y3.m) {
        // A new block is made on every update, even if the values are equal, so the node's D0
        // always reflects this element.
        val block = b4.b_2(27, this)
        node.D0 = block
        if (node.X.C0) {
            val coordinator = r4.l.t(node, 2).E0
            coordinator?.x1(block, true)
        }
    }

    override fun hashCode(): Int {
        var e = elevation.hashCode()
        e = le.d_2.e(((e * 31) + shape.hashCode()) * 31, clip, 31)
        e = le.d_2.d(e, 31, ambientColor)
        // The spot color is hashed as a raw Long, while the ambient color goes through le.d_2.d.
        return e + spotColor.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ShadowGraphicsLayerElement(")
        sb.append("elevation=")
        sb.append(o5.f_2.c(elevation) as Any?)
        sb.append(", shape=")
        sb.append(shape)
        sb.append(", clip=")
        sb.append(clip)
        sb.append(", ambientColor=")
        // This call appends the ambient color followed by the ", spotColor=" label, so only the
        // spot value is appended next.
        u0.d_2.r(ambientColor, ", spotColor=", sb)
        sb.append(y3.r_2.i(spotColor) as Any?)
        sb.append(')')
        return sb.toString()
    }
}
