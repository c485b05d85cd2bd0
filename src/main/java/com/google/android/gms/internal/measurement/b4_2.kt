package com.google.android.gms.internal.measurement

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.dispatch.SwitchLambda
import app.jobs.bindings.ChatComponents
import com.pelnelor.lulaprovider.activities.photo.VideoPlayerActivity
import androidx.compose.ui.res.colorResource
import api.request.ApiRequest
import app.compose.state.ApiStateHolder
import app.compose.state.invokeComposable
import app.player.AudioFocusHelper
import app.player.LifecycleEventAdapter
import app.player.PlayerDisposable
import android.content.Context

/**
 * Listener of one sent ApiRequest: [s] runs when the request completed with a success status,
 * [r] when it failed; both get the request with its status, message and response filled in.
 */
abstract class b4_2 {

    abstract fun r(request: ApiRequest)

    abstract fun s(request: ApiRequest)

    companion object {
        /** colorResource(id), as its packed colour value, for composable bodies that pass their composer. */
        @JvmStatic fun l(composer: Composer, id: Int): Long = composer.invokeComposable { colorResource(id) }.value.toLong()

        /**
         * The video player screen of [activity]: plays [videoUrl] in a player view under a toolbar
         * whose back action is [onBack]; the player is released when the screen leaves.
         */
        @JvmStatic fun i(activity: VideoPlayerActivity, videoUrl: String, onBack: () -> Any?, composer: Composer, changed: Int) {
            (@Composable {
                val player = remember(activity, videoUrl) {
                    ExoPlayer.Builder(activity).build().apply {
                        setMediaItem(MediaItem.fromUri(videoUrl))
                        prepare()
                        playWhenReady = true
                    }
                }
                DisposableEffect(player) { onDispose { player.release() } }
                Column(Modifier.fillMaxSize()) {
                    ChatComponents.AppToolbar(onBack, Modifier, currentComposer, 0)
                    AndroidView(
                        factory = { context -> SwitchLambda(13, context, player).invoke(null) as PlayerView },
                        modifier = Modifier.fillMaxSize()
                    )
                }
            } as (Composer, Int) -> Unit)(composer, changed)
        }

        /**
         * The player's surface: a PlayerView for [player], built in [context], filling the space
         * it is given.
         */
        @JvmStatic fun f(changed: Int, context: Context, player: ExoPlayer, composer: Composer) {
            (@Composable {
                AndroidView(
                    factory = { SwitchLambda(13, context, player).invoke(null) as PlayerView },
                    modifier = Modifier.fillMaxSize()
                )
            } as (Composer, Int) -> Unit)(composer, changed)
        }

        /**
         * Ties [player] to the screen's lifecycle while it is shown: playback pauses when the
         * screen pauses or stops and resumes on return if it was playing; starting playback asks
         * for audio focus. Both registrations are undone when the player leaves.
         */
        @JvmStatic fun h(changed: Int, context: Context, player: ExoPlayer, composer: Composer) {
            (@Composable {
                val lifecycleOwner = LocalLifecycleOwner.current
                val playWhenReadyOnResume = remember { ApiStateHolder(false) }
                DisposableEffect(player, lifecycleOwner) {
                    val observer = LifecycleEventAdapter(0, player, playWhenReadyOnResume)
                    val listener = AudioFocusHelper(context, playWhenReadyOnResume)
                    player.addListener(listener)
                    lifecycleOwner.lifecycle.addObserver(observer)
                    PlayerDisposable(lifecycleOwner, observer, player, listener)
                }
            } as (Composer, Int) -> Unit)(composer, changed)
        }
    }
}
