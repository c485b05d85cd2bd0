package fn

/**
 * The state of the request-NTE-increase screen: the screen's view model, which holds the job, the
 * amount to increase to, the reason and its limit (RequestNTEIncreaseActivity's viewModel).
 */
typealias b_2 = app.text.viewmodel.TextLimitViewModel
