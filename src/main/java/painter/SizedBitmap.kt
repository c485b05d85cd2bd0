package painter

import image.BitmapHolder

/**
 * A bitmap with its size packed as width in the high 32 bits and height in the low 32 bits, and
 * the rotation in degrees to draw it with.
 */
class SizedBitmap(val source: BitmapHolder, val packedSize: Long) {

    var rotation: Int = 0
}
