/*
 * Shows one media item: when the view is created it binds its views, then loads mediaUrl through
 * Glide into the zoomable photo view, or shows the default image when mediaUrl is null or empty.
 * mediaUrl and mediaType are public fields read in onCreateView, so they must be set before the
 * view is created. The play button layout appears only when mediaType is exactly "video". The
 * progress bar is visible only while loadImage has a request in flight.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.availability.ui.ActionClickListener
import app.media5.ListUtils
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.TouchImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File

class PhotoFragment : Fragment() {
    @JvmField
    var photoView: TouchImageView? = null
    @JvmField
    var defaultImageView: ImageView? = null
    var playButtonLayout: LinearLayout? = null
    @JvmField
    var progressBar: ProgressBar? = null
    @JvmField
    var mediaUrl: String? = null
    @JvmField
    var mediaType: String? = null
    @JvmField
    var mediaPath: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_photos, container, false)
        photoView = view.findViewById(R.id.id_post_image)
        progressBar = view.findViewById(R.id.id_progressbar)
        defaultImageView = view.findViewById(R.id.id_default_image)
        playButtonLayout = view.findViewById(R.id.id_play_button_layout)
        defaultImageView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Starts hidden; loadImage makes it visible for the length of a request.
        progressBar?.visibility = View.GONE

        /** LOAD THE MEDIA OR SHOW THE DEFAULT IMAGE */
        if (!mediaUrl.isNullOrEmpty()) {
            // Only reached with a non-empty mediaUrl, which the non-null assertions in loadImage
            // depend on.
            loadImage()
        } else {
            defaultImageView?.visibility = View.VISIBLE
        }


        playButtonLayout?.setOnClickListener(playClickListener)
        // Hidden by default and revealed below only for videos, so an unset or other mediaType
        // never shows it.
        playButtonLayout?.visibility = View.GONE

        if (!mediaType.isNullOrEmpty()) {
            // contentEquals compares characters exactly, so "Video" or "VIDEO" leave the button
            // hidden.
            if (mediaType!!.contentEquals("video")) {
                playButtonLayout?.visibility = View.VISIBLE
            }
        }

        return view
    }

    /**********************/
    /*** CLICK LISTENER ***/
    /**********************/
    val playClickListener = ActionClickListener(2, this)

    /** LOAD IMAGE USING GLIDE */
    fun loadImage() {
        progressBar?.visibility = View.VISIBLE
        val imageUrl = mediaUrl!!
        // Chooses the Glide source: a string matching Patterns.WEB_URL is passed unchanged;
        // otherwise, if ListUtils.isExistingFile accepts it, it is wrapped in a File; any other
        // string is passed as is for Glide to resolve.
        val imageToLoad: Any = if (Patterns.WEB_URL.matcher(imageUrl).matches()) {
            mediaUrl!!
        } else if (ListUtils.isExistingFile(mediaUrl!!)) {
            File(mediaUrl!!)
        } else {
            mediaUrl!!
        }

        // Glide.with(this) ties the request to this fragment's lifecycle. FitCenter scales the
        // bitmap to fit while keeping its aspect ratio, and AUTOMATIC lets Glide choose disk
        // caching per source.
        Glide.with(this)
            .asBitmap()
            .load(imageToLoad)
            .apply(RequestOptions().transform(FitCenter()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .into(
                object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // On success every overlay is hidden, including the play button, so only
                        // the bitmap remains visible.
                        playButtonLayout?.visibility = View.GONE
                        defaultImageView?.visibility = View.GONE
                        progressBar?.visibility = View.GONE
                        photoView?.setImageBitmap(resource)
                    }

                    // Glide calls this when it clears the request. The view must stop showing the
                    // old bitmap here because Glide may reuse it.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        photoView?.setImageDrawable(placeholder)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // On failure only the spinner is hidden. The default image keeps whatever
                        // visibility it already had.
                        progressBar?.visibility = View.GONE
                        photoView?.setImageDrawable(errorDrawable)
                    }
                })
    }

}
