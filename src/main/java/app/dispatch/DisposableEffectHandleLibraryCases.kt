package app.dispatch

/*
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.snapshots.SnapshotStateList

// Library-only branches of DisposableEffectHandle, moved here unchanged; this file is not built.
// They repeat Navigation Compose's back-stack entry disposal (1), SaveableStateHolder's registry
// write-back (2), rememberLauncherForActivityResult's observer removal (3 and its constructor) and
// a snapshot list's key removal (else); the served libraries do this.
// Supertype: c3.k0_2

            1 -> {
                val navigator: ea.p0_2 = first as fa.o_2
                val entry = second as ea.i_2
                navigator.b().c(entry)
                (third as SnapshotStateList<Any?>).remove(entry)
            }
            2 -> {
                val holder = first as o3.c_2
                val entries = holder.Y
                val key = second
                val current = entries.k(key)
                val registry = third as o3.h_2
                // Only the registry still mapped to this key writes its state back; a replacement
                // registered later is left alone.
                if (current === registry) {
                    val savedStates = holder.X
                    val saved = registry.b()
                    // An empty saved state removes the key rather than storing an empty entry.
                    if (saved.isEmpty()) {
                        savedStates.remove(key)
                    } else {
                        savedStates.put(key, saved)
                    }
                }
            }
            3 -> {
                (second as LifecycleOwner).lifecycle.removeObserver(first as p7.a_2)
                // The callback reference may still be unset when disposal happens, so a null
                // element is skipped.
                val callback = (third as Ref.ObjectRef<*>).element as e.f_2?
                callback?.a()
            }
            else -> {
                val list = first as SnapshotStateList<Any?>
                val key = second
                list.remove(key)
                (third as t1.u_2).d.k(key)
            }

    /**
     * Arguments are reordered so the observer is stored first and the owner second, as case 3 of
     * dispose reads them.
     */
    constructor(owner: LifecycleOwner, observer: p7.a_2, callbackRef: Ref.ObjectRef<*>) : this(observer, owner, callbackRef, 3)
*/
