package app.analytics

import android.Manifest
import android.os.Build

/**
 * The runtime permissions that app features ask for together.
 */
object PermissionSets {

    /**
     * Taking photos: the camera, and reading images (media images from API 33, external storage
     * before).
     */
    @JvmStatic
    fun cameraPermissions(): ArrayList<String> {
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.CAMERA)
        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        return permissions
    }
}
