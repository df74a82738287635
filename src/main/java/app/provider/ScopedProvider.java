package app.provider;

import javax.inject.Provider;

/**
 * A {@link Provider} that wraps another and only calls it once caching and returning the result.
 */
public final class ScopedProvider<T> implements Provider<T> {

	/**
	 * A private sentinel, distinct from any delegate result, so a null result is still cached.
	 */
	public static final Object UNINITIALIZED = new Object();

	public volatile Provider<T> delegate;
	public volatile Object instance = UNINITIALIZED;

	public ScopedProvider(Provider<T> delegate) {
		this.delegate = delegate;
	}

	/**
	 * Wraps a {@code delegate} {@link Provider} such that any calls to {@link #get()} will only
	 * call the delegate once and subsequent calls will return the cached result.
	 */
	public static <P extends Provider<T>, T> Provider<T> wrap(P delegate) {
		// Already scoped providers are returned as they are, so wrapping twice never adds a second
		// layer.
		if (delegate instanceof ScopedProvider) {
			return delegate;
		}
		return new ScopedProvider<>(delegate);
	}

	@Override
	@SuppressWarnings("unchecked")
	public T get() {
		Object result = instance;
		// Double-checked locking: the volatile read skips the lock once a result is published, and
		// the second read under the lock stops two threads from calling the delegate.
		if (result == UNINITIALIZED) {
			synchronized (this) {
				result = instance;
				if (result == UNINITIALIZED) {
					result = delegate.get();
					// If delegate.get() re-entered this provider and stored a value, a different
					// result here throws; the same result is accepted.
					checkRecursiveResult(instance, result);
					instance = result;
					// The delegate is released after its single use.
					delegate = null;
				}
			}
		}
		return (T) result;
	}

	public static Object checkRecursiveResult(Object existing, Object result) {
		if (existing != UNINITIALIZED && existing != result) {
			throw new IllegalStateException(
					"Scoped provider was invoked recursively returning different results: "
							+ existing
							+ " & "
							+ result
							+ ". This is likely due to a circular dependency.");
		}

		return result;
	}
}
