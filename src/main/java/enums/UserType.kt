package enums

/**
 * The type of the signed-in provider account as Settings.accountType holds it: an int enum (see
 * IntEnums), the type's position in its list plus one, 0 for none.
 */
object UserType {
    /** A company account, whose users see which company sent each outbound chat message. */
    const val COMPANY = 1
}
