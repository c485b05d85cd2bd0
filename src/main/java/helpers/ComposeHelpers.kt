package helpers

import androidx.compose.runtime.Composer
import app.resources.StringResolver
import runtime.RuntimeFunctions

/** Helpers of the hand-lowered quote-score bodies. */
object ComposeHelpers {
    /** The app's string resource [resId] (StringResolver.getString). */
    @JvmStatic
    fun getString(resId: Int): String = StringResolver.getInstance().getString(resId)

    /**
     * Updater.set(compositeKeyHash, setter) on [composer], then Updater.reconcile(block) on
     * [updateComposer] (the same composer): R8's merge of the two node updates.
     */
    @JvmStatic
    fun setHashAndUpdate(hash: Int, composer: Composer, setter: Function2<*, *, *>, updateComposer: Composer, block: Function1<*, *>) {
        RuntimeFunctions.setCompositeKeyHash(composer, hash, setter)
        RuntimeFunctions.reconcile(updateComposer, block)
    }
}
