package c.a;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class a_2 implements Provider {
  private static final Object c_4 = new Object();

  private volatile Provider a;
  /**
   * c_4 marks "not created yet", so a null returned by the delegate is cached like any other
   * value.
   */
  private volatile Object b = c_4;

  private a_2(Provider delegate) {
    this.a = delegate;
  }

  /**
   * Returns a scoped provider for the given provider.
   */
  public static <T> Provider<T> a(Provider<T> delegate) {
    Preconditions.checkNotNull(delegate);
    // A provider that is already scoped is returned as is, never wrapped twice.
    if (delegate instanceof a_2) {
      return delegate;
    }
    return new a_2(delegate);
  }

  /**
   * Gets the current instance of the scoped provider, creating an instance, if necessary.
   * If circular dependency is detected, IllegalStateException is thrown.
   */
  @Override
  public Object get() {
    Object result = (Object) b;
    if (result == c_4) {
      synchronized (this) {
        result = (Object) b;
        // The second read under the lock ensures that only one thread calls a.get().
        if (result == c_4) {
          result = a.get();
          Object currentInstance = (Object) b;
          // a.get() can re-enter get() on the same thread and store a value first. An equal result
          // is accepted; a different one throws.
          if (currentInstance != c_4 && currentInstance != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively"
                + " returning different results: " + currentInstance + " & "
                + result + ". This is likely due to a circular dependency.");
          }
          b = result;
          // Once a value is stored, b never equals c_4 again, so the delegate is never read again.
          a = null;
        }
      }
    }
    return result;
  }
}
