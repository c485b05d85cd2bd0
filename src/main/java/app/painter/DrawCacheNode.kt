/*
 * Draws from a cached result. On the first draw, or after invalidate, y0 runs a block through
 * r4.l.r that must fill cache.drawResult, and every later draw replays that result's block until
 * the node is invalidated again. The constructor links the cache back to this node. Every override
 * callback except I0 calls invalidate, which clears the flag and the cached result and then calls
 * r4.l.k.
 */
package app.painter

class DrawCacheNode(cache: DrawCacheScope, onDraw: Function1<DrawCacheScope, DrawResult>) : r3.q_2(), r4.f1_2, Density, r4.n_2 {
    var cache: DrawCacheScope = cache
        private set(value) {
            field = value
        }

    var onDraw: Function1<DrawCacheScope, DrawResult>? = onDraw

    var drawn = false

    init {
        cache.node = this
    }

    override fun C() {
        invalidate()
    }

    override fun I() {
        invalidate()
    }

    override fun I0() {
    }

    override fun J0() {
        invalidate()
    }

    fun invalidate() {
        this.drawn = false
        cache.drawResult = null
        r4.l.k(this)
    }

    override fun b() {
        invalidate()
    }

    override val density: o5.c_2
        get() = r4.l.v(this).O0

    override val layoutDirection: o5.m
        get() = r4.l.v(this).P0

    override fun getSize(): Long {
        return ur.d_2.C(
            r4.l.t(
                this,
                4
            ).Z
        )
    }

    override fun d0() {
        invalidate()
    }

    override fun y0(scope: r4.h0_2) {
        val c = cache
        if (!drawn) {
            c.drawResult = null
            // The result is cleared before the block runs, so a block that never sets it is caught
            // below instead of reusing an old result.
            r4.l.r(this, d7.a_2(10, this, c))
            if (c.drawResult == null) {
                throw le.d_2.f("DrawResult not defined, did you forget to call onDraw?")
            }
            this.drawn = true
        }
        val g = c.drawResult
        g!!.block.invoke(scope)
    }
}
