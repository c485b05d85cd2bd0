package g6

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.PersistableBundle
import androidx.core.content.LocusIdCompat
import e6.Person

/**
 * A launcher shortcut as read back from the system: what it opens, its labels and the people and
 * locus it is tied to.
 */
class ShortcutInfoCompat {
    @JvmField var mContext: Context? = null
    @JvmField var mId: String? = null
    @JvmField var mIntents: Array<Intent>? = null
    @JvmField var mActivity: ComponentName? = null
    @JvmField var mLabel: CharSequence? = null
    @JvmField var mLongLabel: CharSequence? = null
    @JvmField var mDisabledMessage: CharSequence? = null
    @JvmField var mCategories: Set<String>? = null
    @JvmField var mPersons: Array<Person?>? = null
    @JvmField var mLocusId: LocusIdCompat? = null
    @JvmField var mRank: Int = 0
    @JvmField var mExtras: PersistableBundle? = null
}
