package functions;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback; being a Kotlin {@link Function1}, Kotlin code can call it as a function.
 */
public interface ValueCallback extends Function1<Object, Object> {
}
