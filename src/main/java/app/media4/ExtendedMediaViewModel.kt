/*
 * Another MediaViewModel subtype, built on the application alone, adding no members.
 */
package app.media4

import android.app.Application

class ExtendedMediaViewModel(application: Application) : MediaViewModel(application)
