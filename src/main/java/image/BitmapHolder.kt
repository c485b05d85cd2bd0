package image

import android.graphics.Bitmap

/**
 * A decoded bitmap handed along the image pipeline.
 */
class BitmapHolder(val bitmap: Bitmap)
