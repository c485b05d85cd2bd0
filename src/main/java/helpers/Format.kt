/*
 * Gathers stateless static helpers reached through @JvmStatic: integer-code mappings, hash steps
 * that fold one field into a running hash, StringBuilder concatenation, a release helper for
 * several resource types and a null assertion.
 */
package helpers

import android.content.res.TypedArray
import android.media.MediaMetadataRetriever
import androidx.recyclerview.widget.RecyclerView
import checks.Failures
import kotlin.NoWhenBranchMatchedException as NoWhenBranch
import app.media2.MediaDatabase
import text.StringUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

abstract class Format {
    companion object {
        @JvmStatic
        fun normalizeIndex(value: Int): Int {
            return when (value) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun isTerminal(value: Int): Boolean {
            // The valid range here is 1 to 5, one wider than normalizeIndex, and codes outside it
            // throw.
            return when (value) {
                1, 2, 3 -> false
                4, 5 -> true
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun hashWithFloat(hash: Int, value: Float, multiplier: Int): Int {
            return (value.hashCode() + hash) * multiplier
        }

        @JvmStatic
        fun hashWithLong(hash: Int, multiplier: Int, value: Long): Int {
            return (value.hashCode() + hash) * multiplier
        }

        @JvmStatic
        fun hashWithBoolean(hash: Int, value: Boolean, multiplier: Int): Int {
            return (value.hashCode() + hash) * multiplier
        }

        @JvmStatic
        fun noWhenBranch(message: String): NoWhenBranch {
            Failures.failState(message)
            return NoWhenBranch()
        }

        @JvmStatic
        fun elementFromEnd(offset: Int, list: ArrayList<*>): Any? {
            // Offset 1 yields the last element, while offset 0 or an offset larger than the size
            // falls outside the list and throws.
            return list[list.size - offset]
        }

        @JvmStatic
        fun concatWithChar(suffix: Char, first: String, second: String): String {
            // The suffix goes after both strings: 'x', "a" and "b" give "abx".
            return StringBuilder(first).append(second).append(suffix).toString()
        }

        @JvmStatic
        fun concatInt(value: Int, prefix: String): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun concat(first: String, second: String, third: String): String {
            return StringBuilder(first).append(second).append(third).toString()
        }

        @JvmStatic
        fun concatBuilder(prefix: String, builder: StringBuilder): String {
            return StringBuilder(prefix).append(builder as Any).toString()
        }

        @JvmStatic
        fun appendFloatAndChar(builder: StringBuilder, value: Float, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendSizeAndText(list: List<*>, builder: StringBuilder, text: String, expression: String): String {
            // The list's size is written ahead of the text, and the whole builder, including
            // anything already in it, is returned.
            StringUtils.appendNumber(list.size, builder)
            builder.append(text)
            return builder.toString()
        }

        @JvmStatic
        fun builderWithInt(value: Int, prefix: String, suffix: String): StringBuilder {
            return StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun newBuilder(owner: MediaDatabase, text: String): StringBuilder {
            return StringBuilder().append(text)
        }

        @JvmStatic
        fun builderWithLong(prefix: String, suffix: String, value: Long): StringBuilder {
            return StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun AutoCloseable?.closeQuietly() {
            when (this) {
                null -> Unit
                is AutoCloseable -> close()
                is ExecutorService -> {
                    val service = this
                    // The shared common pool is never shut down; other executors are shut down and
                    // then waited on.
                    if (service !== ForkJoinPool.commonPool()) {
                        var terminated = service.isTerminated
                        if (!terminated) {
                            service.shutdown()
                            var interrupted = false
                            while (!terminated) {
                                try {
                                    terminated = service.awaitTermination(1L, TimeUnit.DAYS)
                                } catch (e: InterruptedException) {
                                    // The first interrupt escalates to shutdownNow, and later
                                    // interrupts are swallowed while waiting continues.
                                    if (!interrupted) {
                                        service.shutdownNow()
                                        interrupted = true
                                    }
                                }
                            }
                            if (interrupted) {
                                // The interrupt status is restored after waiting so callers can
                                // still observe it.
                                Thread.currentThread().interrupt()
                            }
                        }
                    }
                }
                is TypedArray -> recycle()
                is MediaMetadataRetriever -> release()
                else -> throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun requireNull(value: Any?) {
            if (value != null) {
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun name(source: Int): String {
            // Codes outside 1 to 5 yield the string "null" instead of throwing, unlike the
            // mappings above.
            return when (source) {
                1 -> "LOCAL"
                2 -> "REMOTE"
                3 -> "DATA_DISK_CACHE"
                4 -> "RESOURCE_DISK_CACHE"
                5 -> "MEMORY_CACHE"
                else -> "null"
            }
        }
    }
}
