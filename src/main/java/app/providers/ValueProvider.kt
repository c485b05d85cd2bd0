/*
 * Maps an integer kind to one default value, computed anew on every invoke. Some kinds throw, some
 * build fresh objects or random values, some return shared markers or other types' defaults, and
 * some only touch a class before returning null or Unit. Kinds 6 and 7 look up hidden SQLite
 * methods by reflection and give null on failure.
 */
package app.providers

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import androidx.lifecycle.DefaultHolder
import callbacks.InitializerCallback
import cells.IntCellPair
import com.pelnelor.lulaprovider.activities.additionalAvailability.RequestAdditionalAvailabilityActivity
import factory.EmptyFactory
import factory.FactoryBuilder
import io.intercom.android.sdk.AppIdentityInjector
import io.intercom.android.sdk.m5.conversation.reducers.ConversationReducer
import io.intercom.android.sdk.m5.conversation.usecase.FallbackPollingUseCase
import io.intercom.android.sdk.m5.conversation.usecase.PushNotificationsBannerUseCase
import io.intercom.android.sdk.m5.conversation.usecase.SendMediaUseCase
import io.intercom.android.sdk.m5.conversation.usecase.TrackLastReceivedPartsUseCase
import io.intercom.android.sdk.post.PostActivityV2
import io.intercom.android.sdk.survey.ui.components.errorComponentDefault
import markers.ClearMarker
import markers.EmptyMarker
import markers.IdleMarker
import markers.NoneMarker
import markers.ResetMarker
import owners.DispatcherOwnerLocal
import owners.RegistryOwnerLocal
import random.SharedRandom
import runtime.raiseRuntimeError
import sqliteframework.FrameworkDatabase
import state.StateStore
import stores.StoreProvider
import viewmodels.ScreenViewModel
import java.lang.reflect.Method
import java.util.UUID

/**
 * Supplies default values; [kind] selects which value [invoke] returns.
 */
class ValueProvider(val kind: Int) : () -> Any? {

    /**
     * Nothing is cached, so each call runs the chosen branch again and constructing kinds return a
     * new object every time.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Kind 0 always throws, so this provider fails whenever it is used.
            0 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            1 -> raiseRuntimeError("Unexpected call to default provider")
            // A new random UUID string on every call, so two invocations give different ids.
            2 -> UUID.randomUUID().toString()
            3 -> Unit
            4 -> {
                // Only touches the holder so that it is initialized
                RegistryOwnerLocal.local
                null
            }
            5 -> {
                // Only touches the holder so that it is initialized
                DispatcherOwnerLocal.local
                null
            }
            6 -> {
                // Finds the non-public getThreadSession on SQLiteDatabase and makes it accessible;
                // any Throwable, such as the method being absent, is swallowed and null is
                // returned.
                var method: Method? = null
                try {
                    val declaredMethod = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                    declaredMethod.isAccessible = true
                    method = declaredMethod
                } catch (e: Throwable) {
                }
                method
            }
            7 -> {
                var method: Method? = null
                try {
                    // Uses the return type of the method held by FrameworkDatabase to find its
                    // beginTransaction(int, SQLiteTransactionListener, int, CancellationSignal); a
                    // null holder value or a failed lookup yields null.
                    val value = FrameworkDatabase.threadSessionMethod.value
                    method = value?.returnType?.getDeclaredMethod(
                        "beginTransaction",
                        Integer.TYPE,
                        SQLiteTransactionListener::class.java,
                        Integer.TYPE,
                        CancellationSignal::class.java
                    )
                } catch (e: Throwable) {
                }
                method
            }
            // A new empty store; kind 15 wraps a separate StateStore of its own.
            8 -> StateStore()
            9 -> EmptyFactory
            10 -> {
                // Only touches the activity class so that it is initialized
                RequestAdditionalAvailabilityActivity.requestCode
                Unit
            }
            // nextInt(2147418112) gives 0 to 2147418111, so adding 65536 yields 65536 to
            // 2147483647 (Int.MAX_VALUE) without overflow.
            11 -> SharedRandom.DEFAULT.source().nextInt(2147418112) + 65536
            12 -> IntCellPair(intArrayOf(0), intArrayOf(0))
            13 -> DefaultHolder()
            14 -> {
                val builder = FactoryBuilder(2)
                val initializer = InitializerCallback(27)
                builder.addInitializer(ScreenViewModel::class, initializer)
                builder.build()
            }
            15 -> {
                val store = StateStore()
                StoreProvider(store)
            }
            // Kinds 16 to 28 return values that other types define; nothing is added to them here.
            16 -> ConversationReducer.defaultValue()
            17 -> ConversationReducer.defaultState()
            18 -> EmptyMarker
            19 -> IdleMarker
            20 -> ClearMarker
            21 -> ResetMarker
            22 -> NoneMarker
            23 -> AppIdentityInjector.defaultValue()
            24 -> FallbackPollingUseCase.defaultValue()
            25 -> PushNotificationsBannerUseCase.defaultValue()
            26 -> SendMediaUseCase.defaultValue()
            27 -> TrackLastReceivedPartsUseCase.defaultValue()
            // Any kind above 28 or below 0 falls to errorComponentDefault() in the else branch.
            28 -> PostActivityV2.defaultValue()
            else -> errorComponentDefault()
        }
    }
}
