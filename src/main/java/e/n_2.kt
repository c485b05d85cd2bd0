package e

/** ActivityResultLauncher for an Intent. */
typealias n_2 = androidx.activity.result.ActivityResultLauncher<android.content.Intent>
