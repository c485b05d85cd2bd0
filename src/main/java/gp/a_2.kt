package gp

/** A function of no arguments, as the compiled Kotlin callers name it; Java callers use Function0. */
typealias a_2 = () -> Any?
