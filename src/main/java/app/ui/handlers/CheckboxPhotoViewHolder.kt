/*
 * Caches the views of a list row that pairs a checkbox and unit title with three photo sections:
 * serial label, work space and filter. Each section has its own photo RecyclerView, label and
 * ListenerHolder. The companion's setPhotoChecked stores the checked state in the screen adapter's
 * Selection item, copies it to the appliance's hasOutdoorUnit when that item's position field is
 * 2, then refreshes one row and the screen. getPhotoLimitForSection turns a section slug into its
 * configured photo limit.
 */
package app.ui.handlers

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import api.converter.AudioRouteHolder
import app.api.QuoteConfig
import app.availability.model.Selection
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.HVACDetails.SerialAndUnitPhotosScreen
import com.pelnelor.lulaprovider.widgets.CustomTextView
import photos.ListenerHolder

class CheckboxPhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val mainLayout: LinearLayout = view.findViewById(R.id.id_main_layout)
    val checkboxLayout: LinearLayout = view.findViewById(R.id.checkbox_layout)
    val photosLayout: LinearLayout = view.findViewById(R.id.photos_view)
    val checkbox: CheckBox = view.findViewById(R.id.checkbox)
    val unitTitle: CustomTextView = view.findViewById(R.id.unit_title)
    val divider: View = view.findViewById(R.id.id_horizontal_divider)
    val checkboxText: CustomTextView = view.findViewById(R.id.id_checkbox_text)

    val serialPhotosSection: View = view.findViewById(R.id.id_unit_serial_photos)
    /**
     * All three sections reuse the same child ids, so each list and label is searched inside its
     * own section view rather than the whole row.
     */
    val serialPhotos: RecyclerView = serialPhotosSection.findViewById(R.id.recyclerView_photo_list)
    val serialLabel: CustomTextView = serialPhotosSection.findViewById(R.id.id_label)
    val serialAdapter: ListenerHolder = ListenerHolder()

    val workSpaceSection: View = view.findViewById(R.id.id_hvac_work_space)
    val workSpacePhotos: RecyclerView =
        workSpaceSection.findViewById(R.id.recyclerView_photo_list)
    val workSpaceLabel: CustomTextView = workSpaceSection.findViewById(R.id.id_label)
    val workSpaceAdapter: ListenerHolder = ListenerHolder()

    val filterSection: View = view.findViewById(R.id.id_filter)
    val filterPhotos: RecyclerView = filterSection.findViewById(R.id.recyclerView_photo_list)
    val filterLabel: CustomTextView = filterSection.findViewById(R.id.id_label)
    val filterAdapter: ListenerHolder = ListenerHolder()

    companion object {
        @JvmStatic
        fun setPhotoChecked(holder: AudioRouteHolder, position: Int, checked: Boolean) {
            // Throws ClassCastException if the holder's target is not a SerialAndUnitPhotosScreen.
            val activity = holder.target as SerialAndUnitPhotosScreen
            (activity.adapter.items?.get(position) as Selection?)?.selected = checked
            (activity.adapter.items?.get(position) as Selection?)?.let {
                if (it.position == 2) {
                    activity.viewModel.appliance.hasOutdoorUnit = checked
                }
            }

            // pos is -1 when items is null or no item has position field 2.
            val pos = activity.adapter.items?.indexOfLast {
                (it as Selection).position == 2
            } ?: -1

            // The refreshed row is the last one whose position field is 2, which need not be the
            // toggled row.
            activity.adapter.notifyItemChanged(pos)
            activity.updateViews()
        }

        // For example, "indoor-filters" reads the limit under "hvac_indoor_filters_photos", while
        // any unlisted slug, such as "outdoor-filters", gets 8.
        fun getPhotoLimitForSection(section: String): Int {
            return when (section) {
                "indoor-unit-serial-label" -> QuoteConfig.DEFAULTS.getPhotoLimit("hvac_indoor_unit_serial_label_photos").toInt()
                "indoor-hvac-workspace" -> QuoteConfig.DEFAULTS.getPhotoLimit("hvac_indoor_workspace_photos").toInt()
                "indoor-filters" -> QuoteConfig.DEFAULTS.getPhotoLimit("hvac_indoor_filters_photos").toInt()
                "outdoor-unit-serial-label" -> QuoteConfig.DEFAULTS.getPhotoLimit("hvac_outdoor_unit_serial_label_photos").toInt()
                "outdoor-hvac-workspace" -> QuoteConfig.DEFAULTS.getPhotoLimit("hvac_outdoor_workspace_photos").toInt()
                else -> 8
            }
        }
    }
}
