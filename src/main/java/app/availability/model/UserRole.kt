package app.availability.model

/**
 * The role of a provider user: the owner of the business, the owner of a fleet, or a fleet's
 * manager.
 */
enum class UserRole {
    OWNER,
    FLEET_OWNER,
    FLEET_MANAGER
}
