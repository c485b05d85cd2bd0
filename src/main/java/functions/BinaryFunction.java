package functions;

import kotlin.jvm.functions.Function2;

/**
 * A two-argument callback (for composable content: the composer and the changed flags); being a
 * Kotlin {@link Function2}, Kotlin code can call it as a function.
 */
public interface BinaryFunction extends Function2<Object, Object, Object> {
}
