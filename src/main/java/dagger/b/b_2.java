package dagger.b;

import dagger.Lazy;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class b_2<T> implements Lazy<T>, Provider<T> {

  /**
   * Sentinel for "not computed yet", kept apart from null so a provider that returns null still
   * gets cached.
   */
  private static final Object b = new Object();

  private volatile Provider<T> c;
  private volatile Object d = b;

  private b_2(Provider<T> delegate) {
    assert delegate != null;
    this.c = delegate;
  }

  public static <T> Provider<T> a(Provider<T> delegate) {
    Preconditions.checkNotNull(delegate);
    // Wrapping a b_2 again would only add a second lock and cache, so it is returned unchanged.
    if (delegate instanceof b_2) {
        return delegate;
    } else {
        return new b_2<>(delegate);
    }
  }

  @Override
  @SuppressWarnings("unchecked") // cast only happens when result comes from the provider
  public T get() {
    Object result = d;

    if (result == b) {
      synchronized (this) {
        result = d;
        if (result == b) {
          result = c.get();
          Object current = d;
          // A recursive get() inside c.get() may already have stored a value. A different result
          // would mean two instances.
          if (current != b && current != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                + "different results: " + current + " & " + result + ". This is likely due to a "
                + "circular dependency.");
          }

          d = result;
          // Null out the reference to the provider. We are never going to need it again, so we
          // can make it eligible for GC.
          c = null;
        }
      }
    }

    return (T) result;
  }
}
