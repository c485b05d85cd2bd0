/*
 * Caches the first value a wrapped binding produces and returns it on every later get, so the
 * binding yields a single instance.
 */
package app.inject.scoped;

public final class ScopedProvider implements Provider {
    /**
     * Sentinel meaning nothing is cached yet; because it is a distinct object, a null result can
     * still be cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile ScopedBinding delegate;
    public volatile Object instance;

    public static Provider scope(ScopedBinding binding) {
        if ((Object) binding instanceof ScopedProvider) {
            return binding;
        }
        ScopedProvider provider = new ScopedProvider();
        provider.instance = UNINITIALIZED;
        provider.delegate = binding;
        return provider;
    }

    @Override
    public final Object get() {
        Object result = this.instance;
        Object uninitialized = UNINITIALIZED;
        if (result != uninitialized) {
            return result;
        }
        // Double-checked locking: the delegate is invoked at most once.
        synchronized (this) {
            result = this.instance;
            if (result == uninitialized) {
                result = this.delegate.get();
                // A recursive get on this thread during delegate.get may already have stored a
                // value, and that value must match the result.
                Object current = this.instance;
                if (current != uninitialized && current != result) {
                    throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency.");
                }
                this.instance = result;
                // The delegate is never used again after caching, so dropping it lets it be
                // collected.
                this.delegate = null;
            }
        }
        return result;
    }
}
