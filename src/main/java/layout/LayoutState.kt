package layout

/**
 * The edge that a layout pass starts from, handed to [LayoutProvider]s along with the items.
 */
interface LayoutState
