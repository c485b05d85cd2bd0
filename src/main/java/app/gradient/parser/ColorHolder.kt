/*
 * One class plays several unrelated roles, and the role is fixed by the constructor that builds
 * it. The roles are photo-list callbacks for two screens, a LongArray of packed three-long slots,
 * an IntArray slot map starting at a base address, a pair of near and same caches, a remembered
 * cursor over a SparseArray, and a change list paired with a motion event. The only state is the
 * four public fields. Most methods cast payload and extra to the types their role expects without
 * checking, so a method called on an instance built for a different role throws
 * ClassCastException.
 */
package app.gradient.parser

import android.app.AlertDialog
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import android.util.Xml
import android.view.MotionEvent
import app.availability.model.Attachment
import app.jobdetail.handlers.ApplianceDetailsResultHandler2
import checks.Failures
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity
import app.model.Section
import app.model.TransferTask
import app.brinodor.listeners.AddJobNoteCallback
import app.brinodor.listeners.DialogShowListener
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import photos.PhotoListener
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import kotlin.math.max
import kotlin.math.min

/**
 * Multi-purpose holder; [kind] selects the role an instance plays, and the meaning of
 * [payload], [count] and [extra] depends on that role.
 */
class ColorHolder : PhotoListener {
    /**
     * Set once per constructor: some constructors store their argument, others fix it to 4, 9, 19
     * or 2; the photo callbacks only test whether it equals 10.
     */
    @JvmField
    val kind: Int

    /**
     * Main storage for the role, such as an IntArray, LongArray, SparseArray, list or screen
     * callback.
     */
    @JvmField
    var payload: Any?= null

    /**
     * Reused by role: a base address in getSlot and getAt, the scan limit in the slot methods, the
     * cursor in floorValue, an adapter position in onMoreClicked and a mode in flagsForMode.
     */
    @JvmField
    var count = 0

    /**
     * Secondary storage for the role, such as the same cache, a deque, a Section, a TransferTask
     * or a MotionEvent.
     */
    @JvmField
    var extra: Any?= null

    /**
     * Stores all four values as given, with no validation.
     */
    constructor(count: Int, kind: Int, payload: Any?, extra: Any?) {
        this.kind = kind
        this.payload = payload
        this.extra = extra
        this.count = count
    }

    /**
     * Leaves payload and extra null and count at 0; the Char argument is not read.
     */
    constructor(kind: Int, unused: Char) {
        this.kind = kind
    }

    /**
     * The argument only sizes the array, two entries per requested unit (for example, 8 for 3
     * gives 16), while kind is always stored as 4.
     */
    constructor(kind: Int) {
        this.kind = 4
        payload = arrayOfNulls<Any>(kind * 2)
        count = 0
    }

    /**
     * The emptiness check runs after the fields are assigned, but the throw still prevents the
     * instance from being returned.
     */
    constructor(changes: ArrayList<*>, count: Int, event: MotionEvent?) {
        this.kind = 9
        this.payload = changes
        this.count = count
        this.extra = event
        if (changes.isEmpty()) {
            throw IllegalArgumentException("changes cannot be empty")
        }
    }

    /**
     * Each size must be 0 to 254 and their sum at most 254. For near 4 and same 3, payload becomes
     * IntArray(4) and extra becomes IntArray(768), with 256 ints per same slot.
     */
    constructor(nearSize: Short, sameSize: Short) {
        this.kind = 19
        if (nearSize > 254 || nearSize < 0) {
            throw IllegalArgumentException("Near cache size $nearSize is invalid")
        }
        if (sameSize > 254 || sameSize < 0) {
            throw IllegalArgumentException("Same cache size $sameSize is invalid")
        }
        if (nearSize + sameSize > 254) {
            throw IllegalArgumentException(
                "Using near cache size " + nearSize.toInt() + " and same cache size " + sameSize.toInt()
                        + " would exceed maximum number of COPY modes (256"
            )
        }
        payload = IntArray(nearSize.toInt())
        extra = IntArray(sameSize * 256)
    }

    /**
     * type and name are not stored. A null list becomes the shared empty list, otherwise callers
     * get a read-only view that still reflects later changes to the list.
     */
    constructor(type: Int, name: String?, code: Int, list: ArrayList<*>?, data: ByteArray?) {
        this.kind = 2
        count = code
        payload = if (list == null) Collections.EMPTY_LIST else Collections.unmodifiableList(list)
        extra = data
    }

