package adapter

import android.os.HandlerThread
import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import com.google.common.base.Supplier
import com.pelnelor.lulaprovider.core.AppContext

/**
 * Makes asynchronous MediaCodec adapters whose callback and queueing threads come from the given
 * suppliers. [enabled] turns on the asynchronous crypto flag for queued secure input. Asynchronous
 * mode is forced, so the application context handed to media3 is not consulted for it.
 */
class AsyncAdapterFactory(
    val callbackThread: Supplier<HandlerThread>,
    val queueingThread: Supplier<HandlerThread>
) {

    var enabled: Boolean = false

    fun createAsyncAdapter(configuration: MediaCodecAdapter.Configuration): MediaCodecAdapter =
        DefaultMediaCodecAdapterFactory(AppContext.instance, callbackThread, queueingThread)
            .forceEnableAsynchronous()
            .experimentalSetAsyncCryptoFlagEnabled(enabled)
            .createAdapter(configuration)
}
