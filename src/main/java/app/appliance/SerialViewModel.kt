/*
 * Declares a view model that adds no members to MediaViewModel.
 */
package app.appliance

import android.app.Application
import app.media4.MediaViewModel

class SerialViewModel(application: Application) : MediaViewModel(application) {
}
