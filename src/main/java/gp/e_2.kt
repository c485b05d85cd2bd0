package gp

/** A function of two arguments, as the compiled Kotlin callers name it; Java callers use Function2. */
typealias e_2 = (Any?, Any?) -> Any?
