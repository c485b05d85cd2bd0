package gp

/** A function of one argument, as the compiled Kotlin callers name it; Java callers use Function1. */
typealias c_2 = (Any?) -> Any?
