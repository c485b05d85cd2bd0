package app.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * [ViewModel] that holds the [SavedStateHandle] it was created with.
 */
class SavedStateViewModel(val handle: SavedStateHandle) : ViewModel()
