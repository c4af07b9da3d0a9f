package i4;

import javax.inject.Provider;

/**
 * A factory that provides instances of T.
 */
public interface c_2<T> extends Provider<T> {
}
