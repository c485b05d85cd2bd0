package work

/**
 * Work attached to an item while it is laid out, such as its placement animation; items carry it
 * along with their measured content.
 */
interface WorkItem
