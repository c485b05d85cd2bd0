package branching

import androidx.compose.runtime.Composer

/** The failure of a composable `when` that matched no branch. */
object GroupErrors {
    /**
     * Opens and closes the replace group [key] on [composer], so the group structure stays paired,
     * and returns Kotlin's NoWhenBranchMatchedException for the caller to throw; [flag] is the
     * group-end flag of the merged call (false: a replace group).
     */
    @JvmStatic
    fun unexpectedBranch(key: Int, composer: Composer, flag: Boolean): Throwable {
        composer.startReplaceGroup(key)
        composer.endReplaceGroup()
        return NoWhenBranchMatchedException()
    }
}
