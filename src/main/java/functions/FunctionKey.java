package functions;

/**
 * Marks a type as a function; being a Kotlin {@link kotlin.Function}, Kotlin code sees it as one.
 */
public interface FunctionKey extends kotlin.Function<Object> {
}
