package app.dispatch5

// Library-only cases cut from DispatchFunction (same text): Compose text-field cursor and
// selection steps, annotated-string link styles, anchored-draggable and node animation internals,
// snapshot observers, the WorkManager id query and other library lambdas. The served libraries do
// this themselves. Kept out of the build (left-out.txt).

import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.h5_2
import java.util.Arrays

    /**
     * Any instance built from this factory always runs case 22, which throws whatever its argument
     * is.
     */
    constructor(@Suppress("UNUSED_PARAMETER") factory: ta.v_2) : this(22)


        0 -> {
            arg as c5.m0_2
            Unit
        }


        2 -> {
            arg as h5.v_2
            Unit
        }

        3 -> {
            val state = arg as x2.d1_2
            val text = state.g.Y
            // The cursor is kept in the low 32 bits of f, so masking with 0xffffffff and narrowing
            // yields the cursor as an Int.
            val cursor = (state.f and 0xffffffffL).toInt()
            // Start of the code point (or grapheme, when a finder is available) before the cursor
            val offsetByCodePoints = if (cursor > 0) {
                val finder = m2.u0_2.w()
                if (finder == null) {
                    if (cursor > 0) Character.offsetByCodePoints(text, cursor, -1) else -1
                } else {
                    // The finder searches from the character just before the cursor, and a
                    // negative result sends it back to plain code-point stepping.
                    val found = finder.b(text, cursor - 1)
                    if (found < 0) {
                        if (cursor > 0) Character.offsetByCodePoints(text, cursor, -1) else -1
                    } else {
                        found
                    }
                }
            } else {
                -1
            }
            if (offsetByCodePoints != -1) {
                // The first value is the distance back to the previous boundary; for example,
                // cursor 5 with boundary 3 gives 2, 0.
                h5.e_2((state.f and 0xffffffffL).toInt() - offsetByCodePoints, 0)
            } else {
                null
            }
        }

        4 -> {
            val state = arg as x2.d1_2
            val text = state.g.Y
            // Returns -1 when there is no next boundary, and that case gives null.
            val next = m2.u0_2.s((state.f and 0xffffffffL).toInt(), text)
            if (next != -1) {
                // The second value is the distance forward from the cursor; for example, cursor 3
                // with next 7 gives 0, 4.
                h5.e_2(0, next - (state.f and 0xffffffffL).toInt())
            } else {
                null
            }
        }

        5 -> {
            val state = arg as x2.d1_2
            val number = state.e()
            if (number != null) {
                // Backward targets such as this one (and cases 7 and 8) give the distance before
                // the cursor in the first slot or after it in the second, and give null when there
                // is no target.
                h5.e_2((state.f and 0xffffffffL).toInt() - number.toInt(), 0)
            } else {
                null
            }
        }

        6 -> {
            val state = arg as x2.d1_2
            val number = state.d()
            if (number != null) {
                h5.e_2(0, number.toInt() - (state.f and 0xffffffffL).toInt())
            } else {
                null
            }
        }

        7 -> {
            val state = arg as x2.d1_2
            val number = state.c()
            if (number != null) {
                h5.e_2((state.f and 0xffffffffL).toInt() - number.toInt(), 0)
            } else {
                null
            }
        }

        8 -> {
            val state = arg as x2.d1_2
            val number = state.b()
            if (number != null) {
                h5.e_2(0, number.toInt() - (state.f and 0xffffffffL).toInt())
            } else {
                null
            }
        }

        9 -> {
            val values = arg as List<*>
            // The list holds the offset at index 0 and a vertical flag at index 1.
            val orientation = if (values[1] as Boolean) y1.h1_2.Vertical else y1.h1_2.Horizontal
            val offset = values[0] as Float
            m2.u1_2(orientation, offset)
        }

        10 -> {
            val range = arg as c5.e_2
            val styles = (range.a as? c5.n_2)?.b()
            // A link style is duplicated over the same range only when at least one of its four
            // style slots is set.
            if (styles != null && (styles.a != null || styles.b != null || styles.c != null || styles.d != null)) {
                val linkStyles = (range.a as c5.n_2).b()
                // When slot a is missing, a default style object is used instead.
                val style = linkStyles?.a ?: c5.h0_2(
                    0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
                    null, 65535
                )
                e4_2.d(arrayOf(range, c5.e_2(style, range.b, range.c)))
            } else {
                e4_2.d(arrayOf(range))
            }
        }

        11 -> {
            val receiver = arg as z4.a0_2
            receiver.b(z4.w_2.A, Unit)
            Unit
        }


        13 -> (arg as Sequence<op.g_2>).iterator()

        15 -> o3.c_2(arg as Map<*, *>)

        17 -> {
            // Observers are called while holding the lock on p3.l.c, so an observer that blocks
            // holds everyone else up.
            synchronized(p3.l.c) {
                val observers = p3.l.i
                val size = (observers as Collection<*>).size
                for (index in 0 until size) {
                    @Suppress("UNCHECKED_CAST")
                    ((observers as List<*>)[index] as (Any?) -> Any?).invoke(arg)
                }
            }
            Unit
        }

        18 -> {
            arg as p3.j_2
            Unit
        }

        19 -> arg as qb.c_2
        20 -> (arg as vo.f_2) as? rp.s_2
        21 -> {
            val entry = arg as Map.Entry<*, *>
            val key = entry.key as String
            var value = entry.value
            // Builds text of the form "key : value"; an array value is rendered by its elements
            // rather than by its identity.
            val builder = u0.d_2.k(key, " : ")
            if (value is Array<*>) {
                value = Arrays.toString(value)
            }
            builder.append(value).toString()
        }

        22 -> {
            arg as ta.a_2
            throw ro.j_2()
        }

        23 -> (arg as cb.c_2).n0()
        24 -> {
            val statement = arg as cb.c_2
            val ids = to.g_2()
            // Reads column 0 of each row as an Int id until n0 reports that no row is left.
            while (statement.n0()) {
                ids.add(statement.getLong(0).toInt())
            }
            h5_2.c(ids)
        }

        25 -> {
            arg as u1.i_2
            Unit
        }

        26 -> {
            val node = arg as u1.a1_2
            val before = node.u0
            ((u1.w1_2.b as ro.h_2).getValue() as p3.r_2).d(node, u1.w1_2.a, node.v0)
            val after = node.u0
            // Animation state changes only when the u0 value was changed by the d call.
            if (before != after) {
                val animation = node.C0
                if (animation != null) {
                    // A start above the new value restarts through c0; otherwise the target moves
                    // to the new value.
                    if (animation.a > after) {
                        node.c0()
                    } else {
                        animation.g = after
                        if (animation.b == null) {
                            // The remaining span is scaled from the current fraction; for example,
                            // fraction 0.25 with u0 of 400 gives 300.
                            animation.h = ip.a_2.s((1.0 - animation.e.a(0)) * node.u0)
                        }
                    }
                } else if (after != 0L) {
                    node.f0()
                }
            }
            Unit
        }


        28 -> u1.l(arg as Float)
        else -> u1.l((arg as Int).toFloat())

