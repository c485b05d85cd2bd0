package emptystate

import android.view.View
import recycler.BaseViewHolder

/**
 * Holds the empty row shown where a list has nothing to show.
 */
class EmptyViewHolder(itemView: View) : BaseViewHolder(itemView)
