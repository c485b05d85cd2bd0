/*
 * Shows a full-screen popup for choosing a photo source and prepares picked media for upload. The
 * constructor inflates the layout and sets the title. It shows the remove option only when region
 * is true, and wires each option to a listener bound to this popup with its own code. The
 * companion reads picked uris from a result intent. createMediaInfo turns one uri into a
 * MediaUploadData record, and copyToTempFile copies a uri's bytes into a Temp folder under the
 * app's files directory. Every method reaches the activity through the weak activityRef.
 */
package app.media3

import android.app.ActionBar
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import app.analytics.BaseActivity
import app.db.entities.MediaUploadData
import app.jobs.ClickDispatcher
import app.media5.ListUtils
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomTextView
import app.media5.ListUtils as CursorUtil

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Extends PopupWindow directly; header becomes the title text and region decides whether the
 * remove-photo row is shown.
 */
class AppDialogFragment(mActivity:BaseActivity, region:Boolean, header:String) : PopupWindow() {

    /**
     * Holds the activity weakly, so get() returns null once it is collected; getTempDirectory and
     * copyToTempFile check for that before using it.
     */
    @JvmField
    val activityRef = WeakReference<BaseActivity>(mActivity)
    @JvmField
    val popupView :View
    @JvmField
    var listener:PhotoPickerListener? = null


    init {

        val inflater = LayoutInflater.from(mActivity)
        popupView =inflater.inflate(R.layout.account_image_edit_popup_layout, null)

        val titlePopup = popupView.findViewById<TextView>(R.id.id_photo_selector_title)
        val selectFromGallery =popupView.findViewById<LinearLayout>(R.id.id_gallery_select_layout)
        val takePhotoFromCamera =popupView.findViewById<LinearLayout>(R.id.id_camera_select_layout)
        val removePhotoText =popupView.findViewById<CustomTextView>(R.id.id_remove_photo_text)
        val cancelButton =popupView.findViewById<CustomTextView>(R.id.id_cancel_btn)
        val extraLayout =popupView.findViewById<LinearLayout>(R.id.id_popup_layout)

        // The four options share DismissClickListener and differ only by the code passed with this
        // popup: 0 cancel, 1 gallery, 2 camera, 3 remove.
        val onOutSideClickListener = ClickDispatcher(13, this)
        val helpClickListener = HelpClickListener(0)
        val onCancelClickListener = DismissClickListener(this, 0)
        val onGalleryClick = DismissClickListener(this, 1)
        val onTakePhotoClick = DismissClickListener(this, 2)
        val onRemoveClick = DismissClickListener(this, 3)



        // Fill the whole screen
        width = ActionBar.LayoutParams.MATCH_PARENT
        height = ActionBar.LayoutParams.MATCH_PARENT
        // Set Drawable to popup background
        setBackgroundDrawable(BitmapDrawable())
        //just add focus to the popup window for touch option.
        isFocusable = true
        //add content view to this window
        contentView = popupView

        // Because the window covers the screen, a tap on popupView outside the inner layout
        // reaches this listener, while a tap inside the layout is consumed by extraLayout's own
        // clickable listener.
        popupView.setOnClickListener(onOutSideClickListener)
        extraLayout.setOnClickListener(helpClickListener)
        cancelButton.setOnClickListener(onCancelClickListener)
        selectFromGallery.setOnClickListener(onGalleryClick)
        takePhotoFromCamera.setOnClickListener(onTakePhotoClick)
        removePhotoText.setOnClickListener(onRemoveClick)

        titlePopup.text = header
        // GONE rather than INVISIBLE takes the row out of layout, so it uses no space when region
        // is false.
        removePhotoText.visibility = if (region) View.VISIBLE else View.GONE
    }

    companion object {
        const val NO_SELECTION = 0

        /**
         * Returns the uris picked in the intent, from its clip data or else from its data
         */
        @JvmStatic
        fun getSelectedUris(data: Intent?): ArrayList<Uri?> {
            // Clip data wins: when it is present, data.data is not read even if set. A null
            // intent, or one with neither, gives an empty list. Entries may be null since a clip
            // item need not carry a uri.
            val uris = ArrayList<Uri?>()
            if (data != null) {
                if (data.clipData != null) {
                    for (i in 0 until data.clipData!!.itemCount) {
                        val imageUri = data.clipData?.getItemAt(i)!!.uri
                        uris.add(imageUri)
                    }
                } else if (data.data != null) {
                    uris.add(data.data)
                }
            }
            return uris
        }
    }

    fun getTempDirectory(): String {
        var tempDirectory = ""
        // Resolves to <filesDir>/Temp, or an empty string when the activity is gone; the folder is
        // not created here but in copyToTempFile.
        if (activityRef.get() != null) {
            tempDirectory = activityRef.get()!!.filesDir.path + File.separator + "Temp"
        }
        return tempDirectory
    }

