package functions;

import kotlin.jvm.functions.Function4;

/**
 * Composable content with two arguments of its own after which come the composer and the changed
 * flags; being a Kotlin {@link Function4}, Kotlin code can call it as a function.
 */
public interface ComposeFunction4 extends Function4<Object, Object, Object, Object, Object> {
}
