/*
 * Holds a RecyclerView row whose ComposeView is looked up once, and disposes that view's
 * composition only when the view tree's lifecycle is destroyed, not when the view is detached from
 * the window.
 */
package app.jobdetail.viewholder

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelor.lulaprovider.R
import androidx.compose.ui.platform.ViewCompositionStrategy

class ComposeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val composeView: ComposeView = view.findViewById(R.id.id_compose_view)

    init {
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
    }
}
