/*
 * Passes each read through to source and reacts to how the read ended. A thrown IOException
 * triggers connection.i before it is rethrown. End of stream closes buffer. A successful read of n
 * bytes calls sink.t with a range ending at sink.Y and then buffer.a. The closed flag lets at most
 * one guarded action run for the lifetime of the instance: connection.i or buffer.close. The one
 * path that skips the flag is close, which always closes source.
 */
package io

import b4.a_2
import lq.b_2
import zq.a0_2
import zq.g0_2
import zq.i_2
import zq.k_2
import java.io.IOException

/** Copies every chunk read from [source] into [buffer]; aborts [connection] when reading fails. */
internal class TimeoutSource(
  private val source: k_2,
  private val connection: a_2,
  private val buffer: a0_2
) : g0_2 {
  private var closed = false

  override fun r0(sink: i_2, byteCount: Long): Long {
    val bytesRead = try {
      source.r0(sink, byteCount)
    } catch (e: IOException) {
      if (!closed) {
        closed = true
        connection.i()
      }
      throw e
    }
    return when {
      bytesRead == -1L -> {
        if (!closed) {
          closed = true
          buffer.close()
        }
        -1L
      }
      else -> {
        // For example, with sink.Y at 500 after a read of 200 bytes, this passes offset 300 and
        // count 200.
        sink.t(buffer.Y, sink.Y
            - bytesRead, bytesRead)
        buffer.a()
        bytesRead
      }
    }
  }

  override fun timeout() = source.timeout()

  override fun close() {
    if (!closed) {
      var discarded = false
      try {
        // A thrown IOException leaves discarded false, so it takes the same path as a false result
        // from b_2.u.
        discarded = b_2.u(this, 100)
      } catch (ignored: IOException) {
      }

      // Abort when the remaining data could not be drained.
      if (!discarded) {
        closed = true
        connection.i()
      }
    }
    // Runs whether or not the guarded block ran, so source is closed on every call to close.
    source.close()
  }

}
