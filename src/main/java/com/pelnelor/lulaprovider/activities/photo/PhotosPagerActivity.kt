/*
 * Shows the photo attachments held in QuoteConfig.DEFAULTS.pagerPhotos in a ViewPager with dot
 * indicators, and lets some quote codes remove photos. imageQuote, read from the intent, decides
 * whether the remove button shows and which PhotoViewModel list records a removal. onItemDeleted
 * and onUserIdChanged call removeCurrentPhoto, which records the photo's ids, drops it from the
 * shared list and the adapter, and closes the screen after the last one. handleBack returns every
 * recorded removal to the caller as result extras. If the selected item is a video with a URL and
 * uuid, onCreate opens VideoPlayerActivity and finishes.
 */
package com.pelnelor.lulaprovider.activities.photo

import app.config.FeatureFlags
import app.availability.ui.ActionClickListener as IndexedClickListener
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.analytics.BaseActivity
import app.api.QuoteConfig
import app.appliance.PhotoViewModel
import app.availability.model.InvalidResponse as ApiResponse
import app.availability.model.Attachment
import app.jobs.ActionClickListener
import app.tasks3.FleetUserRemoveTaskFragment
import app.tasks3.FleetUsersCallbacks
import app.tasks3.ItemDeleteTaskFragment
import app.tasks3.PaymentCallbacks
import app.tasks3.PaymentTaskFragment
import app.tasks3.QuoteItemCallbacks
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.AppButton
import ui.pager.PageChangeListener
import ui.pager.PhotoPagerAdapter

class PhotosPagerActivity : BaseActivity(), PaymentCallbacks, QuoteItemCallbacks, FleetUsersCallbacks {

    lateinit var viewPager: ViewPager
    lateinit var pagerIndicatorLayout: LinearLayout
    /**
     * Defaults to 276 when the intent has extras but not this key, which hides the remove button,
     * and stays 0 when the intent has no extras at all. It is returned unchanged in the result.
     */
    @JvmField var imageQuote = 0
    /**
     * The same list object as QuoteConfig.DEFAULTS.pagerPhotos, since the cast does not copy, so
     * removals here also change that list.
     */
    @JvmField var photos: ArrayList<Attachment>? = null
    var imageUploadTask: PaymentTaskFragment? = null
    lateinit var pagerAdapter: PhotoPagerAdapter
    lateinit var photoViewModel: PhotoViewModel
    var deleteImageTask: ItemDeleteTaskFragment? = null
    var getDeleteImageTask: FleetUserRemoveTaskFragment? = null

    /**
     * Every removed photo adds its attachmentId here in removal order, null ids included; returned
     * as intent_photo_list.
     */
    val photoIds = java.util.ArrayList<Long?>()
    /**
     * Only removed photos with a non-empty uuid are added.
     */
    val photoUuids = java.util.ArrayList<String?>()

    /**
     * Handled the same way as onItemDeleted: progress is dismissed and the page currently shown is
     * removed.
     */
    override fun  onUserIdChanged(userId: Long) {
        dismissProgress()
        removeCurrentPhoto()
    }

    override fun onNotificationResult(response: ApiResponse) {
        showOkDialog(response.detail)
    }

    override fun onPaymentRecord(attachment: Attachment) {
    }

    override fun onPaymentFailed(response: ApiResponse) {
    }

    override fun onItemDeleted(id: Long) {
        dismissProgress()
        removeCurrentPhoto()
    }

    override fun onFailure(response: ApiResponse) {
        dismissProgress()
        showErrorDialog(response.detail, false)
    }

    override fun onFailure3(response: ApiResponse) {
        dismissProgress()
        showErrorDialog(response.detail, false)
    }

    val onCloseClickListener = ActionClickListener(20,this)

