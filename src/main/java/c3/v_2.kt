package c3

/** The runtime's composer-side functions (Updater.set, reconcile, updateChangedFlags, ...): app.compose.state.v_2. */
typealias v_2 = app.compose.state.v_2
