package functions;

import kotlin.jvm.functions.Function0;

/**
 * A callback without arguments; being a Kotlin {@link Function0}, Kotlin code can call it as a
 * function.
 */
public interface ActionCallback extends Function0<Object> {
}
