package viewmodel

import androidx.lifecycle.ViewModel

/**
 * Scope of the search filters screen. The filters themselves live in QuoteConfig.DEFAULTS, which
 * the screen edits directly.
 */
class JobsSearchViewModel : ViewModel()
