package r7

import androidx.lifecycle.viewmodel.CreationExtras

/** CreationExtras.Empty. */
object a_2 {
    /** CreationExtras.Empty. */
    @JvmField val b: CreationExtras = CreationExtras.Empty
}
