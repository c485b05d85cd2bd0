/*
 * Declares an abstract type whose five numeric operations are left to subclasses, plus static
 * helpers that share no state and can be called in any order. The helpers are a lenient formatter
 * that fills "%s" placeholders even from null or throwing arguments, a sum of invoice totals over
 * a session list, and a scaler that multiplies a fraction by video height or width. A sentinel of
 * -Float.MAX_VALUE passes through the scaler unchanged.
 */
package com.bumptech.glide

import java.util.logging.Level
import java.util.logging.Logger
import app.model.Session

abstract class d_2 {
    abstract fun g(d: Double, values: DoubleArray)

    abstract fun i(d: Double, values: DoubleArray)

    abstract fun j(): DoubleArray

    abstract fun f(d: Double): Double

    abstract fun h(d: Double, values: FloatArray)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @kotlin.jvm.JvmStatic
        fun m(
            template: String, vararg args: Any?,
        ): String {
            // null safe toString
            for (i in args.indices) {
                // Each argument is overwritten in the args array itself by its string form, so the
                // later loops only append strings; null becomes the text "null".
                val argument = args[i]
                (args as Array<Any?>)[i] =
                    if (argument == null) {
                        "null"
                    } else {
                        try {
                            argument.toString()
                        } catch (e: Exception) {
                            // When toString throws, a fallback of class name plus identity hash in
                            // hex is built, the exception is logged at WARNING and a marker naming
                            // the exception type stands in for the argument.
                            val objectToString =
                                argument.javaClass.name + '@' + Integer.toHexString(
                                    System.identityHashCode(
                                        argument,
                                    ),
                                )
                            Logger
                                .getLogger("com.google.common.base.Strings")
                                .log(
                                    Level.WARNING,
                                    "Exception during lenientFormat for $objectToString",
                                    e,
                                )
                            "<$objectToString threw ${e.javaClass.name}>"
                        }
                    }
            }

            // start substituting the arguments into the '%s' placeholders
            val builder = StringBuilder(template.length + 16 * args.size)
            var templateStart = 0
            var i = 0
            while (i < args.size) {
                // Placeholders are used left to right, and each step skips the two characters of
                // "%s"; once args run out, the remaining placeholders stay literal, so "a %s b %s"
                // with [1] gives "a 1 b %s".
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(args[i++])
                templateStart = placeholderStart + 2
            }
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < args.size) {
                builder.append(" [")
                builder.append(args[i++])
                while (i < args.size) {
                    builder.append(", ")
                    builder.append(args[i++])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        @kotlin.jvm.JvmStatic
        fun k(sessions: ArrayList<Session>?): Double {
            var totalDuration = 0.0
            // A null list yields 0.0; otherwise every session's invoice item total cost is added.
            if (sessions != null) {
                for (session in sessions) {
                    totalDuration += session.invoiceItem.getTotalCost()
                }
            }
            return totalDuration
        }

        @kotlin.jvm.JvmStatic
        fun r(
            anchor: Int,
            value: Float,
            videoWidth: Int,
            videoHeight: Int,
        ): Float {
            // The sentinel is returned as is, and it is also the result for any anchor other than
            // 0, 1 or 2.
            if (value == -Float.MAX_VALUE) return -Float.MAX_VALUE
            val maxValue =
                when (anchor) {
                    0 -> videoHeight
                    1 -> videoWidth
                    2 -> return value
                    else -> return -Float.MAX_VALUE
                }
            // Anchor 0 scales by height and 1 by width, so anchor 1, value 0.25 and videoWidth
            // 1280 give 320.0; anchor 2 returned value unscaled above.
            return value * maxValue
        }

    }
}
