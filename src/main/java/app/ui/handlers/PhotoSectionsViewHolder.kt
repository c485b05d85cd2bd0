/*
 * Caches three photo sections: air temperature going in, air temperature going out and the
 * pressure gauge. Each section view is found first. Its photo list, label and, for the two
 * temperature sections, description are then looked up inside it, because the sections share child
 * ids. Each section has its own ListenerHolder. getPhotoLimit maps a section slug to its
 * configured photo limit.
 */
package app.ui.handlers

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.QuoteConfig
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomTextView
import photos.ListenerHolder

class PhotoSectionsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    init {
        // Looked up and cast only; the layout itself is not kept
        val photosLayout: LinearLayout = view.findViewById(R.id.photos_view)
    }

    val goingInSection: View = view.findViewById(R.id.id_air_temp_going_in)
    val goingInPhotos: RecyclerView = goingInSection.findViewById(R.id.recyclerView_photo_list)
    val goingInLabel: CustomTextView = goingInSection.findViewById(R.id.id_label)
    val goingInDescription: CustomTextView = goingInSection.findViewById(R.id.id_description)
    val goingInAdapter: ListenerHolder = ListenerHolder()

    val goingOutSection: View = view.findViewById(R.id.id_air_temp_going_out)
    val goingOutPhotos: RecyclerView = goingOutSection.findViewById(R.id.recyclerView_photo_list)
    val goingOutLabel: CustomTextView = goingOutSection.findViewById(R.id.id_label)
    val goingOutDescription: CustomTextView = goingOutSection.findViewById(R.id.id_description)
    val goingOutAdapter: ListenerHolder = ListenerHolder()

    /**
     * This section has no description view, unlike the two temperature sections.
     */
    val pressureSection: View = view.findViewById(R.id.id_pressure_gauge)
    val pressurePhotos: RecyclerView = pressureSection.findViewById(R.id.recyclerView_photo_list)
    val pressureLabel: CustomTextView = pressureSection.findViewById(R.id.id_label)
    val pressureAdapter: ListenerHolder = ListenerHolder()

    companion object {
        // For example, "refrigerant-pressure-gauge" reads "hvac_pressure_gauge_photos", and any
        // other unlisted slug gets 8.
        fun getPhotoLimit(section: String): Int {
            return when (section) {
                "additional-temp-going-in" -> QuoteConfig.DEFAULTS.getPhotoLimit("hvac_air_temp_going_in_photos").toInt()
                "additional-temp-going-out" -> QuoteConfig.DEFAULTS.getPhotoLimit("hvac_air_temp_going_out_photos").toInt()
                "refrigerant-pressure-gauge" -> QuoteConfig.DEFAULTS.getPhotoLimit("hvac_pressure_gauge_photos").toInt()
                else -> 8
            }
        }
    }
}
