package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * State of the support screen: the support phone number (digits only, for dialling) and the
 * privacy policy link, both loaded from the static content.
 */
class SupportViewModel : ViewModel() {
    @JvmField
    var phoneNumber: String? = null

    /** Empty until loaded; the screen then opens its built-in privacy page instead. */
    @JvmField
    var privacyPolicyUrl: String = ""
}
