/*
 * RecyclerView holder for a row hosting a Compose view, which is found by id once at construction.
 */
package app.brinodor.ui

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.pelnelor.lulaprovider.R

class ComposeViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    val composeView: ComposeView = itemView.findViewById(R.id.id_compose_view)
}
