/*
 * Runs one of two initializations chosen by mode when invoked. Mode 0 loads the native library,
 * opens the counter file, truncates it natively, maps it as a shared counter and returns a c1_2
 * wrapping the handle. Any other mode returns the plain file. Both paths pass the file to v0_2.f
 * before anything else uses it.
 */
package app.datastore2

import android.os.ParcelFileDescriptor
import app.datastore2.c1_2
import app.datastore2.v0_2
import java.io.File
import java.io.IOException

class CounterFileInit(
    val owner: v0_2,
    val mode: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                System.loadLibrary("datastore_shared_counter")
                val file = File(owner.b.absolutePath + owner.e)
                v0_2.f(owner, file)
                // read-write | create
                val fd = ParcelFileDescriptor.open(file, 939524096)
                try {
                    val nativeTruncateFile = c1_2.b.nativeTruncateFile(fd.fd)
                    // A nonzero status throws before the mapping step, so a counter is never
                    // created over an untruncated file.
                    if (nativeTruncateFile != 0) {
                        throw IOException("Failed to truncate counter file")
                    } else {
                        val counterHandle = c1_2.b.nativeCreateSharedCounter(fd.fd)
                        // Only negative handles count as failure; zero and above are wrapped.
                        if (counterHandle < 0L) {
                            throw IOException("Failed to mmap counter file")
                        } else {
                            c1_2(counterHandle)
                        }
                    }
                } finally {
                    // Runs whether truncation and mapping succeed or throw.
                    fd.close()
                }
            }

            else -> {
                val file = File(owner.b.absolutePath + owner.d)
                v0_2.f(owner, file)
                file
            }
        }
    }
}
