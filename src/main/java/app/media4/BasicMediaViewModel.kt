/*
 * Declares a MediaViewModel subtype that adds nothing to its parent.
 */
package app.media4

import android.app.Application

class BasicMediaViewModel(application: Application) : MediaViewModel(application)
