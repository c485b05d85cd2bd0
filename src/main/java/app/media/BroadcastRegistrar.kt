/*
 * Base class for several unrelated roles that share two untyped slots, owner and receiver. Each
 * constructor fills them with different types, and each concrete method casts them back to the one
 * pair it expects. The Host constructor serves register and unregister, which manage a broadcast
 * receiver built from the subclass's createIntentFilter. The no-argument constructor serves
 * storeIndexPair, the c_2 constructor serves isReady, the Context-and-Class constructor serves
 * buildLoader, and the single-Context constructor serves wrapMenuItem and getText. Calling a
 * method on an instance built by a non-matching constructor fails at the cast.
 */
package app.media

import app.analytics.BackPressCallback
import app.analytics.JobsBroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.view.MenuItem
import androidx.activity.BackEventCompat as Event
import collection.SimpleMap
import com.bumptech.glide.c_2
import format.TrackParams
import host.Host
import com.bumptech.glide.load.model.ModelLoader
import loader.LoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import androidx.core.internal.view.SupportMenuItem as CompatMenuItem
import tracking.Tracker
import androidx.appcompat.view.menu.MenuItemWrapperICS as MenuItemWrapper
import java.io.File

abstract class BroadcastRegistrar : LoaderFactory {

    /**
     * Untyped slot: a Class, IntArray, Host or Tracker set by a constructor, or a SimpleMap
     * created lazily by wrapMenuItem.
     */
    var owner: Any? = null
    /**
     * Second untyped slot: a Context, a BackPressCallback, or the JobsBroadcastReceiver currently
     * registered.
     */
    var receiver : Any? = null
    constructor(context: Context)
    {
        receiver = context
    }
    constructor(context: Context, modelClass: Class<*>) {
        this.receiver = context
        owner = modelClass
    }

    constructor()
    {
        // A two-slot array that every storeIndexPair call reuses.
        owner = IntArray(2)
    }

    constructor(storageInfo : Host)
    {
        owner = storageInfo
    }
    constructor(apiFactory : c_2)
    {
        // Both helpers receive this instance, and isReady later reads both of them.
        receiver = BackPressCallback(
                this,
                false,
                3
        )
        owner = Tracker(this, apiFactory)
    }

    /**
     * Leaves both slots null.
     */
    constructor(value: Int)

    open fun register() {
        // Drops any earlier registration first, so a second call never leaves two receivers
        // registered.
        unregister()
        var filter: IntentFilter = createIntentFilter()
        // With no actions nothing is registered, and the earlier receiver has already been
        // removed.
        if (filter.countActions() == 0) {
            return
        } else {
            // After unregister this slot is null, so each registering call creates a fresh
            // receiver.
            if (receiver == null) {
                receiver = JobsBroadcastReceiver(3, this)
            }
            (owner as Host)
                    .context.registerReceiver(receiver as JobsBroadcastReceiver, filter)
        }
    }

    open fun unregister() {
        val actionHolder  = receiver as JobsBroadcastReceiver?
        if (actionHolder != null) {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered. The exception is swallowed so the slot is still cleared.
            try {
                (owner as Host)
                        .context.unregisterReceiver(actionHolder)
            } catch (e: IllegalArgumentException) {

            }
            receiver = null
        }
    }
    /**
     * Only SupportMenuItem instances are wrapped, and other items come back unchanged. Each item
     * is wrapped once and cached in the SimpleMap kept in owner, so repeated calls return the same
     * wrapper. The receiver slot must hold a Context.
     */
    open fun wrapMenuItem(item: MenuItem): MenuItem {
        if (item is CompatMenuItem) {
            val menuItem = item

            if (owner == null) {
                owner = SimpleMap(0)
            }
            var wrapped = (owner as SimpleMap).get(menuItem) as MenuItem?
            if (wrapped == null) {
                wrapped = MenuItemWrapper(receiver as Context, menuItem)
                (owner as SimpleMap).put(menuItem, wrapped)
            }
            return wrapped
        }
        return item
    }

    open fun storeIndexPair(i: Int, i2: Int): IntArray? {
        // Rejects negative or equal indices. For example, (3, 3) returns null and leaves the array
        // untouched.
        if (i < 0 || i2 < 0 || i == i2) {
            return null
        }
        // Returns the shared array itself. So (2, 5) yields [2, 5], and the next accepted call
        // overwrites that same array.
        var iArr = owner as IntArray

        (owner as IntArray)[0] = i
        iArr[1] = i2
        return iArr
    }

    open fun getText(): String {
        // A null slot raises the lateinit-style exception, and a non-String value fails the cast.
        return receiver as String?
                ?: throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
    }
    open fun isReady(): Boolean {
        return  (receiver as BackPressCallback).isEnabled
                    && (owner as Tracker).ready
    }

    open fun onAttach() {}

    open fun onEvent(event: Event) {}

    open fun onDetach() {}


    abstract fun createIntentFilter(): IntentFilter

    abstract fun resolveIndices(i: Int): IntArray

    abstract fun getLimit(): Int

    abstract fun prepare()

    abstract fun release()

    abstract fun getPositions(i: Int): IntArray

    abstract fun reset()

    abstract fun bind(trackParams: TrackParams)

    override fun buildLoader(factories: MultiModelLoaderFactory): ModelLoader<*, *> {
        // owner holds the Class given to the two-argument constructor, used as the output type of
        // both delegate loaders, from File and from Uri.
        val factoryClass = owner as Class<*>
        return FileLoader(
                receiver as Context,
                factories.build(File::class.java, factoryClass),
                factories.build(Uri::class.java, factoryClass),
                factoryClass
        )
    }

}