    /**
     * A non-null Shader in payload always yields false; only without one does a stateful
     * ColorStateList in extra yield true.
     */
    fun hasStatefulColor():Boolean {
        if (payload as Shader? == null) {
            val list = extra as ColorStateList?
            if (list != null && list.isStateful) {
                return true
            }
        }
        return false
    }

    /**
     * Requires an IntArray payload and an ArrayDeque extra; it zeroes the array in place and
     * empties the deque.
     */
    fun clearAll() {
        (payload as IntArray).fill(0)
        val set = extra as ArrayDeque<*>
        set.clear()
    }

    // Each slot spans three longs: two packed int pairs and a flag word holding the id (bits 0-24),
    // the parent id (bits 25-49), the child span (bits 50-59) and four flags (bits 60-63).
    fun setFlag(index: Int, flag: Boolean) {
        // Only the low 25 bits are compared, so ids that differ only above bit 24 match the same
        // slot. The scan steps 0, 3, 6 and stops once i reaches count, so count is measured in
        // array positions, not slots.
        val marker = index and 0x1ffffff
        val slots = payload as LongArray
        val size = count
        var i = 0
        while (i < slots.size - 2 && i < size) {
            val slotId = slots[i + 2]
            val slotMarker = slotId.toInt() and 0x1ffffff
            if (slotMarker != marker) {
                i += 3
                continue
            }
            val bit = if (flag) 1L else 0L
            // 0x6fffffffffffffff clears bits 63 and 60 and keeps the rest, including the ids and
            // span; a true flag then sets both bits again (1152921504606846976 is 2^60).
            slots[i + 2] =
                (bit * Long.MIN_VALUE) or ((0x6fffffffffffffffL and slotId) or (1152921504606846976L * bit))
            // Only the first slot whose id matches is changed; if none matches, nothing happens.
            return
        }
    }

    /**
     * Finds the slot the same way as setFlag and calls g at most once, passing each pair long as
     * high and low ints. For example, a low long of 0x0000000500000007 yields 5 then 7.
     */
    fun forEachLane(blockId: Int, g: (Int, Int, Int, Int) -> Unit) {
        val marker = blockId and 0x1ffffff
        val slots = payload as LongArray
        val size = count
        var i = 0
        while (i < slots.size - 2 && i < size) {
            if ((slots[i + 2].toInt() and 0x1ffffff) == marker) {
                val low = slots[i]
                val high = slots[i + 1]
                g.invoke((low shr 32).toInt(), low.toInt(), (high shr 32).toInt(), high.toInt())
                return
            }
            i += 3
        }
    }


    /**
     * Adds the near size to the number of 256-int same blocks, plus one. For near 4 and same 3
     * this gives 4 + 2 + 3 - 1 = 8.
     */
    fun computeMaxMode(): Short {
        val near = (payload as IntArray).size
        val far = (extra as IntArray).size shr 8

        return (near + 2 + far - 1).toShort()
    }

