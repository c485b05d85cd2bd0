package app.focus

/**
 * Posted when a tap-to-focus is cancelled and the camera goes back to automatic focus; [kind]
 * tells where the reset came from.
 */
class FocusResetEvent(val kind: Int)
