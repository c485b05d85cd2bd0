package app.availability.model

/**
 * The role of a provider user as Settings.role holds it (the role's position in its list plus
 * one, 0 for none): the owner of the business, the owner of a fleet, or a fleet's manager. Owners
 * (1 and 4) are the roles that the home screen treats alike; fleet owners and managers may
 * reassign jobs.
 */
object UserRole {
    const val OWNER = 1
    const val FLEET_MANAGER = 2
    const val FLEET_OWNER = 4
}
