package e6

import androidx.core.graphics.drawable.IconCompat

/**
 * A person attached to a shortcut: name, icon, uri, key and the bot and important flags.
 */
class Person {
    @JvmField var mName: CharSequence? = null
    @JvmField var mIcon: IconCompat? = null
    @JvmField var mUri: String? = null
    @JvmField var mKey: String? = null
    @JvmField var mIsBot: Boolean = false
    @JvmField var mIsImportant: Boolean = false
}
