package app.api

/**
 * The image urls of the photo set opened last in the photo viewer.
 */
object SharedPhotos {

    @JvmField
    var imageUrls: ArrayList<String>? = null
}
