package supply

import javax.inject.Provider

/**
 * Supplies a value each time it is asked.
 */
interface Source : Provider<Any?>
