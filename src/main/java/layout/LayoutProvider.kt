package layout

/**
 * Something that lays out a list of items from a start edge and reports how many it placed.
 */
interface LayoutProvider