    /**
     * Packs every recorded removal into the result, adding each extra only when its list is
     * non-empty. For example, imageQuote 273 after removing one photo with both uuids set yields
     * removed-quote-image, removed-attachment-image-media-uuid-list, intent_photo_list and
     * intent_photo_uuid_list.
     */
    override fun handleBack() {
        val intent = Intent()
        intent.putExtra("intent_image_quote", imageQuote)

        // A null list counts as empty through the elvis default of 0.
        if ((photoViewModel.removedSerialImages?.length() ?: 0) > 0) intent.putExtra(
            "removed-serial-image",
            photoViewModel.removedSerialImages.toString()
        )
        if ((photoViewModel.removedApplianceImages?.length() ?: 0) > 0) intent.putExtra(
            "removed-appliance-image",
            photoViewModel.removedApplianceImages.toString()
        )
        if ((photoViewModel.removedQuoteImages?.length() ?: 0) > 0) intent.putExtra(
            "removed-quote-image",
            photoViewModel.removedQuoteImages.toString()
        )

        // The media uuid list is sent only for 273, 230 and 279, the same codes that fill it in
        // removeCurrentPhoto.
        if (imageQuote == 273 ||
            imageQuote == 230 ||
            imageQuote == 279
        ) {
            if ((photoViewModel.removedAttachmentMediaUuids?.length() ?: 0) > 0) {
                intent.putExtra(
                    "removed-attachment-image-media-uuid-list",
                    photoViewModel.removedAttachmentMediaUuids.toString()
                )
            }
        }

        if (photoIds.size > 0) intent.putExtra("intent_photo_list", photoIds)
        if (photoUuids.size > 0) intent.putExtra(
            "intent_photo_uuid_list",
            photoUuids
        )

        // Only HVAC codes send removed-hvac-image, matching the only branch that fills that list.
        if (isHvacQuote()) {
            if ((photoViewModel.removedHvacImages?.length() ?: 0) > 0) intent.putExtra(
                "removed-hvac-image",
                photoViewModel.removedHvacImages.toString()
            )
        }

        // The result is set before delegating to super.handleBack.
        setResult(RESULT_OK, intent)
        super.handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photos_layout)
        // When the flag is off, only the layout is set; the lateinit fields and task fragments
        // stay unset.
        if (!FeatureFlags.enabled) return
        val closeBtn = findViewById<ImageView>(R.id.id_close_btn)
        viewPager = findViewById(R.id.id_view_pager)
        pagerIndicatorLayout = findViewById(R.id.id_pager_layout)
        val buttonLayout = findViewById<ConstraintLayout>(R.id.id_button_layout)
        val removeButton = findViewById<AppButton>(R.id.id_delete_btn)
        //restore photo view model
        photoViewModel = ViewModelProvider(this).get(PhotoViewModel::class.java)
        // Restore posted data
        var selectedPosition = 0
        if (intent.extras != null) {
            // 0 selects the first photo; the saved pager position may override it below.
            selectedPosition = intent.extras!!.getInt("intent_selected_image", 0)
            imageQuote =
                intent.extras!!.getInt(
                    "intent_image_quote",
                    276
                )
            // Copied into the view model; false when absent.
            photoViewModel.isTusUpload =
                intent.extras!!.getBoolean("isTusUpload", false)
        }

        // Image Upload Task Fragment
        imageUploadTask = supportFragmentManager.findFragmentByTag("service_image_upload_task") as PaymentTaskFragment?

        if (imageUploadTask == null) {
            // Each task fragment is added only when none exists under its tag, so a recreated
            // activity reuses the restored one. The next two blocks repeat this for the delete
            // tasks.
            imageUploadTask = PaymentTaskFragment()
            val fm = supportFragmentManager.beginTransaction()
            fm.add(imageUploadTask!!, "service_image_upload_task")
            fm.commit()
        }

        // Delete Image Task Fragment
        deleteImageTask = supportFragmentManager.findFragmentByTag("delete_service_image_task") as ItemDeleteTaskFragment?

        if (deleteImageTask == null) {
            deleteImageTask = ItemDeleteTaskFragment()
            val fm = supportFragmentManager.beginTransaction()
            fm.add(deleteImageTask!!, "delete_service_image_task")
            fm.commit()
        }

        getDeleteImageTask =
            supportFragmentManager.findFragmentByTag("get_delete_image_task_fragment") as FleetUserRemoveTaskFragment?

        if (getDeleteImageTask == null) {
            getDeleteImageTask = FleetUserRemoveTaskFragment()
            val fm = supportFragmentManager.beginTransaction()
            fm.add(getDeleteImageTask!!, "get_delete_image_task_fragment")
            fm.commit()
        }

        photos = QuoteConfig.DEFAULTS.pagerPhotos as ArrayList<Attachment>?

        pagerAdapter = PhotoPagerAdapter(this, supportFragmentManager)
        viewPager.setAdapter(pagerAdapter)
        pagerAdapter.notifyDataSetChanged()

        if (photos != null && photos?.isNotEmpty() == true) {
            pagerIndicatorLayout.visibility = View.VISIBLE
            if (savedInstanceState != null) {
                // A position saved by onSaveInstanceState wins over the intent's position, but
                // only when photos is non-empty.
                selectedPosition = savedInstanceState.getInt("viewpager_pos")
            }
            updatePagerIndicators(selectedPosition)

            val imageList = photos ?: return

            // Guards the index: with 3 photos, a selectedPosition of 3 skips the video check.
            if (imageList.isNotEmpty() && selectedPosition < imageList.size) {
                val photo = imageList[selectedPosition]
                // A video needs isVideo, a non-empty attachmentUrl and a non-empty uuid, and its
                // uuid is logged as media_id before the player starts. finish() does not end
                // onCreate, so the listeners below are still set.
                if (photo.isVideo && photo.attachmentUrl != null && photo.attachmentUrl?.isNotEmpty() == true && !photo.uuid.isNullOrEmpty()) {

                    val url = photo.attachmentUrl
                    val uuid = photo.uuid

                    AppContext.logEvent(Bundle().apply {
                        putString("media_id", uuid)
                    }, "VIDEO_CLICKED_FROM_THUMBNAIL")

                    val intent = Intent(this, VideoPlayerActivity::class.java).apply {
                        putExtra("intent_extra_video_url", url)
                    }
                    startActivity(intent)
                    finish()
                }
            }


        } else {
            // INVISIBLE keeps the indicator row's space in the layout, unlike GONE.
            pagerIndicatorLayout.visibility = View.INVISIBLE
        }

