package r7

/** CreationExtras. */
typealias c_2 = androidx.lifecycle.viewmodel.CreationExtras
