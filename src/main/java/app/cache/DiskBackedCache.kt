/*
 * Holds a source and a directory provider until the first call to a, which writes the source into
 * a temp file and then keeps only that file. m0 returns the held source, or reopens the file and
 * keeps that as the source. a, d0 and m0 are synchronized and throw IllegalStateException once
 * close has run.
 */
package app.cache

import app.cache.x_2
import java.io.File
import x0.DateFormatter

internal class DiskBackedCache(
    source: zq.k_2,
    directoryProvider: () -> File,
    private val fileSystem: DateFormatter,
) : x_2() {
    private var source: zq.k_2?
    private var directoryProvider: (() -> File)?
    private var cachedFile: zq.y_2? = null
    private var closed = false

    init {
        this.source = source
        this.directoryProvider = directoryProvider
    }

    override fun h(): DateFormatter = fileSystem

    @Synchronized override fun d0(): zq.y_2? {
        val closed = closed
        if (closed) {
            throw IllegalStateException("closed")
        }

        return cachedFile
    }

    @Synchronized override fun a(): zq.y_2 {
        val closed = closed
        if (closed) {
            throw IllegalStateException("closed")
        }

        val previousCacheFile = cachedFile
        if (previousCacheFile != null) return previousCacheFile

        val cacheDirectory = checkNotNull(directoryProvider)()
        if (!cacheDirectory.isDirectory) {
            throw IllegalStateException("cacheDirectory must be a directory.")
        }

        // Copy the whole source into a temp file inside the cache directory.
        val cacheFile = ug.y_2.k(File.createTempFile("tmp", null, cacheDirectory))
        zq.b_2.b(zq.n_2.X.S(cacheFile, false)).use {
            it.s(checkNotNull(source))
        }
        // With source now null, m0 reopens cacheFile instead of returning the original source.
        source = null
        cachedFile = cacheFile
        directoryProvider = null
        return cacheFile
    }

    @Synchronized override fun m0(): zq.k_2 {
        val closed = closed
        if (closed) {
            throw IllegalStateException("closed")
        }

        val cachedSource = source
        if (cachedSource != null) return cachedSource

        // A null source means a has already run, because only a clears it, so cachedFile is set
        // here.
        val cacheFile = checkNotNull(cachedFile)
        return zq.b_2.c(zq.n_2.X.h0(cacheFile)).apply {
            source = this
        }
    }

    /**
     * close does not check closed, so a second call repeats both calls on whatever source and
     * cachedFile still hold.
     */
    @Synchronized override fun close() {
        closed = true
        source?.let { uc.f_2.a(it) }
        cachedFile?.let { zq.n_2.X.z(it) }
    }
}
