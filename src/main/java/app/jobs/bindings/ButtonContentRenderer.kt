/*
 * Draws a button's row content in one of two forms. When compact is set, it draws a gradient
 * indicator from a two-color list built from tint and r_2.j, with the 16, 16 and 3 dimension
 * resources. Otherwise it draws an icon and label from icon, size, label and onClick. The chosen
 * branch sits between a Z call and p(false); when Q returns false, only T runs.
 */
package app.jobs.bindings

import androidx.compose.ui.text.TextStyle
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.compose.state.Q
import app.compose.state.T
import app.compose.state.Z
import app.compose.state.p
import com.google.android.gms.internal.measurement.e4_2
import com.pelnelor.lulaprovider.R
import androidx.compose.ui.graphics.painter.Painter
import y3.r_2

class ButtonContentRenderer(
    val compact: Boolean,
    val tint: Long,
    val icon: Painter?,
    val size: Long,
    val label: String,
    val onClick: TextStyle
) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        val composerImpl = composer
        // Q gets bit 0 of changed and whether bits 0 and 4 differ from bit 4 alone; for changed =
        // 16 that second value is false, while for 0 or 17 it is true.
        if (composerImpl.Q(changed and 1, (changed and 0x11) != 16)) {
            if (compact) {
                composerImpl.Z(-1448257196)
                ChatComponents.GradientIndicator(
                    null,
                    listOf(
                        r_2(tint),
                        r_2(r_2.j)
                    ),
                    so.y_2.h(composerImpl, R.dimen.dimen_16),
                    so.y_2.h(composerImpl, R.dimen.dimen_16),
                    so.y_2.h(composerImpl, R.dimen.dimen_3),
                    composerImpl,
                    0
                )
                composerImpl.p(false)
            } else {
                composerImpl.Z(-1447931696)
                ButtonComponents.IconLabel(icon, size, label, onClick, composerImpl, 8)
                composerImpl.p(false)
            }
        } else {
            composerImpl.T()
        }
    }
}
