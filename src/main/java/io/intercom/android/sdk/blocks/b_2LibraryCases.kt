package io.intercom.android.sdk.blocks

import android.view.View
import android.webkit.WebView
import android.widget.ImageView

/**
 * Library-only case cut out of b_2.onClick unchanged: a tap on the poster of Intercom's video
 * block (0); the served Intercom SDK does this.
 */
class b_2LibraryCases(
    @JvmField val Y: Any?,
    @JvmField val Z: Any?,
    @JvmField val s0: Any?,
    @JvmField val X: Int
) {
    fun onClick(clickedView: View) {
        when (X) {
            0 -> {
                // Each case casts Y, Z and s0 to the types it needs; a listener built with another
                // type order for its X fails with ClassCastException on click.
                val posterView = Y as ImageView
                val videoWebView = Z as WebView
                val videoHtml = s0 as String?
                VideoFile.a(posterView, videoWebView, videoHtml, clickedView)
            }
        }
    }
}
