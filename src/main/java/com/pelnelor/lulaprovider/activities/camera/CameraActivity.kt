package com.pelnelor.lulaprovider.activities.camera

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.analytics.BaseActivity
import app.compose.runtime.ComposableLambda
import app.compose.wrap.ComposeLambdaDispatcher
import app.support.ComposeHost
import app.viewmodel.AudioPlayerState

/**
 * In-app camera screen. It is opened with the number of photos that may still be taken, in the
 * "intent_IMAGE_LMIT" extra (the key's spelling is what senders use). Its content is the camera
 * screen (ComposeLambdaDispatcher kind 9): "use photo" hands the photos taken back as the result's
 * clip data, cancel goes back without a result.
 */
class CameraActivity : BaseActivity() {

    lateinit var viewModel: AudioPlayerState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[AudioPlayerState::class.java]
        viewModel.photoLimit = intent.getIntExtra("intent_IMAGE_LMIT", 0)
        ComposeHost.setContent(this, ComposableLambda(ComposeLambdaDispatcher(9, this), true, -1148405327))
    }
}