        // Quote types whose photos cannot be removed
        if (imageQuote == 274 ||
            imageQuote == 276 ||
            imageQuote == 249 ||
            imageQuote == 278 ||
            imageQuote == 248
        ) buttonLayout.visibility = View.GONE
        else buttonLayout.visibility = View.VISIBLE
        closeBtn.setOnClickListener(onCloseClickListener)

        viewPager.addOnPageChangeListener(onPageChangeListener)
        viewPager.setCurrentItem(selectedPosition)
        removeButton.setOnClickListener(onDeleteClickListener)
    }

    // HVAC phase quote types
    fun isHvacQuote(): Boolean {
        // Eight consecutive codes, 240 to 247. None of them hides the remove button, and removals
        // under them record attachmentId rather than a uuid.
        return imageQuote == 240 ||
                imageQuote == 241 ||
                imageQuote == 242 ||
                imageQuote == 243 ||
                imageQuote == 244 ||
                imageQuote == 245 ||
                imageQuote == 246 ||
                imageQuote == 247
    }

    val onPageChangeListener: PageChangeListener = PageChangeListener(this, 0)

    /**
     * Rebuilds the dots from scratch, one per photo, with only the one at position selected; a
     * list of 0 or 1 photos leaves the row empty. With 3 photos and position 1, the middle dot is
     * selected.
     */
    fun updatePagerIndicators(position: Int) {
        pagerIndicatorLayout.removeAllViews()
        if (photos != null && photos?.isNotEmpty() == true && photos?.size != 1) {
            val imageList = photos ?: return
            for (i in imageList.indices) {
                // Inflated without a parent; addView then places it in the row.
                val pagerItemView: View = layoutInflater.inflate(R.layout.pager_item_layout, null)
                pagerItemView.findViewById<ImageView>(R.id.id_radio_button).isSelected = i == position
                pagerIndicatorLayout.addView(pagerItemView)
            }
        }
    }

    val onDeleteClickListener: IndexedClickListener = IndexedClickListener(6, this)

    /**
     * Acts on the page shown now. 279 and 230 record attachmentUuid only when it is non-empty, 273
     * records it without that check, and HVAC codes record attachmentId. Any other code records
     * nothing in the view model but still updates photoIds and photoUuids.
     */
    fun removeCurrentPhoto() {
        val image = photos?.get(viewPager.currentItem)
        if (image != null) {
            //--------------- add photo to removed images list --------------------------//
            if (imageQuote == 279) {
                if (!TextUtils.isEmpty(image.attachmentUuid)) {
                    photoViewModel.removedSerialImages.put(image.attachmentUuid)
                }
            } else if (imageQuote == 230) {
                if (!TextUtils.isEmpty(image.attachmentUuid)) {
                    photoViewModel.removedApplianceImages.put(image.attachmentUuid)
                }
            } else if (imageQuote == 273) {
                photoViewModel.removedQuoteImages.put(image.attachmentUuid)
            } else if (isHvacQuote()) {
                photoViewModel.removedHvacImages.put(image.attachmentId)
            }

            if ((imageQuote == 273 ||
                        imageQuote == 230 ||
                        imageQuote == 279) &&
                !TextUtils.isEmpty(image.uuid)
            ) {
                photoViewModel.removedAttachmentMediaUuids.put(image.uuid)
            }

            if (!TextUtils.isEmpty(image.uuid)) {
                photoUuids.add(image.uuid)
            }

            photoIds.add(image.attachmentId)
            // Removes the first element equal to image from the shared list.
            photos?.remove(image)
            pagerAdapter.notifyDataSetChanged()

            // Removing the last photo returns straight to the caller with the result.
            if (photos!!.isEmpty()) {
                handleBack()
            } else {
                val selectedPosition = viewPager.currentItem
                // Drops the fragment at the same index so the adapter's fragments stay aligned
                // with photos.
                pagerAdapter.fragments.removeAt(selectedPosition)
                pagerAdapter.notifyDataSetChanged()
                pagerAdapter.notifyDataSetChanged()
                updatePagerIndicators(viewPager.currentItem)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate only when photos is non-empty.
        outState.putInt("viewpager_pos", viewPager.currentItem)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
