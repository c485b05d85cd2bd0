package app.surface

import android.graphics.SurfaceTexture
import android.view.Surface

/**
 * A surface texture, the surface drawn into it and the sessions that draw into that surface.
 */
class TextureHolder {

    var surfaceTexture: SurfaceTexture? = null

    var surface: Surface? = null

    val sessions: MutableList<Session> = ArrayList()

    class Session(val owner: SurfaceOwner)

    interface SurfaceOwner {

        fun setSurface(surface: Surface?)
    }
}
