package com.google.firebase.messaging

import app.availability.model.InvalidResponse
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity

/**
 * Step that a screen posts to run later on the main looper. Kind 2: an appliance save whose photos
 * were still uploading is finished with the saved response, through the upload result (flag true)
 * or the save result (flag false).
 */
class r_2(val kind: Int, val target: Any?, val response: InvalidResponse?, val flag: Boolean) : Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                val activity = target as ApplianceDetailsActivity
                if (flag) {
                    activity.handleUploadResult(response)
                } else {
                    activity.handleSaveResult(response)
                }
            }
        }
    }
}
