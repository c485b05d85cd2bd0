package remote

import app.jobs3.IntercomRequestCallback

/**
 * The home and support screens name the session's content repository this way.
 */
typealias ContentRepository = IntercomRequestCallback
