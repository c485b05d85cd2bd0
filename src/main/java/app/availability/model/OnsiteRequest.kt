/*
 * Carries an onsite request's reason, nteAmount and total price; @JvmField exposes
 * isFromSubmitWork to Java as a plain field.
 */
package app.availability.model

data class OnsiteRequest(val reason: String, val nteAmount: Double, var totalPrice: Double = 0.0,
                         @JvmField
                         var isFromSubmitWork: Boolean = false)
