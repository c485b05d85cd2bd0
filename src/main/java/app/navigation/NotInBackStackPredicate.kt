package app.navigation

import ea.Destination

/**
 * Returns true when the given destination's id has no entry in the owner's saved states.
 */
class NotInBackStackPredicate(val owner: NavBackStackStore, val kind: Int) : (Any?) -> Boolean
{
    override fun invoke(destination: Any?): Boolean
    {
        // A value that is not a Destination throws ClassCastException.
        val target = destination as Destination
        // Both branches check the same key, so the result does not depend on kind.
        val containsKey = when (kind)
        {
            0 -> owner.savedStates.containsKey(target.details.id)
            else -> owner.savedStates.containsKey(target.details.id)
        }
        return !containsKey
    }
}
