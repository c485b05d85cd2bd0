package app.ui3

// Library-only members cut from ImageRequest unchanged (same text). They repeat media3's cache index
// storage (CachedContentIndex.LegacyStorage: store/load/encrypt the cache index), its cache-editor abort,
// Compose UI's pointer-input event processing and a memory-callback release; media3 and Compose are served
// and do this themselves. The class header was 'class ImageRequest : CacheIndexStorage {'; only the
// countdown role (startCountdown/cancelCountdown/updateCountdownText) stays in ImageRequest.
// Kept out of the build (left-out.txt).

/*
import android.content.Context
import android.util.SparseArray
import app.bytes.ByteSink
import app.callbacks.MemoryCallbacks
import app.collection.LongKeyedMap
import app.dispatch5.CacheFiles
import app.geometry.Offsets
import app.httpcache.HttpCache
import app.input.RawPointerEvent
import app.layout.HitResults
import app.layout.LayoutTree
import app.lifecycle.SessionTimeoutCallbacks
import app.metadata.MetadataSerializer
import app.netutil.NetUtils
import app.platform.ComposeHostView
import app.pointer.HitPaths
import app.pointer.PointerChange
import app.pointer.PointerChanges
import app.producer.PointerEventProducer
import app.runtime.CacheEditor
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import media.codec.CacheEntry
import media.codec.CacheOutputStream
import media.codec.MediaUtils
import media.codec.Metadata
import media.codec.MetadataBuilder
import media.io.IoUtils

    @Throws(IOException::class)
    override fun storeFully(map: HashMap<String, CacheEntry>) {
        val cacheFiles = tertiary as CacheFiles
        var output: DataOutputStream? = null
        try {
            val stream = cacheFiles.startWrite()
            // An existing CacheOutputStream is pointed at the new stream instead of being
            // replaced.
            val buffer = quaternary as CacheOutputStream?
            if (buffer == null) {
                quaternary = CacheOutputStream(stream)
            } else {
                buffer.reset(stream)
            }
            output = DataOutputStream(quaternary as CacheOutputStream)
            // Write version and flags.
            output.writeInt(2)
            // Flags 0 means unencrypted, because load treats bit 0 as the encryption marker.
            output.writeInt(0)
            // The entry count comes before the entries; load reads exactly this many.
            output.writeInt(map.size)
            var entryHashCode = 0
            for (cacheEntry in map.values) {
                output.writeInt(cacheEntry.id)
                output.writeUTF(cacheEntry.key)
                MetadataSerializer.write(cacheEntry.metadata, output)
                // The checksum is a sum that wraps on overflow, so HashMap iteration order does
                // not change it.
                entryHashCode += hashEntry(cacheEntry, 2)
            }
            // Load rejects the index if this checksum does not match or if any byte follows it.
            output.writeInt(entryHashCode)
            output.close()
            // The backup is deleted only after a complete write, because load prefers an existing
            // backup over the index file.
            cacheFiles.backupFile.delete()
        } catch (e: Throwable) {
            // Flag stays true here, so the next storeIncremental tries again.
            IoUtils.closeQuietly(output)
            throw e
        }
        flag = false
    }

    override fun onRemove(entry: CacheEntry, neverStored: Boolean) {
        flag = true
    }

    override fun exists(): Boolean {
        val cacheFiles = tertiary as CacheFiles
        return cacheFiles.baseFile.exists() || cacheFiles.backupFile.exists()
    }

    @Throws(IOException::class)
    override fun storeIncremental(map: HashMap<String, CacheEntry>) {
        // Writes only when an update or removal happened since the last full store.
        if (!flag) {
            return
        }
        storeFully(map)
    }

    override fun initialize(uid: Long) {}

    override fun onUpdate(entry: CacheEntry) {
        flag = true
    }

    override fun load(newData: HashMap<String, CacheEntry>, lookup: SparseArray<String>) {
        com.bumptech.glide.c_2.t(!flag)
        val cipher = primary as Cipher?
        val cacheFiles = tertiary as CacheFiles
        val indexFile = cacheFiles.baseFile
        val backupFile = cacheFiles.backupFile
        if (!indexFile.exists() && !backupFile.exists()) {
            // Nothing to load.
            return
        }
        var inputStream: DataInputStream? = null
        var loaded = false
        try {
            // A surviving backup means the last store did not finish, so it replaces the index
            // file.
            if (backupFile.exists()) {
                indexFile.delete()
                backupFile.renameTo(indexFile)
            }
            val bufferedInputStream = BufferedInputStream(FileInputStream(indexFile))
            var dataInput = DataInputStream(bufferedInputStream)
            inputStream = dataInput
            val version = dataInput.readInt()
            // Versions outside 0..2 leave loaded false, so both files are deleted below.
            if (version >= 0 && version <= 2) {
                var readable = true
                // Bit 0 of the flags marks an encrypted index.
                if ((dataInput.readInt() and 1) != 0) {
                    // An encrypted index without a cipher is unreadable; it is discarded, not
                    // decrypted.
                    if (cipher == null) {
                        readable = false
                    } else {
                        // A plaintext 16-byte IV follows the flags.
                        val initializationVector = ByteArray(16)
                        dataInput.readFully(initializationVector)
                        val initializationVectorSpec = IvParameterSpec(initializationVector)
                        try {
                            cipher.init(
                                Cipher.DECRYPT_MODE,
                                secondary as SecretKeySpec?,
                                initializationVectorSpec,
                            )
                        } catch (e: InvalidKeyException) {
                            // Key and IV errors are rethrown unchecked, so they reach the outer
                            // Throwable handler and the files are kept.
                            throw IllegalStateException(e)
                        } catch (e: InvalidAlgorithmParameterException) {
                            throw IllegalStateException(e)
                        }
                        // The cipher wraps the buffered stream after the IV, so only the rest of
                        // the file is decrypted.
                        dataInput = DataInputStream(CipherInputStream(bufferedInputStream, cipher))
                        inputStream = dataInput
                    }
                }
                if (readable) {
                    val entryCount = dataInput.readInt()
                    var hashCode = 0
                    for (i in 0 until entryCount) {
                        val cacheEntry = readEntry(version, dataInput)
                        val key = cacheEntry.key
                        // Entries go into the caller's maps as they are read and are cleared below
                        // if validation fails.
                        newData[key] = cacheEntry
                        lookup.put(cacheEntry.id, key)
                        hashCode += hashEntry(cacheEntry, version)
                    }
                    val storedHashCode = dataInput.readInt()
                    // Trailing bytes after the checksum make the index invalid.
                    val isEOF = dataInput.read() == -1
                    loaded = storedHashCode == hashCode && isEOF
                }
            }
            IoUtils.closeQuietly(dataInput)
        } catch (e: IOException) {
            // A read failure is swallowed; loaded stays false, so the maps and files are cleared
            // below.
            if (inputStream != null) {
                IoUtils.closeQuietly(inputStream)
            }
        } catch (e: Throwable) {
            // Any other failure propagates with the files left in place.
            if (inputStream != null) {
                IoUtils.closeQuietly(inputStream)
            }
            throw e
        }
        if (loaded) {
            return
        }

        // Clear any partial data.
        newData.clear()
        // Both files are dropped, so the next load starts empty.
        lookup.clear()
        indexFile.delete()
        backupFile.delete()
    }

    override fun delete() {
        val cacheFiles = tertiary as CacheFiles
        cacheFiles.baseFile.delete()
        cacheFiles.backupFile.delete()
    }

    fun abort() {
        // The lock only guards the flag, so abort runs once; the sink and editor are closed
        // outside it.
        synchronized(quaternary as HttpCache) {
            if (flag) {
                return
            }
            flag = true
        }
        NetUtils.closeQuietly(secondary as ByteSink)
        try {
            (primary as CacheEditor).abort()
        } catch (e: IOException) {
        }
    }

    fun process(event: RawPointerEvent, host: ComposeHostView, isInBounds: Boolean): Int {
        val hitPaths = secondary as HitPaths
        val hitResults = quaternary as HitResults

        // The flag guards against re-entry: a nested call during dispatch returns 0 and does
        // nothing.
        if (flag) {
            return 0
        }

        try {
            flag = true

            val produced = (tertiary as PointerEventProducer).produce(event, host)
            val changes = produced.Y as LongKeyedMap

            // A hover happens only when no pointer is pressed now or was pressed before.
            var isHover = true
            for (index in 0 until changes.size()) {
                val change = changes.valueAt(index) as PointerChange
                if (change.pressed || change.previousPressed) {
                    isHover = false
                    break
                }
            }

            for (index in 0 until changes.size()) {
                val change = changes.valueAt(index) as PointerChange
                // Hovers hit-test every pointer; presses hit-test only pointers that just went
                // down.
                if (isHover || PointerChanges.changedToDown(change)) {
                    (primary as LayoutTree).hitTest(change.position, quaternary as HitResults, change.type, true)
                    if (!hitResults.items.isEmpty()) {
                        hitPaths.addHitPath(change.id, hitResults, PointerChanges.changedToDown(change))
                        // The shared HitResults is cleared after each use so results do not carry
                        // over between pointers.
                        hitResults.clear()
                    }
                }
            }

            val dispatched = if (hitPaths.dispatchChanges(produced, isInBounds)) 1 else 0

            var movementConsumed = 0
            // When produced.X is set, movementConsumed stays 0.
            if (!produced.X) {
                for (index in 0 until changes.size()) {
                    val change = changes.valueAt(index) as PointerChange
                    if (!Offsets.isEqual(PointerChanges.positionChange(change, true), 0L) && change.isConsumed()) {
                        movementConsumed = 1
                        break
                    }
                }
            }

            var anyConsumed = 0
            for (index in 0 until changes.size()) {
                if ((changes.valueAt(index) as PointerChange).isConsumed()) {
                    anyConsumed = 1
                    break
                }
            }

            // Bit 0: dispatched, bit 1: movement consumed, bit 2: any change consumed.
            return dispatched or (movementConsumed shl 1) or (anyConsumed shl 2)
        } finally {
            // Reset in finally so an exception does not leave later events rejected.
            flag = false
        }
    }

    @Synchronized
    fun release() {
        // Flag makes release run once; @Synchronized orders concurrent callers.
        if (flag) {
            return
        }
        flag = true
        // Without a context only the weak reference is cleared.
        val context = quaternary as Context?
        if (context != null) {
            (secondary as SessionTimeoutCallbacks).unregister(context)
            context.unregisterComponentCallbacks(tertiary as MemoryCallbacks)
        }
        (primary as WeakReference<*>).clear()
    }

        @JvmStatic
        fun hashEntry(entry: CacheEntry, version: Int): Int {
            // Store and load must use the same version here or the checksum fails; storeFully
            // always passes 2. Arithmetic wraps on overflow.
            val hashCode = entry.key.hashCode() + entry.id * 31
            if (version < 2) {
                val length = MediaUtils.contentLength(entry.metadata)
                // Versions 0 and 1 fold the 64-bit content length into 32 bits with high xor low.
                return hashCode * 31 + (length xor (length ushr 32)).toInt()
            }
            return entry.metadata.hashCode() + hashCode * 31
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readEntry(version: Int, input: DataInputStream): CacheEntry {
            val id = input.readInt()
            val key = input.readUTF()
            val metadata: Metadata
            // Versions 0 and 1 stored only a length; it becomes metadata under "exo_len".
            if (version < 2) {
                val length = input.readLong()
                val mutations = MetadataBuilder()
                mutations.put(length, "exo_len")
                metadata = Metadata.EMPTY.withMutations(mutations)
            } else {
                metadata = MetadataSerializer.read(input)
            }
            return CacheEntry(id, key, metadata)
        }

*/