    /**
     * Kind 10 is the appliance screen, where Section type 2 maps to appliance photos with code 279
     * and type 5 to serial photos with code 230; other types do nothing. A null callback is
     * ignored.
     */
    override fun onPhotoSelected(index:Int) {
        when(kind){
            10 -> {
                val callback = payload as ApplianceDetailsResultHandler2?
                if(callback != null){
                    val photoType = (extra as Section).type
                    val activity = callback.activity
                    val viewModel = activity.viewModel
                    // When enabled, the viewer opens only if retryPhoto returns false and the live
                    // list is non-null; otherwise it opens the stored lists directly, without a
                    // retry.
                    if(viewModel.enabled){
                        if(photoType == 2) {
                            if (!viewModel.retryPhoto(photoType, index, WeakReference(activity))
                                && activity.viewModel.appliancePhotos.value != null) {
                                ApplianceDetailsActivity.onPhotoClicked(activity, index, activity.viewModel.appliancePhotos.value, 279)
                            }
                        }else if(photoType == 5 && !viewModel.retryPhoto(photoType, index, WeakReference(activity))
                            && activity.viewModel.serialPhotos.value != null) {
                            ApplianceDetailsActivity.onPhotoClicked(activity, index, activity.viewModel.serialPhotos.value, 230)
                        }

                    }else if(photoType == 2){
                        ApplianceDetailsActivity.onPhotoClicked(activity, index, viewModel.photoList as ArrayList<Attachment>, 279)
                    }else if(photoType == 5) {
                        ApplianceDetailsActivity.onPhotoClicked(activity, index, viewModel.serialList as ArrayList<Attachment>, 230)
                    }
                }
            }
            else -> {
                // Every kind other than 10 is the job note screen, where maxItems 5 maps to before
                // photos with code 271 and 9 to after photos with code 272.
                val callback = payload as AddJobNoteCallback?
                if(callback != null) {
                    val photoType = (extra as TransferTask).maxItems
                    val activity = callback.activity
                    val viewModel = activity.viewModel
                    if (viewModel.isTusUpload) {
                        if (photoType == 5) {
                            if (!viewModel.retryPhoto(photoType, index, WeakReference(activity))) {
                                AddJobNoteActivity.openMediaItem(activity, index, activity.viewModel.beforePhotos.value, 271)
                            }
                        } else if (photoType == 9 && !viewModel.retryPhoto(photoType, index, WeakReference(activity))) {
                            AddJobNoteActivity.openMediaItem(activity, index, activity.viewModel.afterPhotos.value, 272)
                        }

                    } else if (photoType == 5) {
                        // On the non-upload path, the target code is recorded on the activity
                        // before the viewer opens with the local attachment lists.
                        activity.pendingDeleteTarget = 271
                        AddJobNoteActivity.openMediaItem(activity, index, viewModel.beforeAttachments, 271)
                    } else if (photoType == 9) {
                        activity.pendingDeleteTarget = 272
                        AddJobNoteActivity.openMediaItem(activity, index, viewModel.afterAttachments, 272)
                    }
                }
            }
        }
    }


    /**
     * getSlot returns -1 both for an unmapped address and for a stored 0, and -2 for a stored -1.
     * All of these count as matches besides an exact id.
     */
    fun isMatch(block:Int, blockId:Int):Boolean{
        val slotId = getSlot(block)
        return slotId == blockId || slotId == -1 || slotId == -2
    }

    /**
     * Indices above 131072 are reported through Failures.failArgument before any resize. Growth
     * doubles the size until it reaches the index, so size 10 and index 35 gives 20 and then 40.
     * The old ints are copied starting at shift, so shift plus the old size must fit the new size
     * or copyInto throws.
     */
    fun ensureCapacity(index:Int, shift:Int){
        if (index > 131072) {
            Failures.failArgument("Requested item capacity $index is larger than max supported: 131072!")
        }

        val elements = payload as IntArray
        if(elements.size < index){
            var size = elements.size
            while(size < index){
                size *= 2
            }
            val newElements = payload as IntArray
            val newLocations = IntArray(size)
            newElements.copyInto(newLocations, shift)
            payload = newLocations
        }
    }

    /**
     * Walks down from block - 1 and returns the first match, or -1 below 0. Because unmapped
     * addresses match, block - 1 is returned at once whenever it lies outside the mapped range.
     */
    fun findPrevious(block:Int, blockId:Int):Int{
        for(i in block - 1 downTo 0){
            if(isMatch(i, blockId)){
                return i
            }
        }
        return -1
    }

    /**
     * The cursor survives between calls, so nearby keys need few steps; -1 is treated as a reset
     * to 0. For keys 10, 20 and 30 with the cursor at 0, key 25 advances to 20 and stops before
     * 30. In general it returns the value of the largest key not above the given key, or the first
     * value when the key is below all keys.
     */
    fun floorValue(key:Int):Any?{
        val array = payload as SparseArray<*>
        if(count == -1){
            count = 0
        }
        while(count > 0 && key < array.keyAt(count)){
            count -= 1
        }
        while(count < array.size() - 1 && key >= array.keyAt(count + 1)){
            count += 1
        }
        return array.valueAt(count)
    }

    /**
     * Flips visibility of the row at position count and refreshes only that row; a position beyond
     * the list is ignored. Kind 10 uses the Section rows, while other kinds flip hidden on the
     * TransferTask rows.
     */
    override fun onMoreClicked() {
        when(kind){
            10 -> {
                val callback = payload as ApplianceDetailsResultHandler2?
                if(callback != null) {
                    val photoType = (extra as Section).type
                    val i = count
                    val activity: ApplianceDetailsActivity = callback.activity
                    if ((activity.photoAdapter.data as ArrayList<*>).size > i) {
                        val info = (activity.photoAdapter.data as ArrayList<*>)[i] as Section
                        info.visible = !info.visible
                        activity.photoAdapter.notifyItemChanged(i)
                    }
                }
            }
            else->{
                val callback = payload as AddJobNoteCallback?
                if(callback != null) {
                    val photoType = (extra as TransferTask).maxItems
                    val i = count
                    val activity: AddJobNoteActivity = callback.activity
                    if (activity.adapter.items.size > i) {
                        val info = activity.adapter.items[i] as TransferTask
                        info.hidden = !info.hidden
                        activity.adapter.notifyItemChanged(i)
                    }
                }
            }
        }

    }

