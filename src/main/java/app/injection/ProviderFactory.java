/*
 * Builds a SessionHolder around a Session taken from the injected provider. Each get asks the
 * provider again, so whether sessions are shared depends entirely on that provider.
 */
package app.injection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderFactory implements Factory<SessionHolder> {
    private final Provider<Session> provider;

    public ProviderFactory(Provider<Session> provider) {
        this.provider = provider;
    }

    public static ProviderFactory create(Provider<Session> provider) {
        return new ProviderFactory(provider);
    }

    public static SessionHolder newInstance(Session session) {
        return new SessionHolder(session);
    }

    @Override public SessionHolder get() {
        return newInstance(provider.get());
    }
}
