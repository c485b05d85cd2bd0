/*
 * Adds an item list, a completion flag and a step counter to the photo view model.
 */
package ixvoto

import android.app.Application

class ProgressViewModel(application: Application) : AdditionalPhotosViewModel(application) {
    val items: ArrayList<Any> = ArrayList()
    var isComplete = false
    var progressStep = 0
}
