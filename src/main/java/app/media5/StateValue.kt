package app.media5

import androidx.camera.core.CameraFilter
import androidx.camera.core.CameraSelector

/** Stands for CameraX's CameraSelector, whose filter-set constructor is not public. */
object StateValue {

    /** CameraSelector(LinkedHashSet<CameraFilter>): a selector that applies these filters in order. */
    operator fun invoke(filters: Set<*>): CameraSelector =
        CameraSelector.Builder().apply { filters.forEach { addCameraFilter(it as CameraFilter) } }.build()

    /** CameraSelector.DEFAULT_BACK_CAMERA. */
    @JvmField
    val FALLBACK: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
}
