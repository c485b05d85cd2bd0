package vm

/**
 * The quote-submitted screen's composables take its ViewModel under this name.
 */
typealias ViewClickListener = QuoteSubmittedViewModel
