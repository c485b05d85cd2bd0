package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Scope of the notifications screen. The screen keeps its list and paging state itself; this
 * ViewModel only ties their loading to the screen's lifecycle.
 */
class NotificationsViewModel : ViewModel()
