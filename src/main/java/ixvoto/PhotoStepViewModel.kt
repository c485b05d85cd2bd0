/*
 * Adds a list of Attachment objects to the shared photo view model.
 */
package ixvoto

import android.app.Application
import app.availability.model.Attachment

class PhotoStepViewModel(application: Application) : AdditionalPhotosViewModel(application) {
    val photos: ArrayList<Attachment> = ArrayList()
}