    fun createMediaInfo(
        uri: Uri,
        requestId: String,
        isCamCapture: Boolean
    ): MediaUploadData {
        // A fresh random id per call, so the same uri picked twice gives two distinct records.
        val mediaUUID = UUID.randomUUID().toString()
        // fileUri is resolved before any copy and is what mediaPath and the thumbnail lookup use.
        val fileUri = ListUtils.resolveImageUri(activityRef.get() as Context, uri)
        var mediaType: String = "image/jpeg"
        // For camera captures the photo's bytes are also written as a new MediaStore image named
        // image_<millis>.jpg under Pictures/<app name>; this is a side effect only, and the record
        // below never refers to the new entry.
        if (isCamCapture) {
            // Save a copy of the captured photo to the app's pictures folder
            try {
                val context = activityRef.get() as Context
                val inputStream = context.contentResolver.openInputStream(
                    uri
                )
                if (inputStream != null) {
                    val fileName = "image_" + System.currentTimeMillis() + ".jpg"
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    values.put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + File.separator + context.getString(
                            R.string.app_name
                        )
                    )
                    val imageUri = context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                    if (imageUri != null) {
                        val outputStream: OutputStream? = context.contentResolver.openOutputStream(imageUri)
                        // use closes the output stream when the loop ends; the loop copies 1024
                        // bytes at a time until read returns -1 at end of stream.
                        outputStream.use { os ->
                            val buffer = ByteArray(1024)
                            var len: Int
                            while ((inputStream.read(buffer).also { len = it }) != -1) {
                                os?.write(buffer, 0, len)
                            }
                        }
                        inputStream.close()
                    } else {
                        throw IOException()
                    }
                } else {
                    throw IOException()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // CursorUtil is ListUtils under an import alias, so this runs resolveImageUri a second
        // time, on the already resolved fileUri.
        val thumbUri = CursorUtil.resolveImageUri(activityRef.get() as Context, fileUri!!)
        val contentResolver = (activityRef.get() as Activity).contentResolver
        // The type comes from the original uri; when the resolver reports none, the image/jpeg
        // default stays.
        val type = contentResolver.getType(uri)
        if (type != null) {
            mediaType = type
        }
        val isVideo = ListUtils.isVideoUri((activityRef.get() as Activity).contentResolver, uri)
        val socialUploadData = MediaUploadData()
        socialUploadData.mediaUUID = mediaUUID
        socialUploadData.mediaPath = fileUri.toString()
        socialUploadData.originalMediaUrl = uri.toString()
        socialUploadData.isVideo = isVideo
        socialUploadData.mediaType = mediaType
        // requestId is stored unchanged as the upload type.
        socialUploadData.mediaUploadType = requestId
        socialUploadData.thumbnailMediaUrl = thumbUri.toString()
        return socialUploadData
    }

    fun show() {
        // Centered with zero offsets; with the full-screen size set in the constructor, the popup
        // covers the display.
        showAtLocation(popupView, Gravity.CENTER, 0, 0)
    }

    /**
     * Returns the absolute path of the copy, or an empty string when the activity is gone, the
     * source cannot be opened, or the copy fails. tempFilePath is set only after every byte is
     * written and flushed.
     */
    fun copyToTempFile(tempUri: Uri): String {
        var tempFilePath = ""
        if (activityRef.get() != null) {
            var tempFileName = ""
            val fileUriStr = tempUri.toString()
            var srcFile = File(fileUriStr)
            // The name comes from the provider's DISPLAY_NAME for content uris and from the last
            // path segment for file uris; any other scheme leaves the name empty.
            if (fileUriStr.startsWith("content://")) {
                var cursor: Cursor? = null
                try {
                    cursor = (activityRef.get() as Activity).contentResolver.query(
                        tempUri,
                        null,
                        null,
                        null,
                        null
                    )
                    // Only the first row is read; an empty cursor leaves the name empty.
                    if (cursor != null && cursor.moveToFirst()) {
                        tempFileName =
                            cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cursor?.close()
                }
            } else if (fileUriStr.startsWith("file://")) {
                tempFileName = srcFile.name // file name is the last path segment
            }
            // Separators and colons become dashes so the name stays a single file inside Temp, for
            // example a/b:c.jpg becomes a-b-c.jpg.
            if (tempFileName.contains(File.separator) || tempFileName.contains(":")) {
                tempFileName = tempFileName.replace(File.separator, "-")
                tempFileName = tempFileName.replace(":", "-")
            }
            var inputStream: InputStream? = null
            try {
                inputStream =
                    (activityRef.get() as Activity).contentResolver
                        .openInputStream(tempUri)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            if (inputStream != null) {
                val tempDirFile = File(getTempDirectory())
                if (!tempDirFile.exists()) {
                    // mkdirs also creates missing parents; its result is not checked, so a failure
                    // surfaces as the FileNotFoundException from FileOutputStream below.
                    tempDirFile.mkdirs()
                }
                srcFile =
                    File(tempDirFile.path + File.separator + tempFileName)
                var outputStream: FileOutputStream? = null
                try {
                    // An existing file with the same name is overwritten, since FileOutputStream
                    // truncates by default.
                    outputStream = FileOutputStream(srcFile)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                if (outputStream != null) {
                    try {
                        var read: Int
                        val bytes = ByteArray(1024)
                        // Stops on any read of 0 or fewer bytes, not only on -1.
                        while (inputStream.read(bytes).also { read = it } > 0) {
                            outputStream.write(bytes, 0, read)
                        }
                        outputStream.flush()
                        tempFilePath = srcFile.absolutePath
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Both streams are closed here whether the copy succeeded or not.
                        try {
                            outputStream.close()
                            inputStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        return tempFilePath
    }

}