    /**
     * Kind 10 moves photo i into attachments from the appliance list for type 2, and from the
     * serial list for any other type, only when that list is non-empty and i is in range.
     */
    override fun onPhotoRemoved(i:Int) {
        when(kind){
            10 -> {
                val callback = payload as ApplianceDetailsResultHandler2?
                if(callback != null) {
                    val photoType = (extra as Section).type
                    val activity: ApplianceDetailsActivity = callback.activity
                    if (photoType == 2) {
                        val photoList = activity.viewModel.appliancePhotos
                        if (photoList != null && photoList.value != null
                            && activity.viewModel.appliancePhotos.value!!.size > 0
                            && i < activity.viewModel.appliancePhotos.value!!.size) {
                            ApplianceDetailsActivity.moveMediaToAttachments(
                                activity,
                                activity.viewModel.appliancePhotos.value,
                                i
                            )
                        }
                    } else {
                        val serialList = activity.viewModel.serialPhotos
                        if (serialList != null && serialList.value != null
                            && activity.viewModel.serialPhotos.value!!.size > 0
                            && i < activity.viewModel.serialPhotos.value!!.size) {
                            ApplianceDetailsActivity.moveMediaToAttachments(activity, activity.viewModel.serialPhotos.value, i)
                        }
                    }
                }
            }
            else ->{
                val callback = payload as AddJobNoteCallback?
                if(callback != null) {
                    val photoType = (extra as TransferTask).maxItems
                    val activity: AddJobNoteActivity = callback.activity
                    // No dialog is built for a finishing activity. The button Messages carry no
                    // target, and the show listener receives the dialog, photo type and index.
                    if (!activity.isFinishing()) {
                        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                        val dialog: AlertDialog = builder.create()
                        dialog.setTitle(activity.getResources().getString(R.string.app_name))
                        dialog.setMessage(activity.getResources().getString(R.string.add_note_photos_clear_alert))
                        dialog.setCancelable(false)
                        dialog.setButton(
                            AlertDialog.BUTTON_POSITIVE,
                            activity.getResources().getString(R.string.yes),
                            Message()
                        )
                        dialog.setButton(
                            AlertDialog.BUTTON_NEGATIVE,
                            activity.getResources().getString(R.string.no), Message()
                        )
                        dialog.setOnShowListener(DialogShowListener(activity, dialog, photoType, i, 0))
                        dialog.show()
                    }
                }
            }
        }
    }

    /**
     * extra is a window starting at address count. With count 100 and five entries, index 102
     * reads entry 2, while 99 or 105 gives null.
     */
    fun getAt(index:Int):Any?{
        val storage = extra as Array<Any?>
        val localIndex = index - count
        return if (localIndex in storage.indices) storage[localIndex] else null
    }

    /**
     * Stored values are one above the slot, so 0 means empty. With count 16 and payload [0, 8],
     * address 17 gives 7, address 16 gives -1, and address 18 is out of range and also gives -1.
     */
    fun getSlot(address:Int):Int{
        val baseAddress = count
        return if(address >= baseAddress && address < baseAddress + (payload as IntArray).size){
            (payload as IntArray).get(address - baseAddress) - 1
        }else{
            -1
        }

    }

    /**
     * Every kind falls through to the default Object string.
     */
    override fun toString(): String {
        when(kind){
            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Mode 2 gives 2048, mode 3 gives 512, and any other mode gives 0.
     */
    fun flagsForMode():Int{
        val mode = count
        if (mode != 2) {
            return if (mode != 3) 0 else 512
        }
        return 2048
    }

    companion object{
        /**
         * Namespace URI for android-prefixed attributes in layout and resource XML.
         */
        val ANDROID_NS: String = "http://schemas.android.com/apk/res/android"

        private const val TIME_UNSET = -9223372036854775807L

    }

}
