package app.wrapper

import androidx.camera.core.impl.Quirks
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk

/**
 * Corrects JPEG images of devices that write broken metadata: [quirk] is set on those devices and
 * null on all others.
 */
class NoneCallback(provider: Quirks) {

    val quirk: IncorrectJpegMetadataQuirk? = provider.get(IncorrectJpegMetadataQuirk::class.java)
}
