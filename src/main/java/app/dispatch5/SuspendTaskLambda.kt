/*
 * Runs one of three suspending jobs on the captured store and source, chosen by caseId. Case 0
 * hands both to m2.u0_2.q. Case 1 and any other id pass the store to y1.w2_2.f, with case 1
 * wrapping source in bm.i0_2.
 */
package app.dispatch5

import kotlinx.coroutines.CoroutineScope

/**
 * Suspending block run on a pointer input scope; the work is selected by [caseId].
 */
class SuspendTaskLambda(
    val store: l4.z_2,
    val source: m2.h1_2,
    val caseId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseId) {
            0 -> {
                m2.u0_2.q(store, source)
            }

            1 -> {
                y1.w2_2.f(store, bm.i0_2(source, null, 1))
            }

            else -> {
                val firstHandler = m2.c1_2(source, 0)
                val secondHandler = m2.d1_2(source, 0)
                val thirdHandler = m2.d1_2(source, 1)
                val fourthHandler = c2.e_2(16, source)
                val firstWrapper = aq.b_2(15, firstHandler)
                val secondWrapper = am.g_2(27, secondHandler)
                val predicate = ta.g0_2(13)
                val ref = kotlin.jvm.internal.w_2()
                // The other ids build y1.c0_2 from four handlers made from source, two wrapped,
                // and a new w_2 on each run.
                y1.w2_2.f(
                    store,
                    y1.c0_2(predicate, ref, null, firstWrapper, fourthHandler, thirdHandler, secondWrapper, null)
                )
            }
        }
    }
}
