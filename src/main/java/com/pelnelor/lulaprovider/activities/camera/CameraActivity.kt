package com.pelnelor.lulaprovider.activities.camera

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.analytics.BaseActivity
import app.camera.CameraViewModel

/**
 * In-app camera screen. It is opened with the number of photos that may still be taken, in the
 * "intent_IMAGE_LMIT" extra (the key's spelling is what senders use).
 */
class CameraActivity : BaseActivity() {

    lateinit var viewModel: CameraViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[CameraViewModel::class.java]
        viewModel.photoLimit = intent.getIntExtra("intent_IMAGE_LMIT", 0)
    }
}
