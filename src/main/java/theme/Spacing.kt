package theme

import androidx.annotation.DimenRes
import com.pelnelor.lulaprovider.R

/**
 * The spacing steps of the composed screens, smallest first, each with the dimension resource
 * that holds its size (xs 4dp up to three_xl 32dp).
 */
enum class Spacing(@DimenRes val dimen: Int) {
    XS(R.dimen.xs),
    SM(R.dimen.sm),
    MD(R.dimen.md),
    LG(R.dimen.lg),
    TWO_XL(R.dimen.two_xl),
    THREE_XL(R.dimen.three_xl)
}
