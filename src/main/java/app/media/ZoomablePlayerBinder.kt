package app.media

import androidx.media3.common.Player

/**
 * The player whose video a full-screen surface shows; the viewer can pinch that surface to zoom.
 */
class ZoomablePlayerBinder(val player: Player)
