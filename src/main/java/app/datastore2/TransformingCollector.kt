/*
 * Wraps a downstream collector and, according to caseIndex, converts or filters each value before
 * forwarding it. Cases 1 and 2 turn a size or a constraints value into a qc.i_2 width and height
 * pair. Dimensions without a usable value become qc.b_2.a, and when no pair results nothing is
 * emitted. Case 0 unwraps a b7.h1_2 result or throws, and cases 3 and 4 build or extract an item.
 * Other cases drop nulls.
 */
package app.datastore2

import kotlinx.coroutines.flow.FlowCollector

class TransformingCollector(
    val downstream: FlowCollector<Any?>,
    val caseIndex: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            1 -> {
                val size = (value as x3.e_2).a
                // packed pair of NaN floats
                val sampleSize = if (size == 9205357640488583168L) {
                    qc.i_2.c
                } else {
                    val defaults = fc.d0_2.b
                    // A dimension below 0.5 on either axis, or NaN (every comparison with NaN
                    // fails), gives null and nothing is emitted; for example, a width of 0.4 drops
                    // the value.
                    if (!(x3.e_2.d(size) >= 0.5) || !(x3.e_2.b(size) >= 0.5)) {
                        null
                    } else {
                        val width = if (x3.e_2.d(size).isInfinite() || x3.e_2.d(size).isNaN()) {
                            qc.b_2.a
                        } else {
                            // Finite dimensions pass through ip.a_2.r into qc.a_2; infinite or NaN
                            // ones become qc.b_2.a.
                            qc.a_2(ip.a_2.r(x3.e_2.d(size)))
                        }
                        val height = if (x3.e_2.b(size).isInfinite() || x3.e_2.b(size).isNaN()) {
                            qc.b_2.a
                        } else {
                            qc.a_2(ip.a_2.r(x3.e_2.b(size)))
                        }
                        qc.i_2(width, height)
                    }
                }
                sampleSize?.let { downstream.emit(it) }
            }
            2 -> {
                val constraints = (value as o5.a_2).a
                val defaults = fc.d0_2.b
                // When k holds, no size is emitted. Otherwise each axis takes its value from h or
                // g only when d or c holds; failing that, it takes qc.b_2.a.
                val sampleSize = if (o5.a_2.k(constraints)) {
                    null
                } else {
                    val width = if (o5.a_2.d(constraints)) {
                        qc.a_2(o5.a_2.h(constraints))
                    } else {
                        qc.b_2.a
                    }
                    val height = if (o5.a_2.c(constraints)) {
                        qc.a_2(o5.a_2.g(constraints))
                    } else {
                        qc.b_2.a
                    }
                    qc.i_2(width, height)
                }
                sampleSize?.let { downstream.emit(it) }
            }

            3 -> {
                val event = value as ka.b0_2
                val source = event.b.u0 as up.x0_2
                val started = up.w_2(a3.n0_2(event, null, 4), source)
                val action = up.u_2(started, e.i_2(event, null, 1))
                val temp = event.a
                downstream.emit(
                    ka.m1_2(
                        action,
                        temp.b,
                        temp.c,
                        a5.c_2(9, event)
                    )
                )
            }
            0 -> {
                // Only a c_2 reaches downstream. A z0_2 rethrows the exception it carries, and
                // n0_2 or i1_2 are treated as impossible states.
                when (val h = value as b7.h1_2) {
                    is b7.z0_2 -> throw h.b
                    is b7.c_2 -> downstream.emit(h.b)
                    is b7.n0_2, is b7.i1_2 -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: " + "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            4 -> {
                val entry = (value as Pair<Any?, Any?>).Y
                // Pairs whose Y is null are dropped.
                if (entry != null) {
                    downstream.emit(entry)
                }
            }

            else -> {
                // Other cases forward only non-null values.
                value?.let { downstream.emit(it) }
            }
        }
    }
}
