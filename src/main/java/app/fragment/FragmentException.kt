package app.fragment

import androidx.fragment.app.Fragment

/**
 * An exception thrown with respect to a [Fragment]
 */
abstract class FragmentException(fragment: Fragment, message: String?) : RuntimeException(message) {
    /**
     * Gets the `fragment` the exception is associated with.
     *
     * @return the fragment
     */
    val fragment: Fragment = fragment
}
