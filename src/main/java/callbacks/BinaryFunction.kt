package callbacks

/** A function of two values; a Kotlin function type, so Java types can extend it too. */
interface BinaryFunction : (Any?, Any?) -> Any?
