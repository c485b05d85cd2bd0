/*
 * Recycler view holder that looks up its ComposeView by id once, when the holder is created.
 */
package app.brinodor.ui

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.pelnelor.lulaprovider.R
import recycler.BaseViewHolder

class ComposeViewHolder2(itemView: View) : BaseViewHolder(itemView) {
    val composeView: ComposeView = itemView.findViewById(R.id.id_compose_view)
}
