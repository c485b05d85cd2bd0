package rp

/** A coroutine scope, as the compiled Kotlin callers name it; Java callers use CoroutineScope. */
typealias w_2 = kotlinx.coroutines.CoroutineScope
