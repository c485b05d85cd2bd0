/*
 * Supplies a ValueCallback whose result depends on the id given at construction;
 * AdditionalPhotosViewModel uses id 0 to pick out one attribute slug.
 */
package ixvoto

import app.availability.model.ApplianceAttribute
import functions.ValueCallback

/**
 * Function object whose behaviour is selected by [id].
 */
class IndexedFunction(val id: Int) : ValueCallback {

    /**
     * Ids 0 and 15 cast o and throw ClassCastException on any other type; unlisted ids return
     * Unit.
     */
    override fun invoke(o: Any?): Any? {
        when (id) {
            0 -> {
                return (o as ApplianceAttribute).slug == "outdoor-hvac-workspace"
            }
            8 -> {
                return true
            }
            10 -> {
                return Unit
            }
            12 -> {
                return Unit
            }
            15 -> {
                return o as Int
            }
            else -> return Unit
        }
    }
}
